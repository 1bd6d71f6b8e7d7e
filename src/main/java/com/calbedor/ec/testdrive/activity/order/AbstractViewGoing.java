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
    private int time = 60;
    private int recLen = time;
    private int timeMain;
    private Timer timer;

    public AbstractViewGoing(OrderGoingActivity OrderActivity) {
        this.context = OrderActivity;
        this.activity = OrderActivity;
        ButterKnife.inject(OrderActivity);
    }

    public abstract View makeNewView();

    public void setTimer(final TextView timeDrive, int startTime) {
        this.timeDrive = timeDrive;
        this.timeMain = startTime - 1;

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recLen--;
                        if (recLen == 0) {
                            timeMain--;
                            timeDrive.setText("" + timeMain);
                            recLen = time;
                        }
                        if (timeMain <= 0) {
                            setTimeReset();
                        }
                    }
                });
            }
        }, 10, 1000);
    }

    public void setTimeReset() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            recLen = time;
            timeDrive.setText("0");
        }
    }
}
