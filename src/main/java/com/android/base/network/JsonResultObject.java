/*
 * Plain holder for one server reply's message, raw JSON, total and status.
 */
package com.android.base.network;

public class JsonResultObject{
	public String message;
	public String json = null;
	public int total;
	public int status;
}
