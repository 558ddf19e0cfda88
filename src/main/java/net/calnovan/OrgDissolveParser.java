/*
 * Turns one IQ reply or push about a dissolved organisation into a UI broadcast. parseIQPackage
 * clears what the last packet left behind and starts the base parser, which calls the process*
 * methods as tags go by: an error tag sets errorCode, and an id tag fills orgId. At the end of the
 * document, onParseEnd sends the broadcast only when no error code was read, so a failed packet
 * produces no notice.
 */
package net.calnovan;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;

import net.welvelix.parser.iq.BaseIQParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * Reads the notice that an organisation was dissolved (the organisation's id) and broadcasts it as
 * Events.NOTIFY_UI_ORGANIZATION_DISSOLVE.
 */
public class OrgDissolveParser extends BaseIQParser implements IqParseListener {
    /**
     * Read from the text of <id>. It stays null when the packet has no such tag and is then
     * broadcast as null.
     */
    private String orgId;

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public OrgDissolveParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        // Both fields are cleared for each packet so a packet never inherits the error or id of an
        // earlier one parsed by the same instance.
        errorCode = 0;
        orgId = null;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            // A missing or non-numeric code comes back as the parse default 0, which onParseEnd
            // treats as success.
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
        if ("id".equals(name)) {
            orgId = readText();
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
        onParseEnd();
    }

    @Override
    protected void onParseEnd() {
        super.onParseEnd();
        if (errorCode == 0) {
            Intent intent = new Intent(Events.NOTIFY_UI_ORGANIZATION_DISSOLVE);
            // The receivers read the id under "" and under "id".
            intent.putExtra("", orgId);
            intent.putExtra("id", orgId);
            App.ctx.sendBroadcast(intent);
        }
    }
}
