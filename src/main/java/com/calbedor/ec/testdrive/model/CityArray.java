package com.calbedor.ec.testdrive.model;

import java.io.Serializable;
import java.util.List;

/**
 * The cities whose names start with one letter, read from R.string.citys.
 */
public class CityArray implements Serializable {
	private String firstCharacter;
	/**
	 * The group is Serializable only if the List put here is itself a Serializable implementation.
	 */
	private List<City> city;

	public String getFirstCharacter() {
		return firstCharacter;
	}

	public List<City> getCity() {
		return city;
	}

	/** One city of the picker. */
	public static class City implements Serializable {
		private String cityName;
		private String cityId;

		public String getCityName() {
			return cityName;
		}

		public String getCityId() {
			return cityId;
		}
	}
}
