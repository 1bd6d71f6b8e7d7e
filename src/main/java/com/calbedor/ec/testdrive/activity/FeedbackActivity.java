/*
 * Lets the signed-in user send written feedback. onCreate binds the text field and the submit
 * button, and a click on the button reaches submit. submit posts the trimmed text, the user id,
 * the app version and a device string to the feedback endpoint. An empty entry only shows a toast.
 * A response with state 0 shows a success toast and closes the screen, while a failed request
 * calls the inherited setButtonable.
 */
package com.calbedor.ec.testdrive.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.network.ResponseModel;
import com.android.base.util.Utils;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.loopj.android.http.RequestParams;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    @InjectView(R.id.edt_content)
    EditText edt_content;

    @InjectView(R.id.btn_submit)
    Button btn_submit;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
        // Injection relies on the content view already being set, because ButterKnife's required
        // lookups fail when a bound id is not in the inflated layout.
        ButterKnife.inject(this);
        context = this;
        setTitle("意见反馈");
    }

    @Override
    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * 提交意见反馈
     */
    public void submit() {
        // Trimming means text made only of spaces counts as empty and is never sent.
        String content = edt_content.getText().toString().trim();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        String phone_model = android.os.Build.MODEL; // 设备型号
        String version_num = android.os.Build.VERSION.RELEASE; // 设备版本号
        if (TextUtils.isEmpty(content)) {
            Utils.showToastShort(context, "时光机无法将空的意见传递给程序猿哥哥");
        } else {
            String url = Constants.ADD_BACK;
            RequestParams params = new RequestParams();
            params.put("userId", Constants.user.getUserId());
            params.put("feedback", content);
            params.put("version", Constants.version);
            // The device string is the model, the OS release and the device id joined by "--", so
            // model M1 on release 9 with id 123 gives "M1--9--123".
            params.put("device", phone_model + "--" + version_num + "--" + deviceId);
            HttpClientEntity.post(context, params, url, new HttpResultHandler() {
                @Override
                public void onResultSuccess(ResponseModel response, String message, int state) {
                    super.onResultSuccess(response, message, state);
                    // Only state 0 counts as success; any other state leaves the screen open with
                    // the typed text kept.
                    if (state == 0) {
                        Utils.showToastShort(FeedbackActivity.this.context, "提交成功");
                        finish();
                    }
                }

                @Override
                public void onResultFail(String message, int state) {
                    super.onResultFail(message, state);
                    setButtonable();
                }
            });
        }
    }
}
