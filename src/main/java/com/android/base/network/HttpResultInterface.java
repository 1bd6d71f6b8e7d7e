package com.android.base.network;

import android.graphics.Bitmap;

public interface HttpResultInterface
{
	/**
	 * Callback set for one HTTP request; message and status are the server's.
	 */
	void onResultSuccess(ResponseModel model, String message,int status);
	void onResultFail(String errorMsg,int errorType);
	void onResultJson(String json);
	void onResultBitmap(Bitmap bitmap);
	void onDelSuccess();
	void onFinish();
}
