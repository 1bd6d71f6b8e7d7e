/*
 * Serializable data holder grouping a CarOwner with two double values (avgRang, totle), two int
 * counts (pending, inOrder) and an Advertlist list; the accessors only store and return fields.
 */
package com.calbedor.ec.testdrive.model;

import java.io.Serializable;
import java.util.List;

public class Owner implements Serializable {
	private CarOwner carOwner;
	/**
	 * The numeric fields start at 0 and the object fields at null until their setters run.
	 */
	private double avgRang;
	private double totle;
	private int pending;
	private int inOrder;
	private List<Advertlist> advertlist;

	public CarOwner getCarOwner() {
		return carOwner;
	}

	public void setCarOwner(CarOwner carOwner) {
		this.carOwner = carOwner;
	}

	public double getAvgRang() {
		return avgRang;
	}

	public void setAvgRang(double avgRang) {
		this.avgRang = avgRang;
	}

	public double getTotle() {
		return totle;
	}

	public void setTotle(double totle) {
		this.totle = totle;
	}

	public int getPending() {
		return pending;
	}

	public void setPending(int pending) {
		this.pending = pending;
	}

	public int getInOrder() {
		return inOrder;
	}

	public void setInOrder(int inOrder) {
		this.inOrder = inOrder;
	}

	public List<Advertlist> getAdvertlist() {
		return advertlist;
	}

	public void setAdvertlist(List<Advertlist> advertlist) {
		this.advertlist = advertlist;
	}
}
