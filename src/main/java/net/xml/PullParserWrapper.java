/*
 * Wraps one XmlPullParser from XmlPullParserFactory. setInput builds a fresh parser over one
 * packet string, and the other methods forward to it, so names and attributes refer to whichever
 * event the caller last reached with next. setInput must run first, because parser is null until
 * then. The dispatcher is only held here for whoever walks the parser, typed as Object.
 */
package net.xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds an org.xmlpull.v1 parser over the text of one packet and the dispatcher that walks it.
 */
public class PullParserWrapper {
    protected XmlPullParser parser;
    private Object dispatcher;

    /**
     * Starts a new parser on the packet text. Namespace processing stays off (the factory's
     * default), so a stray "stream:" prefix ahead of the iq does not stop the parse.
     */
    public void setInput(String xml) throws XmlPullParserException {
        // Every packet gets a new parser, so no position or state carries over from the last one.
        parser = XmlPullParserFactory.newInstance().newPullParser();
        // A null packet becomes empty input instead of a NullPointerException from StringReader.
        parser.setInput(new StringReader(xml == null ? "" : xml));
    }

    public XmlPullParser getParser() {
        return parser;
    }

    public void setDispatcher(Object dispatcher) {
        this.dispatcher = dispatcher;
    }

    public Object getDispatcher() {
        return dispatcher;
    }

    public int getEventType() throws XmlPullParserException {
        return parser.getEventType();
    }

    public int next() throws XmlPullParserException, IOException {
        return parser.next();
    }

    public String getName() {
        return parser.getName();
    }

    /** The attribute of the current start tag, or null when it is absent. */
    public String getAttributeValue(String name) {
        // The null namespace matches the attribute by local name alone, which fits with namespace
        // processing left off.
        return parser.getAttributeValue(null, name);
    }

    /** Every attribute of the current start tag, by name. */
    public HashMap<String, String> getAttributes() {
        // A new map on each call, so every <item> owns its map; a tag with no attributes gives an
        // empty map.
        HashMap<String, String> map = new HashMap<String, String>();
        // Off a start tag, XmlPullParser reports a count of -1, so the loop adds nothing and the
        // map stays empty.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        return map;
    }

    /** The text of the current element; leaves the parser on its end tag. */
    public String nextText() throws XmlPullParserException, IOException {
        return parser.nextText();
    }
}
