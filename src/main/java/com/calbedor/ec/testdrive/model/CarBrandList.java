/*
 * Groups CarBrand entries under one letter. The list is not initialised here, so it stays null
 * unless filled in.
 */
package com.calbedor.ec.testdrive.model;

import java.io.Serializable;
import java.util.List;

/**
 * The brands under one capital letter.
 */
public class CarBrandList implements Serializable {
	private String letter;
	private List<CarBrand> list;

	public String getLetter() {
		return letter;
	}

	public List<CarBrand> getList() {
		return list;
	}
}
