/*
 * Parses the record file written by SaveRecord into Record objects, one for each element directly
 * under the records root, copying its seven attributes.
 */
package com.TalmeTix.Device;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 从XML读出设备记录，格式见SaveRecord
 */
public class ReadXML {

	public static List<Record> ReadoutXML(InputStream input) throws IOException {
		List<Record> list = new ArrayList<Record>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input, "UTF-8");
			parser.nextTag();
			// A different root element raises an XmlPullParserException, which is rethrown as an
			// IOException.
			parser.require(XmlPullParser.START_TAG, null, "records");
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				Record record = new Record();
				// A missing attribute yields null, which replaces the Record default.
				record.ShowName = parser.getAttributeValue(null, "ShowName");
				record.Address = parser.getAttributeValue(null, "Address");
				record.Port = parser.getAttributeValue(null, "Port");
				record.UserName = parser.getAttributeValue(null, "UserName");
				record.Password = parser.getAttributeValue(null, "Password");
				record.CurrentC = parser.getAttributeValue(null, "CurrentC");
				record.MaxChannel = parser.getAttributeValue(null, "MaxChannel");
				// Records are written as empty elements, so this moves to their end tag; the
				// loop's nextTag then reaches either the next record or the closing records tag,
				// which ends the loop.
				parser.nextTag();
				list.add(record);
			}
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		} finally {
			// The stream is closed on success and on failure alike.
			input.close();
		}
		return list;
	}
}
