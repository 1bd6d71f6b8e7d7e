/*
 * Read-only brand record holding an id, a display name and an initial letter, with getters only.
 */
package com.calbedor.ec.testdrive.model;

import java.io.Serializable;

/**
 * A car brand.
 */
public class CarBrand implements Serializable {
	private String brandId;
	private String name;
	private String initial;

	public String getBrandId() {
		return brandId;
	}

	public String getName() {
		return name;
	}

	public String getInitial() {
		return initial;
	}
}
