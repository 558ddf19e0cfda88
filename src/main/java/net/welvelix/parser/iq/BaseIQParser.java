/*
 * Shared base for IQ packet parsers. startParsing wraps the packet text in an IQXmlParser, which
 * builds an IQTagDispatcher from the request's IQ type and a TagListener and then starts it. While
 * that dispatch runs, subclasses read the current element through readText, getAttribute and
 * getAttributes, which all go through the xmlParser field, so they belong inside listener
 * callbacks during a parse. parseIQPackage and onParseEnd do nothing here, so subclasses supply
 * the behaviour; the IQ type field defaults to RESULT.
 */
package net.welvelix.parser.iq;

import java.io.IOException;
import java.util.HashMap;

import net.calnovan.IQType;
import net.xml.PullParserWrapper;

import org.xmlpull.v1.XmlPullParserException;

public class BaseIQParser extends PacketParser implements ConnectionIQParser {
    private final String tag;
    protected final String errorTag;
    protected net.calnovan.ConnectionListener callback;
    protected IQXmlParser xmlParser;
    protected IQType iqType;
    public boolean forbidden;

    protected class IQXmlParser extends PullParserWrapper {
        protected IQType requestType;
        private IQTagDispatcher.TagListener listener;

        protected IQXmlParser(String paramString, IQType paramIQType,
                              IQTagDispatcher.TagListener paramListener) throws XmlPullParserException {
            this.requestType = paramIQType;
            this.listener = paramListener;
            setInput(paramString);
        }

        protected void parse() throws XmlPullParserException, IOException {
            IQTagDispatcher dispatcher = new IQTagDispatcher(this, this.requestType, this.listener);
            setDispatcher(dispatcher);
            dispatcher.start();
        }
    }

    public BaseIQParser() {
        this.tag = "IQParser";
        this.iqType = IQType.RESULT;
        this.errorTag = "error";
        this.forbidden = false;
    }

    @Override
    public void parseIQPackage(net.calnovan.IqRequest paramIqRequest,
                               String paramString, net.calnovan.ConnectionListener paramConnectionListener)
            throws Exception {
    }

    protected void startParsing(net.calnovan.IqRequest paramIqRequest,
                                String paramString, IQTagDispatcher.TagListener paramListener) {
        // Any exception while building or running the parser is printed and swallowed. Callers get
        // no exception, and the listener may have seen only part of the document.
        try {
            // getIq on the request supplies the IQType that the dispatcher is built with.
            this.xmlParser = new IQXmlParser(paramString,
                    paramIqRequest.getIq(), paramListener);
            this.xmlParser.parse();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Returns the element text from nextText, or null when reading fails; the error is printed,
     * not thrown.
     */
    protected String readText() {
        String str;
        try {
            str = this.xmlParser.nextText();
        } catch (Exception localException) {
            localException.printStackTrace();
            str = null;
        }
        return str;
    }

    protected String getAttribute(String paramString) {
        return this.xmlParser.getAttributeValue(paramString);
    }

    /**
     * Every attribute of the current tag, by name; only valid while a parse is running.
     */
    protected HashMap<String, String> getAttributes() {
        return this.xmlParser.getAttributes();
    }

    protected void onParseEnd() {
    }
}
