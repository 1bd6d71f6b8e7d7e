/*
 * Shows the user's active locations. The list loads from the user-actives endpoint when the screen
 * is created and again whenever the add screen returns data. btn_add opens ActiveEdtActivity for
 * result with request code 88; that screen sets a result only after its post succeeds, so backing
 * out with no data skips the reload.
 */
package com.calbedor.ec.testdrive.activity.activelocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.activity.BaseActivity;
import com.calbedor.ec.testdrive.adapter.ActiveAdapter;
import com.calbedor.ec.testdrive.model.ActiveItem;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivesActivity extends BaseActivity {

    @InjectView(R.id.mListView)   ListView mListView;
    @InjectView(R.id.btn_add)     Button btn_add;

    private Context context;
    private ActiveAdapter activeAdapter;
    /**
     * Request code for the add screen; it equals the result code ActiveEdtActivity sets, but only
     * the request code is checked here.
     */
    private int ADD_ACTIVE = 88;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_actives);
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initView();
    }

    @Override
    @OnClick({R.id.btn_add})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_add:
                Intent intent = new Intent(context, ActiveEdtActivity.class);
                startActivityForResult(intent,ADD_ACTIVE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data triggers a full reload from the server instead of inserting the new
        // item locally.
        if(requestCode == ADD_ACTIVE && data != null){
            getList();
        }
    }

    public void initView(){
        context = this;
        setTitle(getResources().getString(R.string.active_title));
        getList();
    }

    public void getList(){
        String url = Constants.GET_USER_ACTIVES;
        RequestParams params = new RequestParams();
        // The auth comes from the user held in Constants, while the add screen sends
        // preferences.getAutoLogin() instead.
        params.put("auth", Constants.user.getAuth());

        HttpClientEntity.getByDialog(context, params, url, new HttpResultHandler() {

            @Override
            public void onResultJson(String json) {
                super.onResultJson(json);
                try {
                    JSONObject object = new JSONObject(json);
                    // If "result" is missing or not an array, the JSONException is only printed
                    // and the previous list stays.
                    JSONArray array = object.getJSONArray("result");
                    List<ActiveItem> addressList = new ArrayList<ActiveItem>();
                    for(int i = 0;i < array.length(); i++){
                        JSONObject obj = array.getJSONObject(i);
                        ActiveItem item = new Gson().fromJson(obj.toString(), ActiveItem.class);
                        addressList.add(item);
                    }
                    // Each load builds a new adapter over a fresh list that replaces the old one,
                    // so an empty array empties the list.
                    activeAdapter = new ActiveAdapter(ActivesActivity.this,addressList);
                    mListView.setAdapter(activeAdapter);
                    activeAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFail(String result, int tag) {
                super.onResultFail(result, tag);

            }
        });
    }


}
