package com.android.base.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.data.Preferences;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;

/**
 * The app's HTTP calls: GET or form POST of the params to url, with the saved cookie sent along
 * and the reply's Set-Cookie saved. Callbacks come on the caller's (main) thread.
 */
public class HttpClientEntity {
	/**
	 * One client serves every call here, so the timeouts set below apply to all requests.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		client.setConnectTimeout(Constants.HTTP_CONNECT_TIMEOUT);
		client.setResponseTimeout(Constants.HTTP_READ_TIMEOUT);
	}

	public static void get(Context context, RequestParams params, String url, HttpResultHandler handler) {
		get(context, params, url, handler, false);
	}

	/**
	 * raw: the reply is not the server's {status, message, result} envelope (an outside API), so
	 * its body goes to onResultJson as it is and onResultSuccess is not called.
	 */
	public static void get(Context context, RequestParams params, String url, HttpResultHandler handler, boolean raw) {
		// Params are encoded in Constants.CHARSET, the same charset ResultHandler decodes the
		// reply with.
		params.setContentEncoding(Constants.CHARSET);
		// cookie() gives null when no cookie is saved, and then no Cookie header is sent.
		client.get(context, url, cookie(context), params, new ResultHandler(context, handler, null, raw));
	}

	public static void post(Context context, RequestParams params, String url, HttpResultHandler handler) {
		params.setContentEncoding(Constants.CHARSET);
		client.post(context, url, cookie(context), params, null, new ResultHandler(context, handler, null, false));
	}

	/** get with a progress dialog shown until the request ends. */
	public static void getByDialog(Context context, RequestParams params, String url, HttpResultHandler handler) {
		params.setContentEncoding(Constants.CHARSET);
		client.get(context, url, cookie(context), params, new ResultHandler(context, handler, progress(context), false));
	}

	/** post with a progress dialog shown until the request ends. */
	public static void postByDialog(Context context, RequestParams params, String url, HttpResultHandler handler) {
		params.setContentEncoding(Constants.CHARSET);
		client.post(context, url, cookie(context), params, null, new ResultHandler(context, handler, progress(context), false));
	}

	/**
	 * The saved cookie as a single Cookie header, or null when it is null or "".
	 */
	private static Header[] cookie(Context context) {
		String cookie = Preferences.getInstance(context).getCookie();
		return TextUtils.isEmpty(cookie) ? null : new Header[]{new BasicHeader("Cookie", cookie)};
	}

	private static ProgressDialog progress(Context context) {
		// Indeterminate and not cancelable, so it stays up until onFinish dismisses it.
		return ProgressDialog.show(context, null, "加载中...", true, false);
	}

	private static class ResultHandler extends TextHttpResponseHandler {
		private final Context context;
		private final HttpResultHandler handler;
		private final ProgressDialog dialog;
		private final boolean raw;

		ResultHandler(Context context, HttpResultHandler handler, ProgressDialog dialog, boolean raw) {
			super(Constants.CHARSET);
			this.context = context;
			this.handler = handler;
			this.dialog = dialog;
			this.raw = raw;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String body) {
			// Every reply header is passed on to be saved before any callback runs, raw replies
			// included.
			for (Header header : headers) {
				Preferences.getInstance(context).saveCookieFromHeader(header);
			}
			if (raw) {
				handler.onResultJson(body);
				return;
			}
			ResponseModel model;
			try {
				model = new ResponseModel(body);
			} catch (JSONException e) {
				handler.onResultFail(body, statusCode);
				return;
			}
			// A status 0 reply gets the whole body first; onResultSuccess then follows for every
			// status.
			if (model.status == 0) {
				handler.onResultJson(body);
			}
			handler.onResultSuccess(model, model.message, model.status);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
			// The exception's message takes the place of the body when there is an exception.
			handler.onResultFail(error != null ? error.getMessage() : body, statusCode);
		}

		@Override
		public void onFinish() {
			if (dialog != null) {
				dialog.dismiss();
			}
			handler.onFinish();
		}
	}
}
