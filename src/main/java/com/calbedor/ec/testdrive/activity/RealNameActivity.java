/*
 * Screen for submitting a user's real name and ID card number. onCreate sets the layout, binds the
 * views, and uses the "status" intent extra to choose what to show. The enter button reaches
 * onClick, which hands the two input fields to submit. submit checks the trimmed text and posts it
 * with the auth token to the user-info endpoint. On a JSON result it replaces the shared
 * Constants.user with the returned user, then closes the screen.
 */
package com.calbedor.ec.testdrive.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.util.Utils;
import com.android.base.view.MyMacroText;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.User;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameActivity extends BaseActivity{

    @InjectView(R.id.btn_enter)
    Button btn_enter;

    @InjectView(R.id.edt_realname)
    EditText edt_realname;
    @InjectView(R.id.edt_cardid)
    EditText edt_cardid;

    @InjectView(R.id.status_0)
    LinearLayout status_0;
    @InjectView(R.id.status_12)
    LinearLayout status_12;

    @InjectView(R.id.txt_realname_tips)
    MyMacroText txt_realname_tips;
    @InjectView(R.id.txt_realname_name)
    MyMacroText txt_realname_name;
    @InjectView(R.id.txt_realname_cardid)
    MyMacroText txt_realname_cardid;

    private Context context;

    /**
     * Copied from the "status" intent extra, and 0 when the extra is missing.
     */
    private int status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_realname);
        super.onCreate(savedInstanceState);
        // Must follow setContentView, because injection looks up the layout's views and fails on
        // any missing one.
        ButterKnife.inject(this);

        context=this;
        setTitle(getResources().getString(R.string.myinfo_realname));

        status = getIntent().getIntExtra("status", 0);
        // Statuses 0 and 2 both hide status_0 and show status_12 with the stored name and card
        // number; they differ only in the tip text. Any other value leaves the two layouts as the
        // layout file defines them.
        if(status == 0){
            status_0.setVisibility(View.GONE);
            status_12.setVisibility(View.VISIBLE);
            // Needs Constants.user to be non-null here. The values shown come from the cached
            // user, not from the edit fields.
            txt_realname_name.setText(Constants.user.getRealName());
            txt_realname_cardid.setText(Constants.user.getCardNumber());
            txt_realname_tips.setText(getResources().getString(R.string.realname_status_tips_0));
        }else if(status == 2){
            status_0.setVisibility(View.GONE);
            status_12.setVisibility(View.VISIBLE);
            txt_realname_name.setText(Constants.user.getRealName());
            txt_realname_cardid.setText(Constants.user.getCardNumber());
            txt_realname_tips.setText(getResources().getString(R.string.realname_status_tips_2));
        }
    }

    @Override
    @OnClick({R.id.btn_enter})
    public void onClick(View view) {
        // BaseActivity's handler runs first for every click, and then the view id picks the action
        // here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_enter:
                submit(edt_realname,edt_cardid);
                break;
            default:
                break;
        }
    }

    /**提交实名信息
     * @param realname 姓名edittext
     * @param cardid 身份证号edittext
     */
    public void submit(EditText realname,EditText cardid){
        final String keyName = realname.getText().toString().trim();
        final String keyCard = cardid.getText().toString().trim();

        // The trimmed text is checked, so input of only spaces such as "  " counts as empty and
        // shows the prompt toast without sending anything. The name is checked before the card
        // number.
        if (TextUtils.isEmpty(keyName)) {
            Utils.showToastShort(context,getString(R.string.realname_realname));
            return ;
        }

        if (TextUtils.isEmpty(keyCard)) {
            Utils.showToastShort(context,getString(R.string.realname_cardid));
            return ;
        }

        final String url = Constants.UPDATE_USERINFO;
        RequestParams params=new RequestParams();
        // Sends the cached user's auth token with the two trimmed values, so Constants.user must
        // be set before submit runs.
        params.put("auth",Constants.user.getAuth());
        params.put("realName",keyName);
        params.put("cardNumber",keyCard);
        HttpClientEntity.post(context,params, url , new HttpResultHandler(){

            @Override
            public void onResultJson(String body) {
                super.onResultJson(body);
                try {
                    // The new user is read from the "result" object of the body. If the body is
                    // not JSON or has no such object, the JSONException is printed, Constants.user
                    // keeps its old value, and the screen still finishes.
                    JSONObject json=new JSONObject(body);
                    String result=json.getJSONObject("result").toString();
                    Constants.user=new Gson().fromJson(result,User.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RealNameActivity.this.finish();
            }

            @Override
            public void onResultFail(String message, int statuscode) {
                super.onResultFail(message, statuscode);
            }
        });
    }
}
