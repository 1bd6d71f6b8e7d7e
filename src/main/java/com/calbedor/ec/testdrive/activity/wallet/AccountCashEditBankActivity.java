/*
 * Collects a card number, a holder name, a bank name and an amount for a bank-card cash
 * withdrawal, and posts them with account type "1". The lookup button sends the card number to an
 * external card-info service and fills the bank field from its reply. The submit button runs the
 * same balance check and blank-field checks as the type "0" screen before posting. onCreate stores
 * the balance intent extra that onClick later parses, and request's callback writes bankName and
 * the bank field.
 */
package com.calbedor.ec.testdrive.activity.wallet;

import android.content.Context;
import android.os.Bundle;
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
import com.android.base.view.MyMacroText;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.BaseActivity;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCashEditBankActivity extends BaseActivity {

    private Context context;
    @InjectView(R.id.edt_account)
    EditText edt_account;
    @InjectView(R.id.edt_bank)
    EditText edt_bank;
    @InjectView(R.id.edt_num)
    EditText edt_num;
    @InjectView(R.id.txt_balance)
    MyMacroText txt_balance;
    @InjectView(R.id.edt_name)
    EditText edt_name;
    @InjectView(R.id.btn_submit)
    Button btn_submit;
    @InjectView(R.id.btn_get)
    Button btn_get;
    /**
     * Bank name from the last successful card lookup. It is only written, because submit reads the
     * bank from edt_bank.
     */
    private String bankName;
    /**
     * Raw "balance" extra. When it is absent this is null, and the amount check in onClick then
     * always fails.
     */
    private String balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_editbank);
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        context = this;
        setTitle("提现到银行卡");
        balance = getIntent().getStringExtra("balance");
        txt_balance.setText(balance);
    }

    @OnClick({
            R.id.btn_submit,
            R.id.btn_get
    })
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The lookup skips the amount check and sends whatever is in the account field,
            // including an empty string.
            case R.id.btn_get:
                 request();
                break;
            case R.id.btn_submit:
                boolean valid;
                try {
                    // Same test as the account screen: balance must parse as a positive int, and
                    // the amount as an int no greater than it. With balance "200", amount "200"
                    // passes, while "201" or "abc" fails.
                    valid = Integer.parseInt(balance)>0&&Integer.parseInt(edt_num.getText().toString().trim())<=Integer.parseInt(balance);
                } catch (NumberFormatException e) {
                    valid = false;
                }
                if(valid) {
                    submit();
                }else {
                    Utils.showToastShort(context,"您提现的金额有误");
                }
                break;
        }
    }

    /**
     * Validates account, name and amount in that order, toasting only the first blank one. The
     * bank field is not checked, so an empty bank name is posted as it is.
     */
    public void submit() {
        String edt_accountStr = edt_account.getText().toString().trim();
        String edt_nameStr = edt_name.getText().toString().trim();
        String edt_numStr = edt_num.getText().toString().trim();
        if (TextUtils.isEmpty(edt_accountStr)) {
            Utils.showToastShort(context, "账号不能为空");
        } else if (TextUtils.isEmpty(edt_nameStr)) {
            Utils.showToastShort(context, "姓名不能为空");
        } else if (TextUtils.isEmpty(edt_numStr)) {
            Utils.showToastShort(context, "金额不能为空");
        } else {
            String url = Constants.GET_CASH;
            RequestParams params = new RequestParams();
            params.put("userid", Constants.user.getUserId());
            // Type "1" separates bank-card requests from the type "0" requests posted to the same
            // GET_CASH endpoint.
            params.put("AccountType", "1");
            params.put("AccountNumber", edt_accountStr);
            params.put("accountName", edt_nameStr);
            params.put("bankName",edt_bank.getText().toString().trim());
            params.put("Price", edt_numStr);
            HttpClientEntity.post(context, params, url, new HttpResultHandler() {
                @Override
                public void onResultSuccess(ResponseModel result, String message, int stateCode) {
                    super.onResultSuccess(result, message, stateCode);
                    // Success needs state code 0. With any other code the form stays open.
                    if (stateCode == 0) {
                        Utils.showToastShort(context, "提交成功");
                        AccountCashEditBankActivity.this.finish();
                    }
                }

                @Override
                public void onResultFail(String text, int statusCode) {
                    super.onResultFail(text, statusCode);
                    setButtonable();
                }
            });
        }
    }

    /**
     * Sends a GET with the trimmed card number. When the reply holds data.bankname, it copies the
     * value into both bankName and the bank field, which the user can still edit before
     * submitting.
     */
    public void request(){
        String url = "http://apis.baidu.com/datatiny/cardinfo/cardinfo";
        RequestParams params = new RequestParams();
        params.put("cardnum", edt_account.getText().toString().trim());
        HttpClientEntity.get(context, params, url, new HttpResultHandler(){
            @Override
            public void onResultJson(String json) {
                super.onResultJson(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A reply without a "data" object or a "bankname" key throws JSONException,
                    // which is printed, and the bank field is left unchanged.
                    JSONObject data = jsonObject.getJSONObject("data");
                    bankName = data.getString("bankname");
                    edt_bank.setText(bankName+"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFail(String text, int statusCode) {
                super.onResultFail(text, statusCode);
                // A failed lookup leaves the bank field as it was and calls setButtonable.
                setButtonable();
            }
        },true);

    }
}
