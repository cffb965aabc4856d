/*
 * Writes the device list as UTF-8 XML. A records root holds one empty record element for each
 * Record, with its seven fields as attributes, in the form ReadXML reads back.
 */
package com.TalmeTix.Device;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 将记录保存为XML：&lt;records&gt;&lt;record ShowName=.. Address=.. /&gt;&lt;/records&gt;
 */
public class SaveRecord {

	public static void saveRecordXml(String path, List<Record> list) {
		try {
			File file = new File(path);
			// Creates missing parent directories first, so the stream can open a file in a folder
			// that does not exist yet.
			file.getParentFile().mkdirs();
			FileOutputStream output = new FileOutputStream(file);
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(output, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "records");
			for (Record record : list) {
				serializer.startTag(null, "record");
				serializer.attribute(null, "ShowName", record.ShowName);
				serializer.attribute(null, "Address", record.Address);
				serializer.attribute(null, "Port", record.Port);
				serializer.attribute(null, "UserName", record.UserName);
				serializer.attribute(null, "Password", record.Password);
				serializer.attribute(null, "CurrentC", record.CurrentC);
				serializer.attribute(null, "MaxChannel", record.MaxChannel);
				serializer.endTag(null, "record");
			}
			serializer.endTag(null, "records");
			serializer.endDocument();
			output.close();
		} catch (Exception e) {
			// Any failure is only printed; the caller is not told, and a partly written file can
			// remain.
			e.printStackTrace();
		}
	}
}
