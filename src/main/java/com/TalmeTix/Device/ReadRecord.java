package com.TalmeTix.Device;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取保存的记录文件
 */
public class ReadRecord {

	/**
	 * Any failure, whether a missing file or unparseable XML, yields a fresh empty list, so
	 * callers cannot tell the two apart.
	 */
	public static List<Record> readHistoryRecord(String path) {
		try {
			return ReadXML.ReadoutXML(new FileInputStream(path));
		} catch (Exception e) {
			// 文件不存在或无法读取
			return new ArrayList<Record>();
		}
	}
}
