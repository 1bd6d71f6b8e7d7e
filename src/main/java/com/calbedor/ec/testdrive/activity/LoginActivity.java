/*
 * Logs the user in with a phone number and an SMS code. The code button sends the trimmed number
 * to the message endpoint and starts the inherited timer. The login button posts the phone, the
 * code and the device string, then stores the returned auth token and user in preferences and
 * Constants.user. A user without a name goes on to BasicInfoActivity, and a user with a name goes
 * to MainActivity after the tracked activities are removed. The agreement row opens a web view
 * with the agreement page.
 */
package com.calbedor.ec.testdrive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.network.ResponseModel;
import com.android.base.util.Utils;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.User;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity {

    @InjectView(R.id.edt_phone)
    EditText edt_phone;

    @InjectView(R.id.edt_code)
    EditText edt_code;

    @InjectView(R.id.agreement)
    LinearLayout agreement;

    @InjectView(R.id.txt_time)
    Button txt_time;

    @InjectView(R.id.btn_login)
    Button btn_login;

    @InjectView(R.id.icon)
    ImageView icon;

    @InjectView(R.id.layout_toolbar)
    LinearLayout layout_toolbar;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.inject, which looks up the bound views
        // in it.
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        context = this;
        layout_toolbar.setVisibility(View.GONE);
        setTitle(getResources().getString(R.string.login_title));
        setNotShowLeft();
    }

    @Override
    @OnClick({R.id.txt_time, R.id.agreement, R.id.btn_login})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The code button passes itself to getMessageCode, which hands it to setTimer.
            case R.id.txt_time:
                getMessageCode(txt_time);
                break;
            case R.id.agreement:
                Intent i = new Intent(this, WebviewActivity.class);
                // The web view receives its page address and its title as the "url" and "name"
                // extras.
                i.putExtra("url", "http://drive-shop.example/html/agreement.htm");
                i.putExtra("name", "试驾协议");
                startActivity(i);
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    /**
     * 获取短信验证码
     *
     * @param register_code_btn
     */
    public void getMessageCode(final Button register_code_btn) {
        // An empty or all-space number stops here with a toast; any other text is sent as entered
        // after trimming.
        String phone = edt_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Utils.showToastShort(context, getString(R.string.login_null_phone));
        } else {
            // setTimer runs before the request is sent; a reply with a non-zero state or a failed
            // request then calls setButtonable.
            setTimer(register_code_btn);
            String url = Constants.LOGIN_MSG;
            RequestParams params = new RequestParams();
            params.put("mobile", phone);
            HttpClientEntity.post(context, params, url, new HttpResultHandler() {
                @Override
                public void onResultSuccess(ResponseModel responseModel, String result, int state) {
                    super.onResultSuccess(responseModel, result, state);
                    if (state != 0) {
                        setButtonable();
                    }
                }

                @Override
                public void onResultFail(String result, int state) {
                    super.onResultFail(result, state);
                    setButtonable();
                }
            });
        }
    }

    /**
     * 登陆
     */
    public void login() {
        final String phone = edt_phone.getText().toString().trim();
        String code = edt_code.getText().toString().trim();
        // The phone is checked before the code, so when both are empty only the phone toast
        // appears.
        if (TextUtils.isEmpty(phone)) {
            Utils.showToastShort(context, getString(R.string.login_null_phone));
        } else if (TextUtils.isEmpty(code)) {
            Utils.showToastShort(context, getString(R.string.login_null_code));
        } else {
            String url = Constants.LOGIN;
            RequestParams params = new RequestParams();
            params.put("mobile", phone);
            params.put("verifyCode", code);
            params.put("device", Constants.getDevice(this));

            HttpClientEntity.post(context, params, url, new HttpResultHandler() {

                @Override
                public void onResultJson(String json) {
                    super.onResultJson(json);
                    User user = null;
                    try {
                        // If the "result" member is missing or is not an object, the code throws,
                        // user stays null and the data error toast is shown.
                        String data = new JSONObject(json)
                                .getJSONObject("result").toString();
                        user = new Gson().fromJson(data, User.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (user != null) {
                        // The saved token is what GuiderActivity reads on the next start to log in
                        // without the SMS step.
                        preferences.setAutoLogin(user.getAuth());
                        Constants.user = user;
                        // A null or empty name sends the user to BasicInfoActivity without
                        // finishing this screen; a present name leads to MainActivity.
                        if (user!=null&&TextUtils.isEmpty(user.getName())) {
                            Intent intent = new Intent(context, BasicInfoActivity.class);
                            startActivity(intent);
                        } else {
                            // 登录成功
                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                            // The inherited application's removeAllActivity runs only on this
                            // branch, right after MainActivity is started.
                            application.removeAllActivity();
                        }
                    } else {
                        Utils.showToastShort(context, getResources().getString(R.string.data_err));
                    }
                }

                @Override
                public void onResultFail(String result, int state) {
                    super.onResultFail(result, state);
                    setButtonable();
                }
            });
        }
    }

}
