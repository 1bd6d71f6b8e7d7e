/*
 * Holds one message's title, body and creation time as plain strings, all read-only once the reply
 * is deserialized.
 */
package com.calbedor.ec.testdrive.model;

import java.io.Serializable;

/**
 * A message of /messages/GetList.
 */
public class Message implements Serializable {
	private String title;
	private String content;
	private String createTime;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}
}
