/*
 * Turns one IQ reply into an error code and a list of item attribute maps and reports them through
 * the stored callback. parseIQPackage resets the fields and gives this object to startParsing as
 * the listener. The tag handlers gather data, and processEndDocument calls deliverResult to send
 * it. An error tag with code="4" and no items yields code 4 and an empty list.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;
import java.util.HashMap;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

/**
 * Reads the reply to moblove:saddle:rank:passive: the error code, and the
 * attributes of each <item> as a map, and reports them as an ALXmppEvent GET_SPEED_PASSION_LIST.
 */
public class SaddlePassiveRankParser extends BaseIqParser implements IqParseListener {
    private ArrayList<HashMap<String, String>> items;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        // This is reset on each call so a reused parser starts from "no error".
        errorCode = 0;
        // A fresh list keeps the list in any earlier event unchanged.
        items = new ArrayList<HashMap<String, String>>();
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
        }
    }

    /** A server push arrives as a set and carries the same tags as a result. */
    @Override
    public void processSetStartTag(String name) {
        processResultStartTag(name);
    }

    @Override
    public void processGetStartTag(String name) {
    }

    @Override
    public void processResultStartTag(String name) {
        if ("item".equals(name)) {
            items.add(getAttributes());
        }
    }

    @Override
    public void processEndTag(String name) {
    }

    @Override
    public void processStartDocument() {
    }

    @Override
    public void processEndDocument() {
        deliverResult();
    }

    @Override
    protected void deliverResult() {
        super.deliverResult();
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_SPEED_PASSION_LIST);
        event.setResponseCode(errorCode);
        event.setData(items);
        // The event reaches nobody when no callback was passed in.
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
