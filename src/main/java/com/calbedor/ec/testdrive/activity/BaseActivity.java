/*
 * Base class for the screens. On creation it registers with the application and looks up the
 * optional top-bar views, routing their clicks to onClick; on destruction it unregisters.
 * Subclasses override onClick and call super so that the back button and the dialog's cancel
 * button keep working. It also drives one verification-code countdown and one text dialog. Each is
 * kept in fields so that setButtonable and dismissDialog can undo the most recent one later.
 */
package com.calbedor.ec.testdrive.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.base.util.DialogUtil;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.TestDriveApplication;
import com.calbedor.ec.testdrive.data.Preferences;

/**
 * 界面基类：标题栏（layout_top_bar）、短信倒计时、文字对话框。
 * 子类先 setContentView 再调用 super.onCreate，这里才能找到标题栏；没有标题栏的布局也可以。
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected Preferences preferences;
    protected TestDriveApplication application;
    protected View topBar_right_layout;
    private View topBar_left_layout;
    private TextView topBar_title;
    private TextView topBar_right_text;

    private Dialog textDialog;
    private CountDownTimer timer;
    private Button timerButton;
    private CharSequence timerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = Preferences.getInstance(this);
        // The cast only works if the manifest declares TestDriveApplication as the application
        // class.
        application = (TestDriveApplication) getApplication();
        application.addActivity(this);
        // findViewById returns null when the layout has no top bar. setTitle, setRightView and
        // setNotShowLeft use these views without a null check, so call them only on layouts that
        // include the bar.
        topBar_left_layout = findViewById(R.id.topBar_left_layout);
        topBar_title = (TextView) findViewById(R.id.topBar_title);
        topBar_right_layout = findViewById(R.id.topBar_right_layout);
        topBar_right_text = (TextView) findViewById(R.id.topBar_right_text);
        if (topBar_left_layout != null) {
            topBar_left_layout.setOnClickListener(this);
        }
        if (topBar_right_layout != null) {
            topBar_right_layout.setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so the application's list never holds a destroyed
        // screen that finished normally.
        application.removeActivity(this);
        super.onDestroy();
    }

    public void setTitle(String title) {
        topBar_title.setText(title);
    }

    /**
     * 显示标题栏右侧的文字按钮，点击时以 R.id.topBar_right_layout 进入 onClick。
     *
     * @param icon 图标资源；调用方都传 0 或 -1（不要图标），所以没有用到
     */
    public void setRightView(String text, int icon) {
        topBar_right_text.setText(text);
        topBar_right_layout.setVisibility(View.VISIBLE);
    }

    /** 隐藏返回按钮 */
    public void setNotShowLeft() {
        topBar_left_layout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Ids that are not listed do nothing here. R.id.confirm_ok is deliberately left out so
        // that a subclass's onClick can act on it.
        switch (v.getId()) {
            case R.id.topBar_left_layout:
                finish();
                break;
            case R.id.confirm_cancel:
                dismissDialog();
                break;
        }
    }

    /**
     * 获取验证码按钮倒计时 60 秒，期间不可点，结束后恢复原文字
     */
    public void setTimer(Button button) {
        timerButton = button;
        // The original label is saved so that setButtonable can put it back, whether the countdown
        // finishes or is cancelled early.
        timerText = button.getText();
        button.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never reads 0 while time remains. For example, 59995 ms
                // gives (59995+999)/1000 = 60, which shows "60秒", and 1200 ms gives 2.
                timerButton.setText((millisUntilFinished + 999) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // setButtonable also calls cancel on this timer; cancelling a timer that has
                // already finished does nothing.
                setButtonable();
            }
        }.start();
    }

    /**
     * 停止倒计时，按钮恢复可点（没有倒计时也可以调用）
     */
    public void setButtonable() {
        if (timer != null) {
            timer.cancel();
        }
        if (timerButton != null) {
            timerButton.setText(timerText);
            timerButton.setEnabled(true);
        }
    }

    /**
     * 文字对话框：确定按钮（R.id.confirm_ok）进入 onClick 由子类处理，取消按钮关闭对话框
     */
    public void showDialogText(String message, String ok, String cancel) {
        // Each call builds a new dialog and overwrites textDialog, so dismissDialog acts only on
        // the most recently created one.
        textDialog = DialogUtil.createDialog(this, R.layout.dialog_text, R.style.CustomDialog);
        ((TextView) textDialog.findViewById(R.id.dialog_message)).setText(message);
        TextView confirm_ok = (TextView) textDialog.findViewById(R.id.confirm_ok);
        TextView confirm_cancel = (TextView) textDialog.findViewById(R.id.confirm_cancel);
        confirm_ok.setText(ok);
        confirm_cancel.setText(cancel);
        confirm_ok.setOnClickListener(this);
        confirm_cancel.setOnClickListener(this);
        DialogUtil.setDialogParams(this, textDialog, R.dimen.dialog_width_margin);
        textDialog.show();
    }

    public void dismissDialog() {
        // textDialog is null until the first showDialogText call. The isShowing check makes
        // repeated calls harmless.
        if (textDialog != null && textDialog.isShowing()) {
            textDialog.dismiss();
        }
    }
}
