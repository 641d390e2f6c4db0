/*
 * Pairs a file path with its modification time and orders instances newest first, for sorting by
 * date.
 */
package com.jalrorel.multimemo.util;

class ImageProperty implements Comparable<Object> {
	private long fileModifiedDate;
	private String filePath;
	
	public ImageProperty(String _filePath, long _modifiedDate) {
		setImageProperty(_filePath, _modifiedDate);
	}
	public ImageProperty() {
		setImageProperty(null, 0);
	}
	
	public void setImageProperty(String _filePath, long _modifiedDate) {
		this.filePath = _filePath;
		this.fileModifiedDate = _modifiedDate;
	}
	
	public long getFileModifiedDate() {
		return this.fileModifiedDate;
	}
	
	public String getFilePath() {
		return this.filePath;
	}
	
	/**
	 * Casts and delegates to the typed compareTo; any other type throws ClassCastException.
	 */
	public int compareTo(Object o) {
		return compareTo((ImageProperty)o);
	}
	
	/**
	 * Reversed order: times 200 and 100 give -1, so 200 sorts first.
	 */
	public int compareTo(ImageProperty ip) {
		long thisVal = this.fileModifiedDate;
		long anotherVal = ip.getFileModifiedDate();
		return (thisVal<anotherVal ? 1 : (thisVal==anotherVal ? 0 : -1));
	}
}
