package com.calbedor.ec.testdrive.model;

import java.io.Serializable;

/**
 * A car series of a brand.
 */
public class CarSeries implements Serializable {
	private String seriesId;
	private String name;

	public String getSeriesId() {
		return seriesId;
	}

	public String getName() {
		return name;
	}
}
