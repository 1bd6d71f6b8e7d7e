/*
 * The setup methods return this so calls chain, e.g. withNumber(42).setDuration(500) then start().
 * withNumber picks the mode: an int runs an integer animator shown as whole numbers, a float runs
 * a float animator shown with two decimals. Each start() builds a new ValueAnimator from the
 * current number and duration.
 */
package com.android.base.view.risenumber;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/** A TextView that counts up from 0 to its number on start(), then calls its EndListener. */
public class RiseNumberTextView extends TextView implements RiseNumberBase {
    private float number;
    private boolean whole;
    private long duration = 1000;
    private EndListener endListener;

    public interface EndListener {
        void onEndFinish();
    }

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        this.number = number;
        // whole decides both the animator type in start and the text format in the update
        // listener.
        whole = true;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        this.number = number;
        whole = false;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        endListener = callback;
    }

    @Override
    public void start() {
        ValueAnimator animator = whole ? ValueAnimator.ofInt(0, (int) number) : ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object value = animation.getAnimatedValue();
                // Float mode example: an animated value of 12.3456 shows as "12.35"; Locale.US
                // keeps the decimal point a dot.
                setText(whole ? value.toString() : String.format(Locale.US, "%.2f", value));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener field is read only when the animation ends, so one set by setOnEnd
                // during the count still gets called.
                if (endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }
}
