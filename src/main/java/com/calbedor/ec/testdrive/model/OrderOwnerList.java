/*
 * Serializable wrapper around one OrderOwner list, stored and returned as the same reference.
 */
package com.calbedor.ec.testdrive.model;

import java.io.Serializable;
import java.util.List;

public class OrderOwnerList implements Serializable {
	private List<OrderOwner> list;

	public List<OrderOwner> getList() {
		return list;
	}

	public void setList(List<OrderOwner> list) {
		this.list = list;
	}

}
