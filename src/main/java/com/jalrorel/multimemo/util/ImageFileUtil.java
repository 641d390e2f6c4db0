/*
 * Lists memo files by suffix under ThumbnailActivity.MEMO_PATH or a given folder and returns their
 * paths, optionally sorted by name or by modification time. Every scan goes through
 * UpdateFileList, which overwrites the shared imgList; the path-list methods also overwrite
 * imgNames and imgCount, which the index getters then read. Results therefore describe only the
 * most recent scan, and getAllSortedImage and getAllMemoCount leave imgList holding the last
 * folder they scanned while imgNames and imgCount stay from the earlier path-list call.
 */
package com.jalrorel.multimemo.util;

import com.jalrorel.multimemo.ThumbnailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class ImageFileUtil {
	public final static int NAME_SORT = 0;
	public final static int DATE_SORT = 1;
	public final static int EXTENTION_SORT = 2;
	private static String[] imgNames;
	private static File[] imgList;
	private static ImageProperty[] imageList;
	private static int imgCount;
	/**
	 * Keeps only names ending in one of the suffixes, via FileFilter.
	 */
	private static void UpdateFileList(String path, String[] exp) {
		File home = new File(path);
		FileFilter imgs = new FileFilter(exp);
		imgList = home.listFiles(imgs);
		// A folder that cannot be listed holds no memos, so no earlier scan's paths are handed
		// back and a sort has an array to work on.
		if (imgList == null) imgList = new File[0];
	}
	
	public static String[] getPicturePathList() {
		String path = ThumbnailActivity.MEMO_PATH;
		String[] exp = new String[] {"jpg", "bmp", "txt"};
		UpdateFileList(path, exp);
		if (imgList != null) {
			imgCount = imgList.length;
			imgNames = new String[imgCount];
			for (int i=0; i<imgCount; i++) {
				// Each path gets the "../../../../.." prefix; e.g. /a/b.jpg becomes
				// ../../../../../a/b.jpg.
				imgNames[i] = "../../../../.." + imgList[i].getAbsolutePath();
			}
		} else {
			// Not reached: UpdateFileList gives an empty list for a folder that cannot be listed.
			imgCount = 0;
		}
		return imgNames;
	}
	
	public static String[] getPicturePathList(String[] exp) {
		String path = ThumbnailActivity.MEMO_PATH;
		UpdateFileList(path, exp);
		if (imgList != null) {
			imgCount = imgList.length;
			imgNames = new String[imgCount];
			for (int i=0; i<imgCount; i++) {
				imgNames[i] = "../../../../.." + imgList[i].getAbsolutePath();
			}
		} else {
			imgCount = 0;
		}
		return imgNames;
	}	
	
	/**
	 * NAME_SORT orders by the prefixed string, which with a shared prefix follows absolute path
	 * order; EXTENTION_SORT and unknown values return scan order.
	 */
	public static String[] getSortedPicturePathList(String path, int sorted_type) {
		imgNames = getPicturePathList(path);
		switch (sorted_type) {
		case NAME_SORT:
			Arrays.sort(imgNames);
			break;
		case DATE_SORT:
			imageList = new ImageProperty[imgCount];
			for (int i=0; i<imgCount; i++) {
				// The modification time is read using the prefixed string as a path;
				// File.lastModified gives 0 for a path naming no file, and ImageProperty puts 0
				// last.
				File tempFile = new File(imgNames[i]);
				ImageProperty imgProperty = new ImageProperty();
				imgProperty.setImageProperty(imgNames[i], tempFile.lastModified());
				imageList[i] = imgProperty;
			}
			// ImageProperty orders newest first; Arrays.sort on objects is stable, so equal times
			// keep scan order.
			Arrays.sort(imageList);
			for (int i=0; i<imgCount; i++) { 
				imgNames[i] = imageList[i].getFilePath();
			}
			break;
		case EXTENTION_SORT:
			break;
		}
		return imgNames;
	}
	
	public static String[] getPicturePathList(String path) {
		String[] exp = new String[] {"jpg", "bmp", "txt"};
		UpdateFileList(path, exp);
		if (imgList != null) {
			imgCount = imgList.length;
			imgNames = new String[imgCount];
			for (int i=0; i<imgCount; i++) {
				imgNames[i] = "../../../../.." + imgList[i].getAbsolutePath();
			}
		} else {
			imgCount = 0;
		}
		return imgNames;
	}
	
	public static String[] getPicturePathList(String path, String[] exp) {
		UpdateFileList(path, exp);
		if (imgList != null) {
			imgCount = imgList.length;
			imgNames = new String[imgCount];
			for (int i=0; i<imgCount; i++) {
				imgNames[i] = "../../../../.." + imgList[i].getAbsolutePath();
			}
		} else {
			imgCount = 0;
		}
		return imgNames;
	}	
	
	/**
	 * 이미지 파일을 시간순으로 정렬하여 ArrayList에 File객체를 추가하여 전달함<br>
	 * File.getPath()를 호출하여 파일 경로 사용
	 */
	
	
	private static String[] mSubFolder = new String[] {"1", "2", "3", "4", ""};
	/**
	 * Scans MEMO_PATH with each mSubFolder entry appended, the empty entry giving MEMO_PATH
	 * itself, and collects every jpg, bmp and txt match into one list.
	 */
	public static ArrayList<File> getAllSortedImage() {
		String[] exp = new String[] {"jpg", "bmp", "txt"};
		ArrayList<File> al = new ArrayList<File>();
		for (int i=0; i<mSubFolder.length; i++) {
			UpdateFileList(ThumbnailActivity.MEMO_PATH + mSubFolder[i], exp);
			if (imgList != null) {
				for (int j=0; j<imgList.length; j++) {
					al.add(imgList[j]);
				}
			}
		}
		
		// Newest first: the older of two files compares as greater, and Collections.sort is
		// stable, so ties keep folder order.
		Collections.sort(al, new Comparator<File>() {
			public int compare(File object1, File object2) {
				long thisVal = object1.lastModified();
				long anotherVal = object2.lastModified();
				return (thisVal<anotherVal ? 1 : (thisVal==anotherVal ? 0 : -1));
			}
		});
		
		return al;
	}
	
	public static int getAllMemoCount() {
		
		// Counts only jpg and txt, so bmp files are left out; e.g. 2 jpg and 1 bmp in folder "1"
		// add 2.
		String[] exp = new String[] {"jpg", "txt"};
		int count = 0;
		
		for (int i=0; i<mSubFolder.length; i++) {
			UpdateFileList(ThumbnailActivity.MEMO_PATH + mSubFolder[i], exp);
			if (imgList != null) {
				count += imgList.length;
			}
		}
		return count;
	}
	
	/**
	 * The last folder listed by any scan, including the scans made by getAllSortedImage and
	 * getAllMemoCount.
	 */
	public static File[] getPicFileList() {
		return imgList;
	}
	/**
	 * Valid for 0 to getPicListCount() - 1 of the last path-list scan; returns the prefixed path,
	 * the same as getPicAbsolutePath.
	 */
	public static String getPicPathAt(int index) {
		return imgNames[index];
	}
	public static int getPicListCount() {
		return imgCount;
	}
	public static String getPicAbsolutePath(int index) {
		return imgNames[index];
	}
}
