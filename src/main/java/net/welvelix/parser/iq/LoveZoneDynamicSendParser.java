/*
 * Turns the reply to a love-zone post into one broadcast that carries only the error code.
 * parseIQPackage clears the code and starts parsing with this object as the listener. An error tag
 * sets the code, result and set tags carry nothing this parser reads, and processEndDocument
 * triggers onParseEnd to send the Intent through App.ctx.
 */
package net.welvelix.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

/**
 * Reads the result of posting to the couple's love zone and broadcasts its code as
 * Events.NOTIFY_UI_SEND_LOVE_MSG_RESULT.
 */
public class LoveZoneDynamicSendParser extends BaseIQParser implements IqParseListener {

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        // Cleared first, so a reused parser reports 0 when this reply has no error tag.
        errorCode = 0;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            // 0 is passed as the fallback, so a code that isn't read looks like success.
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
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
    }

    @Override
    public void processEndTag(String name) {
    }

    @Override
    public void processStartDocument() {
    }

    @Override
    public void processEndDocument() {
        // Broadcasts once per reply, after every tag has been handled.
        onParseEnd();
    }

    @Override
    protected void onParseEnd() {
        super.onParseEnd();
        Intent intent = new Intent(Events.NOTIFY_UI_SEND_LOVE_MSG_RESULT);
        // Receivers read the outcome under the key code.
        intent.putExtra("code", errorCode);
        App.ctx.sendBroadcast(intent);
    }
}
