/*
 * Pairs a multipart part name with the file to send under that name; both are fixed at
 * construction.
 */
package com.sollefen.http;

import java.io.File;

/**
 * One file part of a multipart post: the part's name and the file.
 */
public class MyFileEntity {
	private String name;
	private File file;

	public MyFileEntity(String name, File file) {
		this.name = name;
		this.file = file;
	}

	public String getName() {
		return name;
	}

	public File getFile() {
		return file;
	}
}
