package com.calbedor.ec.testdrive.model;

import java.io.Serializable;

/**
 * An advert of the main screen: its image and the page it opens.
 */
public class Advertlist implements Serializable {
	private String image;
	private String url;

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}
}
