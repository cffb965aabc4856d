/*
 * Stand-in for the vendor SDK's file helper (com.SearchSource.LocalFile), which can't be had.
 */
package com.SearchSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalFile {

	/** Makes the folder, or finds it there. */
	public static boolean CreateDirectory(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	/** The full paths of the folder's files with that extension, by name. */
	public static List<String> GetMatchExtFiles(String path, String ext) {
		List<String> files = new ArrayList<String>();
		String[] names = new File(path).list();
		if (names != null) {
			Arrays.sort(names);
			for (String name : names) {
				if (name.toLowerCase().endsWith("." + ext.toLowerCase())) {
					files.add(new File(path, name).getPath());
				}
			}
		}
		return files;
	}
}
