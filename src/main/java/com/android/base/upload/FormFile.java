/*
 * Package-private final fields let HttpRequestUtil read the four values straight into each part's
 * header and body.
 */
package com.android.base.upload;

import java.io.File;

/** One file part of a multipart upload. */
public class FormFile {
	final String fileName;
	final File file;
	final String paramName;
	final String contentType;

	public FormFile(String fileName, File file, String paramName, String contentType) {
		this.fileName = fileName;
		this.file = file;
		this.paramName = paramName;
		this.contentType = contentType;
	}
}
