package com.android.base.network;

import android.graphics.Bitmap;

import com.android.base.util.Utils;

/**
 * Callbacks of one request made through HttpClientEntity; callers subclass it and override what
 * they need. Every reply reaches onResultSuccess with the server's status; a reply with status 0
 * first reaches onResultJson with the whole body; a failed request reaches onResultFail.
 */
public class HttpResultHandler implements HttpResultInterface {

	/**
	 * Empty defaults, so subclasses override only the callbacks they use.
	 */
	@Override
	public void onResultSuccess(ResponseModel model, String message, int status) {
	}

	@Override
	public void onResultFail(String errorMsg, int errorType) {
		// errorType is the HTTP status code HttpClientEntity passes; this default only logs.
		Utils.showLog("request failed: " + errorType + " " + errorMsg);
	}

	@Override
	public void onResultJson(String json) {
	}

	@Override
	public void onResultBitmap(Bitmap bitmap) {
	}

	@Override
	public void onDelSuccess() {
	}

	@Override
	public void onFinish() {
	}
}
