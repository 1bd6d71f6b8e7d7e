/*
 * Settings screen with five rows, each of whose clicks reaches onClick. Most rows open another
 * screen: the agreement or customer-service page in the web view, feedback, or about. The exit row
 * instead asks for confirmation. On confirmation the code clears the saved auto-login and the
 * cached user, resets the push alias, opens the login screen, and then removes the activities the
 * application tracks.
 */
package com.calbedor.ec.testdrive.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;

import java.util.Set;

public class SettingActivity extends BaseActivity {

    @InjectView(R.id.layout_agree)
    RelativeLayout layout_agree;
    @InjectView(R.id.layout_back)
    RelativeLayout layout_back;
    @InjectView(R.id.layout_about)
    RelativeLayout layout_about;
    @InjectView(R.id.layout_exit)
    RelativeLayout layout_exit;
    @InjectView(R.id.layout_cs)
    RelativeLayout layout_cs;
    private Dialog telDialog;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

        initView();
    }

    public void initView() {
        // context is set here, so initView must run before any click that uses it, as the confirm
        // case does.
        context = this;

        setTitle(getResources().getString(R.string.active_setting_title));

    }

    @Override
    @OnClick({R.id.layout_about, R.id.layout_back, R.id.layout_agree, R.id.layout_exit, R.id.layout_cs})
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;

        switch (v.getId()) {
            case R.id.layout_agree:
                intent = new Intent(this, WebviewActivity.class);
                // WebviewActivity gets the page address in "url" and the title text in "name".
                intent.putExtra("url", "http://mall.example/html/agreement.htm");
                intent.putExtra("name", "试驾协议");
                startActivity(intent);
                break;

            case R.id.layout_back:
                intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;

            case R.id.layout_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;

            case R.id.layout_cs:
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", "http://mall.example/html/custom.htm");
                intent.putExtra("name", "联系客服");
                startActivity(intent);
                break;

            case R.id.layout_exit:
                // Only shows the dialog; the logout itself happens in the confirm_ok case.
                showDialogText("确定退出登录吗", "确定", "取消");
                break;

            // confirm button of the logout dialog
            case R.id.confirm_ok:
                // The confirm_ok id is in neither the @OnClick list nor the injector, so this case
                // runs only when onClick is called with a view that carries that id.
                dismissDialog();

                // The stored auto-login value and the shared user are cleared first, so the login
                // screen opened below starts without a signed-in user.
                preferences.setAutoLogin("");
                Constants.user = null;
                // Sets the push alias to an empty string; the callback ignores the result.
                JPushInterface.setAlias(this, "", new TagAliasCallback() {

                    @Override
                    public void gotResult(int responseCode, String alias, Set<String> tags) {

                    }
                });

                intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                // Runs after startActivity, so the login screen is already started when the
                // tracked activities are removed.
                application.removeAllActivity();
                break;

            default:
                break;
        }
    }
}
