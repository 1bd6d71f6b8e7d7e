/*
 * Shows the current user's past cash withdrawals. onCreate binds the list view, sets the context
 * and the title, then fetches the records by user id. The response handler parses each entry into
 * a CashRecord, appends it to list and attaches a new adapter over that list.
 */
package com.calbedor.ec.testdrive.activity.wallet;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.BaseActivity;
import com.calbedor.ec.testdrive.adapter.AccountCashAdapter;
import com.calbedor.ec.testdrive.model.CashRecord;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountCashReActivity extends BaseActivity {

    private Context context;
    @InjectView(R.id.mListView)
    ListView mListView;
    private AccountCashAdapter accountCashAdapter;
    /**
     * Records accumulate across responses and nothing clears the list, so a second getData call
     * would append to the existing entries.
     */
    private List<CashRecord> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cash_record);
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        // initView must run before getData because it sets the context passed to the request.
        initView();
        getData();
    }

    public void initView() {
        context = this;
        setTitle("提现记录");
    }

    public void getData() {
        String url = Constants.GET_CASH_RECORD;
        RequestParams params = new RequestParams();
        // The key here is "userId", not "userid" as in the withdrawal posts.
        params.put("userId", Constants.user.getUserId());
        HttpClientEntity.get(context, params, url, new HttpResultHandler() {
            @Override
            public void onResultJson(String json) {
                super.onResultJson(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Expects a body shaped like {"result": {"list": [...]}}. A missing key throws
                    // JSONException and no adapter is set.
                    JSONArray jsonArray  = jsonObject.getJSONObject("result").getJSONArray("list");
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Each entry is turned back into JSON text so Gson can map its fields onto
                        // CashRecord.
                        CashRecord cashRecord = new Gson().fromJson(object.toString(), CashRecord.class);
                        list.add(cashRecord);
                    }
                    // The adapter is built only after the loop. A JSONException partway through
                    // leaves the earlier records in list but shows nothing.
                    accountCashAdapter = new AccountCashAdapter(AccountCashReActivity.this,list);
                    mListView.setAdapter(accountCashAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFail(String text, int statusCode) {
                // Failure does nothing beyond the base handler, so the list stays empty.
                super.onResultFail(text, statusCode);
            }
        });
    }
}
