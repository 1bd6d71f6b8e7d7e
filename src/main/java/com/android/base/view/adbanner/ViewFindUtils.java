package com.android.base.view.adbanner;

import android.view.View;

public class ViewFindUtils {

    /** view.findViewById(id), cast to the type the caller expects. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        // The cast is unchecked; a wrong T fails with ClassCastException where the result is
        // assigned.
        return (T) view.findViewById(id);
    }
}
