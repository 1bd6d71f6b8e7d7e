package com.calbedor.ec.testdrive.model;

import java.io.Serializable;

/**
 * A wallet record; a type containing "+" is income, otherwise expense.
 */
public class ChargeRecord implements Serializable {
	/**
	 * type doubles as the sign. AccountAdapter shows it before amount, so "+" and "50" display as
	 * "+50".
	 */
	private String type;
	private String amount;
	private String time;

	public String getType() {
		return type;
	}

	public String getAmount() {
		return amount;
	}

	public String getTime() {
		return time;
	}
}
