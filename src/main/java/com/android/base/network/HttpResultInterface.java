package com.android.base.network;

import android.graphics.Bitmap;

public abstract interface HttpResultInterface
{
	/**
	 * Callback set for one HTTP request; method carries the request method the caller passed in.
	 */
	void onResultSuccess(ResponseModel model, String url,int method);
	void onResultFail(String errorMsg,int errorType);
	void onResultJson(String json);
	void onResultBitmap(Bitmap bitmap);
	void onDelSuccess();
	void onFinish();
}
