/*
 * Read-only record of one active region: an id, an address, start and end time strings and an
 * integer status code. It has getters only.
 */
package com.calbedor.ec.testdrive.model;

import java.io.Serializable;

/**
 * An owner's active region; status 0 on, otherwise off.
 */
public class ActiveItem implements Serializable {
	private int activeRegionId;
	private String address;
	private String startTime;
	private String endTime;
	private int status;

	public int getActiveRegionId() {
		return activeRegionId;
	}

	public String getAddress() {
		return address;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getStatus() {
		return status;
	}
}
