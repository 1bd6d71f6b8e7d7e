/*
 * Read-only withdrawal record. Account number, application time and price are all kept as strings,
 * so no numeric parsing or formatting happens here.
 */
package com.calbedor.ec.testdrive.model;

import java.io.Serializable;

/**
 * A withdrawal record.
 */
public class CashRecord implements Serializable {
	private String accountNumber;
	private String applicationTime;
	private String price;

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getApplicationTime() {
		return applicationTime;
	}

	public String getPrice() {
		return price;
	}
}
