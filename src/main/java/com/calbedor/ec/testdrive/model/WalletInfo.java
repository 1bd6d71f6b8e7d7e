/*
 * Serializable holder for one Wallet and a list of ChargeRecord entries.
 */
package com.calbedor.ec.testdrive.model;

import java.io.Serializable;
import java.util.List;

public class WalletInfo implements Serializable {
	/**
	 * The field is spelled wallert while its accessors are getWallet and setWallet, so anything
	 * reading fields directly sees wallert.
	 */
	private Wallet wallert;
	private List<ChargeRecord> trlist;

	public Wallet getWallet() {
		return wallert;
	}

	public void setWallet(Wallet wallet) {
		this.wallert = wallet;
	}

	public List<ChargeRecord> getTrlist() {
		return trlist;
	}

	public void setTrlist(List<ChargeRecord> trlist) {
		this.trlist = trlist;
	}

}
