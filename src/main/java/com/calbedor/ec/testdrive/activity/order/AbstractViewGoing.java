/*
 * Base class for the views of the in-progress order screen. It keeps the owning activity and runs
 * ButterKnife injection on it. It also runs a minute countdown shown in a TextView: setTimer
 * starts a java.util.Timer that ticks once per second, and setTimeReset stops it and shows 0.
 * Subclasses build their view in makeNewView.
 */
package com.calbedor.ec.testdrive.activity.order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calbedor.ec.testdrive.activity.OrderGoingActivity;

import java.util.Timer;
import java.util.TimerTask;

public abstract class AbstractViewGoing {
    protected Context context;
    protected OrderGoingActivity activity;
    private TextView timeDrive;
    private int secondsPerMinute = 60;
    /**
     * Seconds left in the current minute. It starts at 60 and is set back to 60 after each minute
     * and by setTimeReset.
     */
    private int secondsLeft = secondsPerMinute;
    private int minutesLeft;
    private Timer timer;

    public AbstractViewGoing(OrderGoingActivity orderActivity) {
        this.context = orderActivity;
        this.activity = orderActivity;
        ButterKnife.inject(orderActivity);
    }

    public abstract View makeNewView();

    public void setTimer(final TextView timeDrive, int minutes) {
        this.timeDrive = timeDrive;
        // One minute is taken off up front because the caller already shows minutes - 1. For
        // example, minutes 5 leaves 4; every 60 ticks lowers it by one, and at 0 the timer resets.
        this.minutesLeft = minutes - 1;

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on a background thread, so the counters and the text are changed
                // on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        secondsLeft--;
                        if (secondsLeft == 0) {
                            minutesLeft--;
                            timeDrive.setText("" + minutesLeft);
                            secondsLeft = secondsPerMinute;
                        }
                        if (minutesLeft <= 0) {
                            setTimeReset();
                        }
                    }
                });
            }
        }, 10, 1000);
    }

    public void setTimeReset() {
        // Once the timer is cleared this does nothing, so a second call leaves the text and
        // counters alone.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            secondsLeft = secondsPerMinute;
            timeDrive.setText("0");
        }
    }
}
