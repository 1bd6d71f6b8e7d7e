/*
 * Shows the signed-in user's messages. onCreate inflates the layout, binds the list, sets the
 * title and calls getData. getData fetches the messages behind a dialog, sending the stored auth
 * token and the user id from Constants.user. Each element of the result array is parsed into a
 * Message and appended to list, and the list is then shown through a new MessageAdapter.
 */
package com.calbedor.ec.testdrive.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.adapter.MessageAdapter;
import com.calbedor.ec.testdrive.model.Message;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息
 */
public class MessageActivity extends BaseActivity {

    @InjectView(R.id.mListView)
    ListView mListView;

    private Context context;
    private List<Message> list = new ArrayList<>();
    private MessageAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_discount);
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        // initView must run before getData, because it assigns the context that getData passes to
        // the request.
        initView();
        getData();
    }

    public void initView() {
        context = this;
        setTitle(getResources().getString(R.string.message_title));
    }

    /**
     * 获取数据
     */
    public void getData() {
        String url = Constants.GET_MSG;
        RequestParams params = new RequestParams();
        params.put("auth",preferences.getAutoLogin());
        // Constants.user must already be set, as it is after login or after the startup user
        // fetch.
        params.put("userId", Constants.user.getUserId());
        HttpClientEntity.getByDialog(context, params, url, new HttpResultHandler() {
            @Override
            public void onResultJson(String json) {
                super.onResultJson(json);
                try {
                    JSONArray jArrayData = new JSONObject(json).getJSONArray("result");
                    for (int i = 0; i < jArrayData.length(); i++) {
                        JSONObject messageJson = jArrayData.getJSONObject(i);
                        // A JSONException on any element stops the loop; messages parsed before it
                        // stay in the list, but no adapter is set, so nothing is shown.
                        Message message = new Gson().fromJson(messageJson.toString(), Message.class);
                        list.add(message);
                    }
                    messageAdapter = new MessageAdapter(MessageActivity.this, list);
                    mListView.setAdapter(messageAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFail(String message, int statusCode) {
                super.onResultFail(message, statusCode);
            }
        });
    }
}
