/*
 * Runs one parse of an IQ reply's text and gives subclasses what they need to read it. The entry
 * overloads pass an IqRequest down to the ClientConfigHolder form. startParsing builds an
 * IqXmlParser around the text and a listener that receives the tag events. The readers return the
 * attributes or text of the tag the parser is on. xmlParser is replaced on every parse, so the
 * readers only have meaning inside a listener hook of the running parse; the finishers are empty,
 * so a subclass's super call to one adds nothing.
 */
package net.welvelix.parser.iq;

import java.util.HashMap;

import net.calnovan.ClientConfigHolder;
import net.calnovan.EventCallback;
import net.calnovan.IQType;
import net.calnovan.IqPacket;
import net.calnovan.IqRequest;

/**
 * Base of the parsers that report through an EventCallback. It runs an IqXmlParser over the packet
 * text and lets the subclass read the current tag; the entry points, readers and finishers carry
 * every name the parsers call them by.
 */
public class BaseIqParser extends PacketParser implements IQSimpleParser {
    protected EventCallback callback;
    protected EventCallback eventCallback;
    protected ClientConfigHolder configHolder;
    protected IqXmlParser xmlParser;
    /**
     * Assigned only when the request has an IQ type, so otherwise it keeps the value from an
     * earlier parse.
     */
    protected IQType iqType;

    /**
     * The dispatcher's entry. A parser written against the packet form gets the request as an
     * IqPacket and the callback inside a ClientConfigHolder.
     */
    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        // A subclass that overrides this overload takes the call here; otherwise the request is
        // wrapped and passed further down.
        parseIQPackage(new IqPacket(request), xml, callback);
    }

    public void parseIQPackage(IqPacket packet, String xml, EventCallback callback) throws Exception {
        parseIQPackage(packet, xml, new ClientConfigHolder(callback));
    }

    /**
     * End of the chain and empty here, so a packet reaches a parser only through an overload that
     * parser overrides.
     */
    public void parseIQPackage(IqPacket packet, String xml, ClientConfigHolder configHolder) throws Exception {
    }

    /**
     * Parses the packet text, routing start tags by the request's IQ type (or by the iq element's
     * type when the request has none). A malformed packet is printed and dropped.
     */
    protected void startParsing(IqRequest request, String xml, IQTagDispatcher.TagListener listener) {
        try {
            if (request != null && request.getIq() != null) {
                iqType = request.getIq();
            }
            // The request's own IQ type is passed, not the stored iqType, so a type left over from
            // an earlier request never steers this parse.
            xmlParser = new IqXmlParser(xml, request == null ? null : request.getIq(), listener);
            xmlParser.parse();
        } catch (Exception e) {
            // The exception ends here, so callers of startParsing never see a parse failure and
            // carry on as if the parse had run.
            e.printStackTrace();
        }
    }

    protected void startParsing(IqRequest request, String xml, IqXmlParser.IqParseListener listener) {
        // The cast requires the listener to implement TagListener as well; if it does not, the
        // ClassCastException is thrown here, outside the try.
        startParsing(request, xml, (IQTagDispatcher.TagListener) listener);
    }

    /**
     * parseStream, parseXml, parse and parsePacket all forward to startParsing unchanged.
     */
    protected void parseStream(IqRequest request, String xml, IQTagDispatcher.TagListener listener) {
        startParsing(request, xml, listener);
    }

    protected void parseXml(IqRequest request, String xml, IQTagDispatcher.TagListener listener) {
        startParsing(request, xml, listener);
    }

    protected void parse(IqRequest request, String xml, IQTagDispatcher.TagListener listener) {
        startParsing(request, xml, listener);
    }

    protected void parsePacket(IqRequest request, String xml, IQTagDispatcher.TagListener listener) {
        startParsing(request, xml, listener);
    }

    /** The attribute of the current tag, or null. Only valid while a parse runs. */
    public String getAttValue(String name) {
        return xmlParser.getAttributeValue(name);
    }

    public String getAttribute(String name) {
        return getAttValue(name);
    }

    /** Every attribute of the current tag, by name. */
    public HashMap<String, String> getAttributes() {
        return xmlParser.getAttributes();
    }

    /** The text of the current element, or null when it cannot be read. */
    public String nextText() {
        // Any failure, including a call made before any parse has set xmlParser, is printed and
        // becomes null, so callers must allow a null text.
        try {
            return xmlParser.nextText();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * getText, readText and getNodeText return exactly what nextText returns, including null on
     * failure.
     */
    public String getText() {
        return nextText();
    }

    public String readText() {
        return nextText();
    }

    public String getNodeText() {
        return nextText();
    }

    /** Finishers, called by a subclass at the end of the document; each subclass delivers its own result. */
    protected void onParseEnd() {
    }

    protected void onParseFinished() {
    }

    protected void deliverResult() {
    }

    protected void dispatchResult() {
    }

    protected void notifyResult() {
    }

    protected void notifyListener() {
    }

    protected void postResult() {
    }

    protected void finishParsing() {
    }

    protected void deliver() {
    }

    protected void finish() {
    }
}
