/*
 * Contract for a counting number view: set the duration and target, optionally set an end
 * callback, then start.
 */
package com.android.base.view.risenumber;

public interface RiseNumberBase {
    RiseNumberTextView setDuration(long duration);

    RiseNumberTextView withNumber(int number);

    RiseNumberTextView withNumber(float number);

    void setOnEnd(RiseNumberTextView.EndListener callback);

    void start();
}
