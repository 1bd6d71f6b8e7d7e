/*
 * Holds one test-drive order as the order endpoints return it, with read-only access to nearly
 * every field; status and payStatus are the only fields a caller can change after deserializing.
 * The nested owner record travels inside the same serializable object, so a single Bundle entry
 * carries the whole order between screens.
 */
package com.calbedor.ec.testdrive.model;

import java.io.Serializable;

/**
 * A test-drive order; name, mobile and headPortrait are the customer's, coinfo is the car owner.
 */
public class OrderOwner implements Serializable {
	private String orderId;
	/**
	 * Order stage: the test helpers move it through 2, 3 and 4 with /order/update, and the status
	 * text reads payStatus only when this is 4.
	 */
	private int status;
	private int payStatus;
	private double price;
	private String expectStartTime;
	private int expectDriveTime;
	private String startTime;
	private String address;
	private String name;
	private String mobile;
	private String headPortrait;
	private String remark;
	private String carName;
	private String carId;
	private String userId;
	private String carUserId;
	private int isCommented;
	private int nearCarOwner;
	private float lenth;
	private CarOwner coinfo;

	public String getOrderId() {
		return orderId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public double getPrice() {
		return price;
	}

	public String getExpectStartTime() {
		return expectStartTime;
	}

	public int getExpectDriveTime() {
		return expectDriveTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public String getRemark() {
		return remark;
	}

	public String getCarName() {
		return carName;
	}

	public String getCarId() {
		return carId;
	}

	public String getUserId() {
		return userId;
	}

	public String getCarUserId() {
		return carUserId;
	}

	public int getIsCommented() {
		return isCommented;
	}

	public int getNearCarOwner() {
		return nearCarOwner;
	}

	public float getLenth() {
		return lenth;
	}

	public CarOwner getCoinfo() {
		return coinfo;
	}
}
