/*
 * Walks the XML pull events and stores the trimmed text of each version, name or url element, at
 * any depth, under its tag. A later element with the same tag replaces an earlier one, and a
 * missing tag is simply absent from the map.
 */
package com.midanor.ezplug.ui.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Reads update.xml: the version, name and url elements under its root.
 */
public class ParseXmlService {

	public HashMap<String, String> parseXml(InputStream inStream) throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inStream, "UTF-8");
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				String tag = parser.getName();
				if ("version".equals(tag) || "name".equals(tag) || "url".equals(tag)) {
					// nextText expects the element to hold only text; an element nested inside
					// makes it throw.
					hashMap.put(tag, parser.nextText().trim());
				}
			}
		}
		return hashMap;
	}
}
