// Stand-in for the datetimepicker library (not served by any registry here; own code): the view
// type onTimeSet names; TimePickerDialog passes null, the platform picker being the real view.
package com.android.datetimepicker.time;

import android.content.Context;
import android.widget.FrameLayout;

public class RadialPickerLayout extends FrameLayout {
    public RadialPickerLayout(Context context) {
        super(context);
    }
}
