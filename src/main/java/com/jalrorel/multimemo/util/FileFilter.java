/*
 * Accepts a file name when it ends with any of the given suffixes, jpg by default.
 */
package com.jalrorel.multimemo.util;

import java.io.File;
import java.io.FilenameFilter;

public class FileFilter implements FilenameFilter {
	private String[] exp = new String[1];
	public FileFilter() {
		exp[0] = "jpg";
	}
	public FileFilter(String exp) {
		this.exp = new String[1];
		this.exp[0] = exp;
	}
	public FileFilter(String[] exp) {
		this.exp = exp;
	}
	
	public boolean accept(File dir, String name) {
		boolean isOK = false;
		for (int i=0; i<exp.length; i++) {
			// Case-sensitive and with no dot required: "a.JPG" is rejected, "ajpg" accepted.
			if (name.endsWith(exp[i])) {
				isOK = true;
				break;
			}
		}
		return isOK;
	}
	
}
