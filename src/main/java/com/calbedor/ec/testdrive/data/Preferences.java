/*
 * Persists the app's login details, session cookie, product version, first-run flag and a status
 * height in one private SharedPreferences file, behind a single process-wide instance. Every
 * setter writes through one shared editor and commits synchronously, so the value is on disk
 * before the call returns. String getters default to an empty string and trim what they read; the
 * numeric and boolean getters supply their own defaults.
 */
package com.calbedor.ec.testdrive.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.ec.testdrive.Constants;

import org.apache.http.Header;

public class Preferences {
	/**
	 * Created on the first getInstance call and reused for the rest of the process.
	 */
	private static Preferences instance;
	private SharedPreferences spf;
	/**
	 * One editor is shared by every setter; each setter commits at once, so no edits are left
	 * pending between calls.
	 */
	private SharedPreferences.Editor editor;
	@SuppressWarnings("unused")
	private Context context;

	/**
	 * Only the application context is kept, so an activity passed in is not held after it closes.
	 */
	private Preferences(Context ctx) {
		context = ctx.getApplicationContext();
		spf = ctx.getSharedPreferences(Constants.SharedName, Context.MODE_PRIVATE);
		editor = spf.edit();
	}

	/**
	 * Synchronized so two threads racing on first use cannot build two instances; the context
	 * passed on any later call is ignored.
	 */
	public static synchronized Preferences getInstance(Context ctx) {
		if (instance == null) {
			instance = new Preferences(ctx);
		}
		return instance;
	}

	/**
	 * Removes every key in the file, including the cookie and first-run flag, so getFirstRunning
	 * reads true again afterwards.
	 */
	public void clearData() {
		this.editor.clear();
		this.editor.commit();
	}

	public final String PRODUCT_VERSION = "version";

	public void setProductVersion(int version) {
		editor.putInt(PRODUCT_VERSION, version);
		editor.commit();
	}

	/**
	 * Returns -1 when no version has been stored yet.
	 */
	public int getProductVersion() {
		return spf.getInt(PRODUCT_VERSION, -1);
	}

	public final String LOGIN_PASSWORD = "password";
	public final String LOGIN_USERNAME = "username";
	public final String LOGIN_USERPortrait = "portrait";
	public final String LOGIN_PHONE = "phone";
	public final String LOGIN_GENDER = "gender";
	public final String LOGIN_ADDRESS = "address";
	public final String LOGIN_ACCOUNT = "surplusAmount";
	public final String LOGIN_EMAIL = "email";
	public final String LOGIN_ID = "id";
	public final String AUTO_LOGIN = "auto_login";
	public final String FIRST_RUNNING = "first";
	public final String LOGIN_COOKIE = "cookie";
	public final String ISOWNER = "isOwner";

	public void setLoginUsername(String data) {
		editor.putString(LOGIN_USERNAME, data);
		editor.commit();
	}

	public String getLoginUsername() {
		return spf.getString(LOGIN_USERNAME, "").trim();
	}

	public void setLoginUserPortrait(String data) {
		editor.putString(LOGIN_USERPortrait, data);
		editor.commit();
	}

	public String getLoginUserPortrait() {
		return spf.getString(LOGIN_USERPortrait, "").trim();
	}

	public void setLoginPassword(String data) {
		editor.putString(LOGIN_PASSWORD, data);
		editor.commit();
	}

	public String getLoginPassword() {
		return spf.getString(LOGIN_PASSWORD, "").trim();
	}

	public void setUserPhone(String data) {
		editor.putString(LOGIN_PHONE, data);
		editor.commit();
	}

	public String getUserPhone() {
		return spf.getString(LOGIN_PHONE, "").trim();
	}

	/**
	 * Writes the same key that getUserID reads.
	 */
	public void setLoginID(String data) {
		editor.putString(LOGIN_ID, data);
		editor.commit();
	}

	public String getUserID() {
		return spf.getString(LOGIN_ID, "").trim();
	}

	public void setUserGender(String data) {
		editor.putString(LOGIN_GENDER, data);
		editor.commit();
	}

	public String getUserGender() {
		return spf.getString(LOGIN_GENDER, "").trim();
	}

	public void setUserAddress(String data) {
		editor.putString(LOGIN_ADDRESS, data);
		editor.commit();
	}

	public String getUserAddress() {
		return spf.getString(LOGIN_ADDRESS, "").trim();
	}

	public void setUserAccount(float data) {
		editor.putFloat(LOGIN_ACCOUNT, data);
		editor.commit();
	}

	/**
	 * Returns 0 when no amount has been stored.
	 */
	public float getUserAccount() {
		return spf.getFloat(LOGIN_ACCOUNT, 0f);
	}

	public void setUserEmail(String data) {
		editor.putString(LOGIN_EMAIL, data);
		editor.commit();
	}

	public String getUserEmail() {
		return spf.getString(LOGIN_EMAIL, "").trim();
	}

	public void setAutoLogin(String data) {
		editor.putString(AUTO_LOGIN, data);
		editor.commit();
	}

	public String getAutoLogin() {
		return spf.getString(AUTO_LOGIN, "").trim();
	}

	public void setCurrentOwner(boolean owner) {
		editor.putBoolean(ISOWNER, owner);
		editor.commit();
	}

	public boolean getCurrentOwner() {
		return spf.getBoolean(ISOWNER, false);
	}

	public void setFirstRunning(boolean data) {
		editor.putBoolean(FIRST_RUNNING, data);
		editor.commit();
	}

	/**
	 * Defaults to true, so a fresh install or cleared data reads as a first run until it is set to
	 * false.
	 */
	public boolean getFirstRunning() {
		return spf.getBoolean(FIRST_RUNNING, true);
	}

	// Stores only the leading name=value part of a Set-Cookie header.
	public void saveCookieFromHeader(Header header) {
		// Only a header named exactly "Set-Cookie" is stored, since equals is case-sensitive; for
		// example "sid=42; Path=/; HttpOnly" is saved as "sid=42". Each call overwrites the
		// previous cookie, so only the last one is kept.
		String key = header.getName();
		if (key != null && key.equals("Set-Cookie")) {
			String cookie = header.getValue();
			// A null header value leaves the stored cookie unchanged.
			if (cookie != null) {
				if (cookie.contains(";")) {
					String data[] = cookie.split(";");
					cookie = data[0];
				}

				setCookie(cookie);
			}
		}

	}

	public void setCookie(String data) {
		editor.putString(LOGIN_COOKIE, data);
		editor.commit();
	}

	/**
	 * Returns an empty string when no cookie has been saved.
	 */
	public String getCookie() {
		return spf.getString(LOGIN_COOKIE, "").trim();
	}

	public final String Status_Height = "statusHeight";

	/**
	 * Returns 0 until a height has been stored.
	 */
	public int getStatusHeight() {
		return spf.getInt(Status_Height, 0);
	}

	public void setStatusHeight(int statusHeight) {
		editor.putInt(Status_Height, statusHeight);
		editor.commit();
	};
}
