/*
 * Shows an order passed in through the launching Intent, then reacts to push broadcasts about that
 * order. initView binds views, reads the order and an open type, registers a receiver and fills
 * the header. The receiver triggers updateOrder, which refetches the order and, once its status is
 * 2, reveals the owner panel and reloads the price. Otherwise it triggers getNewOrder, which
 * refetches the order, hands it to OrderInfoActivity and closes this screen. orderOwner is the
 * shared state: the fetch callbacks replace it and the display methods read it. A cancel dialog
 * opened from the top bar posts a chosen reason, and the screen closes on result code 0.
 */
package com.calbedor.ec.testdrive.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.network.ResponseModel;
import com.android.base.push.ExampleUtil;
import com.android.base.util.DialogUtil;
import com.android.base.util.Utils;
import com.android.base.view.MyMacroText;
import com.android.base.view.risenumber.RiseNumberTextView;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.OrderOwner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerStatusActivity extends BaseActivity {
	@InjectView(R.id.txt_time)
	MyMacroText txt_time;
	@InjectView(R.id.txt_address)
	MyMacroText txt_address;
	@InjectView(R.id.txt_car)
	MyMacroText txt_car;
	@InjectView(R.id.txt_long)
	MyMacroText txt_long;
	@InjectView(R.id.edt_word)
	EditText edt_word;
	@InjectView(R.id.txt_price)
	MyMacroText txt_price;
	@InjectView(R.id.dicount_num)
	MyMacroText dicount_num;
	@InjectView(R.id.dicount_price)
	MyMacroText dicount_price;
	@InjectView(R.id.push_num)
	RiseNumberTextView push_num;

	// user
	@InjectView(R.id.order_user_icon)
	SimpleDraweeView order_user_icon;
	@InjectView(R.id.order_username)
	MyMacroText order_username;
	@InjectView(R.id.order_car)
	MyMacroText order_car;
	@InjectView(R.id.order_num)
	MyMacroText order_num;
	@InjectView(R.id.ratingbar)
	RatingBar ratingbar;

	// status
	@InjectView(R.id.order_id)
	MyMacroText order_id;
	@InjectView(R.id.order_status)
	MyMacroText order_status;
	@InjectView(R.id.layout_statusbar)
	LinearLayout layout_statusbar;
	@InjectView(R.id.layout_owner_info)
	LinearLayout layout_owner_info;
	@InjectView(R.id.layout_top_progress)
	LinearLayout layout_top_progress;
	@InjectView(R.id.layout_status)
	LinearLayout layout_status;
	@InjectView(R.id.middle_tips)
	MyMacroText middle_tips;
	@InjectView(R.id.btn_order)
	Button btn_order;

	private Context context;
	/**
	 * The order on screen. It is set from the Intent, replaced by getNewOrder, and replaced by
	 * updateOrder when the refetched status is 2.
	 */
	private OrderOwner orderOwner;
	/**
	 * The most recently built cancel dialog. It is null until showDialog first runs, a case
	 * dismissDialog checks for.
	 */
	private Dialog cancelDialog;
	private MessageReceiver mMessageReceiver;
	/**
	 * Comes from the launch bundle's int "type", and a missing key reads as 0. Only the value 1
	 * shows the order button.
	 */
	private int openType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_customer_status);
		super.onCreate(savedInstanceState);
		initView();
	}

	public void initView() {
		// Must run first: every view field is null until injected, and formTheHead below writes
		// into those fields.
		ButterKnife.inject(this);
		setTitle(getResources().getString(R.string.customer_status_title));
		setRightView(getResources().getString(R.string.customer_status_right),
				-1);
		context = this;
		// The launching Intent must carry a Bundle under "data" that holds the order under "data"
		// and an int "type". Without that bundle these reads throw.
		orderOwner = (OrderOwner) getIntent().getBundleExtra("data")
				.getSerializable("data");
		openType = getIntent().getBundleExtra("data").getInt("type");
		// Paired with unregisterReceiver in onDestroy, which depends on mMessageReceiver being set
		// here.
		registerMessageReceiver();
		formTheHead();
		// The owner panel starts hidden; updateOrder reveals it once the order reaches status 2.
		layout_owner_info.setVisibility(View.GONE);
	}

	/**
	 * Fills the order summary from orderOwner. updateOrder calls it again after replacing the
	 * order, which restarts the push_num count animation.
	 */
	public void formTheHead() {

		txt_time.setText(orderOwner.getExpectStartTime());
		txt_address.setText(orderOwner.getAddress());
		// Appends the minutes unit; for example, an expected drive time of 30 shows as 30分钟.
		txt_long.setText(orderOwner.getExpectDriveTime() + "分钟");
		txt_car.setText(orderOwner.getCarName());
		// TextUtils.isEmpty treats null and "" alike, so in both cases a missing remark shows the
		// placeholder text.
		if (TextUtils.isEmpty(orderOwner.getRemark())) {
			edt_word.setText("暂无留言");
		} else {
			edt_word.setText(orderOwner.getRemark());
		}
		txt_price.setText(Utils.formatNum((float) orderOwner.getPrice()));
		push_num.withNumber(orderOwner.getNearCarOwner()).start();
		// Any other type leaves the button at the visibility the layout gives it.
		if (openType == 1) {
			btn_order.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the owner panel from orderOwner's coinfo, so coinfo must not be null. It runs only
	 * from updateOrder, after the status check.
	 */
	public void ownerInfo() {
		if (!TextUtils.isEmpty(orderOwner.getCoinfo().getHeadPortrait())) {
			order_user_icon.setImageURI(Uri.parse(orderOwner.getCoinfo()
					.getHeadPortrait()));
		}
		order_id.setText("订单号：" + orderOwner.getOrderId());
		order_status.setText(Constants.getStatusDes(orderOwner.getStatus(),
				orderOwner.getPayStatus()));
		order_username.setText(orderOwner.getCoinfo().getName());
		order_car.setText(orderOwner.getCarName());
		order_num.setText(Utils.formatNum(orderOwner.getCoinfo()
				.getOrderCount()));
		// formatRang returns text, which is parsed back to a float for the rating bar.
		ratingbar.setRating(Float.parseFloat(Utils.formatRang(orderOwner
				.getCoinfo().getAvgRang())));
	}

	@OnClick(R.id.btn_order)
	@Override
	public void onClick(View v) {
		// Runs first for every click, including those forwarded by the injected btn_order
		// listener.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_order:
			startActivity(new Intent(CustomerStatusActivity.this,
					CustomerOrderActivity.class));
			break;
		// The top bar's right-hand view, labelled in initView, opens the cancel dialog.
		case R.id.topBar_right_layout:
			showDialog();
			break;
		default:
			break;
		}
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority only matters for ordered broadcasts, where it puts this receiver ahead of
		// lower-priority ones.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public static final String MESSAGE_RECEIVED_ACTION = "com.testdrive.push.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String extras = intent.getStringExtra(KEY_EXTRAS);
				if (ExampleUtil.isEmpty(extras)) {
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(extras);
					// The extras must be JSON holding "type" and "orderId". If either key is
					// missing, JSONException is thrown, logged, and the message is dropped.
					int status = jsonObject.getInt("type");
					String orderId = jsonObject.getString("orderId");
					// Type 2 refreshes this screen in place, and any type above 2 (for example 3)
					// calls getNewOrder. Types below 2 do nothing.
					if (status == 2) {
						updateOrder();
					} else if (status > 2) {
						getNewOrder();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void getNewOrder() {
		String url = Constants.GET_ORDER;
		RequestParams params = new RequestParams();
		params.put("orderId", orderOwner.getOrderId());
		params.put("auth", preferences.getAutoLogin());
		HttpClientEntity.get(context, params, url, new HttpResultHandler() {
			@Override
			public void onResultJson(String resultJson) {
				super.onResultJson(resultJson);
				try {
					JSONObject object = new JSONObject(resultJson);
					JSONObject result = object.getJSONObject("result");
					// orderOwner is replaced before it is packed, so the next screen receives the
					// fetched order.
					orderOwner = new Gson().fromJson(result.toString(),
							OrderOwner.class);
					Intent intent = new Intent(context, OrderInfoActivity.class);
					// Uses the same bundle layout that initView reads: a Bundle under "data"
					// holding the order under "data".
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", orderOwner);
					intent.putExtra("data", bundle);
					startActivity(intent);
					finish();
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

	/**
	 * Refetches the order and acts only when the fetched status is 2. Any other status leaves
	 * orderOwner and the views unchanged.
	 */
	public void updateOrder() {
		String url = Constants.GET_ORDER;
		RequestParams params = new RequestParams();
		params.put("orderId", orderOwner.getOrderId());
		params.put("auth", preferences.getAutoLogin());
		HttpClientEntity.get(context, params, url, new HttpResultHandler() {
			@Override
			public void onResultJson(String resultJson) {
				super.onResultJson(resultJson);
				try {
					JSONObject object = new JSONObject(resultJson);
					JSONObject result = object.getJSONObject("result");
					OrderOwner updated = new Gson().fromJson(result.toString(),
							OrderOwner.class);
					if (updated.getStatus() == 2) {
						orderOwner = updated;
						layout_owner_info.setVisibility(View.VISIBLE);
						layout_status.setVisibility(View.VISIBLE);
						layout_statusbar.setVisibility(View.GONE);
						layout_top_progress.setVisibility(View.GONE);
						middle_tips.setVisibility(View.GONE);
						setTitle("预约成功");
						// getPrice also writes txt_price. If its response arrives after this
						// method returns, the endpoint's price replaces the order price that
						// formTheHead sets on the next line.
						getPrice();
						formTheHead();
						// Runs after orderOwner is replaced, so it reads the fetched coinfo.
						ownerInfo();
					}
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

	/**
	 * Requests the price for this order's drive time and car for Constants.user, which must be
	 * set. It writes "price" to txt_price, "maxPrice" to dicount_price and "couPonCount" to
	 * dicount_num.
	 */
	public void getPrice() {
		String url = Constants.GET_ORDER_PRICE;
		RequestParams params = new RequestParams();
		params.put("times", orderOwner.getExpectDriveTime());
		params.put("carspecid", orderOwner.getCarId());
		params.put("userid", Constants.user.getUserId());
		HttpClientEntity.get(context, params, url, new HttpResultHandler() {
			@Override
			public void onResultJson(String resultJson) {
				super.onResultJson(resultJson);
				try {
					JSONObject object = new JSONObject(resultJson);
					JSONObject result = object.getJSONObject("result");
					// Values arrive as strings and are parsed before formatting; for example,
					// "120.5" becomes 120.5f.
					txt_price.setText(Utils.formatNum(Float.parseFloat(result
							.getString("price"))));
					dicount_price.setText(Utils.formatNum(Float.parseFloat(result
							.getString("maxPrice"))));
					dicount_num.setText(Utils.formatNum(Integer.parseInt(result
							.getString("couPonCount"))));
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

	/**
	 * Posts status "1" with des as the cancel cause. The screen closes only when the result code
	 * is 0; otherwise it stays open.
	 */
	public void cancelOrder(String des) {
		String url = Constants.UPDATE_ORDER;
		RequestParams params = new RequestParams();
		params.put("orderId", orderOwner.getOrderId());
		params.put("status", "1");
		params.put("CancelCause", des);
		params.put("auth", preferences.getAutoLogin());
		HttpClientEntity.post(context, params, url, new HttpResultHandler() {
			@Override
			public void onResultSuccess(ResponseModel responseModel,
					String message, int resultCode) {
				super.onResultSuccess(responseModel, message, resultCode);
				if (resultCode == 0) {
					finish();
				}

			}

			@Override
			public void onResultFail(String message, int resultCode) {
				super.onResultFail(message, resultCode);
			}

		});
	}

	/**
	 * Builds a new dialog on every call and stores it in cancelDialog, so dismissDialog acts on
	 * the latest one. Each of the three reason rows dismisses the dialog and sends its own
	 * displayed text as the cause; txt_cancel only dismisses.
	 */
	public void showDialog() {
		cancelDialog = DialogUtil.createDialog(context,
				R.layout.dialog_order_cancel, R.style.CustomDialog);
		TextView txt_cancel_1 = (TextView) cancelDialog
				.findViewById(R.id.txt_cancel_1);
		TextView txt_cancel_2 = (TextView) cancelDialog
				.findViewById(R.id.txt_cancel_2);
		TextView txt_cancel_3 = (TextView) cancelDialog
				.findViewById(R.id.txt_cancel_3);
		TextView txt_cancel = (TextView) cancelDialog
				.findViewById(R.id.txt_cancel);
		txt_cancel_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
				cancelOrder(txt_cancel_1.getText().toString());
			}
		});
		txt_cancel_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
				cancelOrder(txt_cancel_2.getText().toString());
			}
		});
		txt_cancel_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
				cancelOrder(txt_cancel_3.getText().toString());
			}
		});
		txt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		// The cast holds because initView set context to this activity.
		DialogUtil.setDialogParams((Activity) context, cancelDialog,
				R.dimen.dialog_width_margin);
		cancelDialog.show();
	}

	@Override
	public void dismissDialog() {
		// Skips the dismiss when showDialog never ran or when the dialog is already hidden.
		if (cancelDialog != null && cancelDialog.isShowing()) {
			cancelDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		// Sets the shared foreground flag before the base class resumes; onPause clears it again.
		Constants.setIsOrderForeground(true);
		super.onResume();
	}

	@Override
	protected void onPause() {
		Constants.setIsOrderForeground(false);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

}
