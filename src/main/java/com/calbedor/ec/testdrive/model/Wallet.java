/*
 * Three read-only totals kept as strings, so no number parsing or rounding happens between the
 * reply and its display.
 */
package com.calbedor.ec.testdrive.model;

import java.io.Serializable;

/**
 * Wallet totals (WalletInfo.wallert), shown as they come.
 */
public class Wallet implements Serializable {
	private String balance;
	private String totle;
	private String expenditure;

	public String getBalance() {
		return balance;
	}

	public String getTotle() {
		return totle;
	}

	public String getExpenditure() {
		return expenditure;
	}
}
