package com.calbedor.ec.testdrive.model;

import java.io.Serializable;

/**
 * The car owner of an order (OrderOwner.coinfo) or of the owner summary (Owner.carOwner).
 */
public class CarOwner implements Serializable {
	private String headPortrait;
	private String name;
	private String plateNumber;
	private int orderCount;
	private float avgRang;
	private String coMobile;

	public String getHeadPortrait() {
		return headPortrait;
	}

	public String getName() {
		return name;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public float getAvgRang() {
		return avgRang;
	}

	public String getCoMobile() {
		return coMobile;
	}
}
