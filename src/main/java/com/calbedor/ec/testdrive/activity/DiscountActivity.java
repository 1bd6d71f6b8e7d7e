/*
 * Lists the user's coupons. onCreate binds the list view, and initView reads whether the screen
 * was opened from payment before getData requests the coupons with the stored auth token. Each
 * entry of the response's result.couponlist array becomes a Discount. The list and the payment
 * flag then go to a new DiscountAdapter set on the list view.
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
import com.calbedor.ec.testdrive.adapter.DiscountAdapter;
import com.calbedor.ec.testdrive.model.Discount;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountActivity extends BaseActivity {

	@InjectView(R.id.mListView)
	ListView mListView;

	private Context context;
	private List<Discount> list;
	private DiscountAdapter discountAdapter;
	/**
	 * Comes from the Intent's boolean "isFromPay", which defaults to false when absent, and is
	 * passed unchanged to the adapter.
	 */
	private boolean isFromPay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_discount);
		super.onCreate(savedInstanceState);
		// Injection must come before initView, because the response handler sets an adapter on
		// mListView.
		ButterKnife.inject(this);
		initView();
	}

	public void initView() {
		context = this;
		setTitle(getResources().getString(R.string.account_discount_title));
		isFromPay = getIntent().getBooleanExtra("isFromPay", false);
		getData();
	}

	public void getData() {
		String url = Constants.GET_BALANCE_DISCOUNT;
		RequestParams params = new RequestParams();
		params.put("auth", preferences.getAutoLogin());
		HttpClientEntity.getByDialog(context, params, url,
				new HttpResultHandler() {
					@Override
					public void onResultJson(String resultJson) {
						super.onResultJson(resultJson);
						try {
							JSONObject object = new JSONObject(resultJson);
							JSONObject result = object.getJSONObject("result");
							// A fresh list is built for each response, so an empty couponlist
							// gives an empty list view. A missing "result" or "couponlist" throws
							// JSONException, and then no adapter is set.
							list = new ArrayList<>();
							JSONArray dataArray = result
									.getJSONArray("couponlist");
							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject jsonObject = dataArray
										.getJSONObject(i);
								Discount discount = new Gson().fromJson(
										jsonObject.toString(), Discount.class);
								list.add(discount);
							}
							// Replaces any earlier adapter, so each response fully determines what
							// the list shows.
							discountAdapter = new DiscountAdapter(
									DiscountActivity.this, list, isFromPay);
							mListView.setAdapter(discountAdapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onResultFail(String message, int resultCode) {
						super.onResultFail(message, resultCode);
					}
				});
	}
}
