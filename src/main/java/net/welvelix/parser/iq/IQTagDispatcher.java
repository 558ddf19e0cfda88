/*
 * Drives a pull parser over one IQ packet and turns its events into TagListener calls. The IQ
 * type, given up front or read from the iq element, picks the start-tag callback that every later
 * start tag goes to, so one listener can handle result, set, get and error replies differently.
 * The walk stops at the end of the iq element or of the document, and processEndDocument is called
 * once either way.
 */
package net.welvelix.parser.iq;

import java.io.IOException;

import net.calnovan.IQType;
import net.xml.PullParserWrapper;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Walks one IQ packet and hands every start tag to the listener method for the IQ's type
 * (error, set, get or result), every end tag to processEndTag, and the document's start and end
 * (the end of the iq element ends the document).
 */
public class IQTagDispatcher {

    public interface TagListener {
        void processErrorStartTag(String name);

        void processSetStartTag(String name);

        void processGetStartTag(String name);

        void processResultStartTag(String name);

        void processEndTag(String name);

        void processStartDocument();

        void processEndDocument();
    }

    private final PullParserWrapper parser;
    /**
     * Not final: when null, it is filled from the first iq start tag and then kept.
     */
    private IQType type;
    private final TagListener listener;

    /**
     * @param type the type of the request; when null, the type attribute of the iq element decides.
     */
    public IQTagDispatcher(PullParserWrapper parser, IQType type, TagListener listener) {
        this.parser = parser;
        this.type = type;
        this.listener = listener;
    }

    public void start() throws XmlPullParserException, IOException {
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_DOCUMENT) {
                listener.processStartDocument();
            } else if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                // The iq tag itself is passed on below under the type just read.
                if (type == null && "iq".equals(name)) {
                    type = typeOf(parser.getAttributeValue("type"));
                }
                if (type == IQType.ERROR) {
                    listener.processErrorStartTag(name);
                } else if (type == IQType.SET) {
                    listener.processSetStartTag(name);
                } else if (type == IQType.GET) {
                    listener.processGetStartTag(name);
                } else {
                    listener.processResultStartTag(name);
                }
            } else if (event == XmlPullParser.END_TAG) {
                listener.processEndTag(parser.getName());
                if ("iq".equals(parser.getName())) {
                    // The packet ends here; an unclosed stream header before it or anything
                    // after it in the buffer is not part of it.
                    break;
                }
            }
            event = parser.next();
        }
        // Reached after END_DOCUMENT or the iq break; not reached if the parser throws.
        listener.processEndDocument();
    }

    private static IQType typeOf(String type) {
        if ("error".equals(type)) {
            return IQType.ERROR;
        } else if ("set".equals(type)) {
            return IQType.SET;
        } else if ("get".equals(type)) {
            return IQType.GET;
        }
        // A missing or unknown type, such as null or "result", maps to RESULT.
        return IQType.RESULT;
    }
}
