package com.calbedor.ec.testdrive.model;

import java.io.Serializable;

/**
 * A car spec of a series: specId and name for owners, carId and carName for customers.
 */
public class CarSpec implements Serializable {
	/**
	 * CarItemSpecAdapter chooses between specId/name and carId/carName by
	 * PinnedCarActivity.isCustomer.
	 */
	private String specId;
	private String name;
	private String carId;
	private String carName;

	public String getSpecId() {
		return specId;
	}

	public String getName() {
		return name;
	}

	public String getCarId() {
		return carId;
	}

	public String getCarName() {
		return carName;
	}
}
