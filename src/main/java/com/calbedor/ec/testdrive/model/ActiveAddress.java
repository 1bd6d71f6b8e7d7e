/*
 * Serializable address result holding name, city, city id and nested coordinates. It has getters
 * only, and its Location is Serializable too, so the whole object can be put into a Bundle.
 */
package com.calbedor.ec.testdrive.model;

import java.io.Serializable;

/**
 * An address found by /user/getaddress.
 */
public class ActiveAddress implements Serializable {
	private String name;
	private String city;
	private String cityid;
	private Location location;

	public String getName() {
		return name;
	}

	public String getCity() {
		return city;
	}

	public String getCityid() {
		return cityid;
	}

	public Location getLocation() {
		return location;
	}

	/** Coordinates of an address. */
	public static class Location implements Serializable {
		private String lng;
		/**
		 * Both coordinates are kept as strings; nothing here parses them as numbers.
		 */
		private String lat;

		public String getLng() {
			return lng;
		}

		public String getLat() {
			return lat;
		}
	}
}
