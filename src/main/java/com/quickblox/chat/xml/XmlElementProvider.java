/*
 * Two-way XML mapping: toXml serializes any object, and parse reads an element into T.
 */
package com.quickblox.chat.xml;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

public interface XmlElementProvider<T> {

    XmlStringBuilder toXml(Object object);

    T parse(XmlPullParser parser);
}
