/*
 * Shows the user's wallet. One request fetches the balance, total income, total spending and a
 * list of records, which are split by sign into two lists shown in two list views. Two tab layouts
 * toggle which list and which cursor are visible. The top-bar right action passes the displayed
 * balance on to the cash-out screen.
 */
package com.calbedor.ec.testdrive.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.view.MyMacroText;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.BaseActivity;
import com.calbedor.ec.testdrive.adapter.AccountAdapter;
import com.calbedor.ec.testdrive.model.ChargeRecord;
import com.calbedor.ec.testdrive.model.WalletInfo;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends BaseActivity {
    private Context context;
    private int offset = 0;
    private int currIndex = 0;
    private int bmpW;
    /**
     * Income and outgoing records; both are rebuilt from scratch on every response, so repeated
     * loads never duplicate rows.
     */
    private List<ChargeRecord> list_in, list_out;

    @InjectView(R.id.cursor_left)
    ImageView cursor_left;
    @InjectView(R.id.cursor_right)
    ImageView cursor_right;
    @InjectView(R.id.txt_remain)
    MyMacroText txt_remain;
    @InjectView(R.id.mListView1)
    ListView mListView1;
    @InjectView(R.id.mListView2)
    ListView mListView2;
    @InjectView(R.id.txt_in)
    TextView txt_in;
    @InjectView(R.id.txt_out)
    TextView txt_out;
    @InjectView(R.id.layout_in)
    LinearLayout layout_in;
    @InjectView(R.id.layout_out)
    LinearLayout layout_out;
    @InjectView(R.id.layout_left)
    RelativeLayout layout_left;
    @InjectView(R.id.layout_right)
    RelativeLayout layout_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and before inject, so both find the views
        // already present.
        setContentView(R.layout.activity_account);
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initView();
    }

    public void initView() {
        // Must precede getData, because the request passes context to getByDialog, which would
        // otherwise receive null.
        context = this;
        getData();
        setTitle(getResources().getString(R.string.account_title));
        setRightView("提现", 0);
    }

    @Override
    @OnClick({R.id.layout_left, R.id.layout_right})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The tabs are exclusive: each case shows its own list layout and cursor and hides the
            // other pair. Nothing here picks a tab at start, so the initial state comes from the
            // layout.
            case R.id.layout_left:
                layout_in.setVisibility(View.VISIBLE);
                cursor_left.setVisibility(View.VISIBLE);
                layout_out.setVisibility(View.GONE);
                cursor_right.setVisibility(View.GONE);
                break;
            case R.id.layout_right:
                layout_out.setVisibility(View.VISIBLE);
                cursor_right.setVisibility(View.VISIBLE);
                layout_in.setVisibility(View.GONE);
                cursor_left.setVisibility(View.GONE);
                break;
            case R.id.topBar_right_layout://提现
                Intent intent = new Intent(AccountActivity.this, AccountCashActivity.class);
                // Forwards the balance text as currently shown: whatever getData last set, or the
                // layout's own text if the request has not returned.
                intent.putExtra("balance", txt_remain.getText());
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    public void getData() {
        final String url = Constants.GET_CHARGE_INFO;
        RequestParams params = new RequestParams();
        params.put("userid", Constants.user.getUserId());

        HttpClientEntity.getByDialog(context, params, url, new HttpResultHandler() {
            @Override
            public void onResultJson(String result) {
                super.onResultJson(result);
                try {
                    JSONObject response = new JSONObject(result);
                    // A body without a "result" object throws JSONException, which is caught below
                    // and leaves the texts and lists untouched.
                    JSONObject jsonRes = response.getJSONObject("result");
                    WalletInfo walletInfo = new Gson().fromJson(jsonRes.toString(), WalletInfo.class);
                    list_in = new ArrayList<>();
                    list_out = new ArrayList<>();
                    // Balance, total and expenditure are shown exactly as the model returns them,
                    // with no formatting.
                    txt_remain.setText(walletInfo.getWallet().getBalance());
                    txt_in.setText(walletInfo.getWallet().getTotle());
                    txt_out.setText(walletInfo.getWallet().getExpenditure());
                    for (int i = 0; i < walletInfo.getTrlist().size(); i++) {
                        ChargeRecord cr = walletInfo.getTrlist().get(i);
                        // A record counts as income when its type contains "+" anywhere; every
                        // other record, including one with an empty type, counts as outgoing.
                        if (cr.getType().contains("+")) {
                            list_in.add(cr);
                        } else {
                            list_out.add(cr);
                        }
                    }
                    // New adapters replace any earlier ones, so the two views show only this
                    // response's records.
                    AccountAdapter inAdapter = new AccountAdapter(AccountActivity.this, list_in);
                    mListView1.setAdapter(inAdapter);
                    AccountAdapter outAdapter = new AccountAdapter(AccountActivity.this, list_out);
                    mListView2.setAdapter(outAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFail(String result, int code) {
                // A failure only reaches the base handler; the screen keeps its previous values.
                super.onResultFail(result, code);
            }
        });
    }

}
