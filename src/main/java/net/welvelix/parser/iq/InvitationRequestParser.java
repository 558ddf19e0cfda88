/*
 * Turns the reply to an invitation request into a broadcast Intent that carries only a code. No
 * content is read from result or set tags; only an error element's code matters, and
 * processEndDocument sends the broadcast through onParseEnd.
 */
package net.welvelix.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

/**
 * Reads the result of asking a couple for a wedding invitation and broadcasts its code (101: no such
 * wedding, 102: one's own, 103: already held, 104: already asked) as Events.NOTIFY_UI_GET_INVICATION_RESULT.
 */
public class InvitationRequestParser extends BaseIQParser implements IqParseListener {

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        // Reset so each reply starts from 0, which is what a reply without an error element
        // broadcasts.
        errorCode = 0;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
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
        onParseEnd();
    }

    @Override
    protected void onParseEnd() {
        super.onParseEnd();
        Intent intent = new Intent(Events.NOTIFY_UI_GET_INVICATION_RESULT);
        // Receivers read the int extra under the key code.
        intent.putExtra("code", errorCode);
        App.ctx.sendBroadcast(intent);
    }
}
