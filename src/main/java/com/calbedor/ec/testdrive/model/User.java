/*
 * Keeps the logged-in user's profile and identity-check fields as read-only values, filled by
 * deserializing the server's user JSON.
 */
package com.calbedor.ec.testdrive.model;

import java.io.Serializable;

/**
 * The logged-in user, as /user/login, /user/get and /user/update return it.
 */
public class User implements Serializable {
	/**
	 * Token that requests pass as the auth parameter; the test login stores it through
	 * Preferences.setAutoLogin and in Constants.user.
	 */
	private String auth;
	private String userId;
	private String name;
	private String mobile;
	private int sex;
	private String cityId;
	private String headPortrait;
	private int authStatus;
	private String realName;
	private String cardNumber;

	public String getAuth() {
		return auth;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public int getSex() {
		return sex;
	}

	public String getCityId() {
		return cityId;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public int getAuthStatus() {
		return authStatus;
	}

	public String getRealName() {
		return realName;
	}

	public String getCardNumber() {
		return cardNumber;
	}
}
