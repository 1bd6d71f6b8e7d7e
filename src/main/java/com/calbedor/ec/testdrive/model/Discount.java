/*
 * Carries one coupon as the server sends it: its id, a whole-number amount, a display name, an
 * expiry time kept as an unparsed string, and a status code.
 */
package com.calbedor.ec.testdrive.model;

import java.io.Serializable;

/**
 * A coupon; status 0 usable, 1 used, 2 expired.
 */
public class Discount implements Serializable {
	private String couponId;
	private int amount;
	private String name;
	private String expireTime;
	private int status;

	public String getCouponId() {
		return couponId;
	}

	public int getAmount() {
		return amount;
	}

	public String getName() {
		return name;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public int getStatus() {
		return status;
	}
}
