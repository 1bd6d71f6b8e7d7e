/*
 * Turns each custom push message into an app-wide broadcast under
 * CustomerStatusActivity.MESSAGE_RECEIVED_ACTION. The message text goes into the "message" extra
 * and the push extras into "extras", so order screens registered for that action receive both.
 */
package com.calbedor.ec.testdrive.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.calbedor.ec.testdrive.activity.CustomerStatusActivity;

/**
 * 接收推送的自定义消息，转发给正在显示订单的界面（CustomerStatus、OrderInfo、OrderInfoOwner、LeftViewGoing）
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Notifications and every other push action fall through untouched.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Intent msgIntent = new Intent(CustomerStatusActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra("message", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            msgIntent.putExtra("extras", intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            context.sendBroadcast(msgIntent);
        }
    }
}
