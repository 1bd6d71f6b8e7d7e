/*
 * Serializable holder pairing a list of Advertlist entries with a list of OrderOwner entries; both
 * lists are stored and returned by reference and stay null until set.
 */
package com.calbedor.ec.testdrive.model;

import java.io.Serializable;
import java.util.List;

public class CustomerMain implements Serializable {
	private List<Advertlist> advertlist;
	private List<OrderOwner> orderList;

	public List<Advertlist> getAdvertlist() {
		return advertlist;
	}

	public void setAdvertlist(List<Advertlist> advertlist) {
		this.advertlist = advertlist;
	}

	public List<OrderOwner> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderOwner> orderList) {
		this.orderList = orderList;
	}

}
