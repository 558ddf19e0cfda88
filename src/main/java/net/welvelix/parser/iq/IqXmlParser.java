/*
 * Wraps a pull parser around one IQ XML string and walks it with an IQTagDispatcher that reports
 * to the given listener.
 */
package net.welvelix.parser.iq;

import java.io.IOException;

import net.calnovan.IQType;
import net.xml.PullParserWrapper;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The pull parser of one IQ packet: feeds its tags to a listener through an IQTagDispatcher.
 */
public class IqXmlParser extends PullParserWrapper {

    public interface IqParseListener extends net.welvelix.parser.iq.IqParseListener {
    }

    private final IQType requestType;
    private final IQTagDispatcher.TagListener listener;

    public IqXmlParser(String xml, IQType requestType, IQTagDispatcher.TagListener listener)
            throws XmlPullParserException {
        // requestType may be null, in which case the iq element's type attribute decides.
        this.requestType = requestType;
        this.listener = listener;
        setInput(xml);
    }

    public void parse() throws XmlPullParserException, IOException {
        // A new dispatcher per call, registered with the wrapper before the walk starts.
        IQTagDispatcher dispatcher = new IQTagDispatcher(this, requestType, listener);
        setDispatcher(dispatcher);
        dispatcher.start();
    }
}
