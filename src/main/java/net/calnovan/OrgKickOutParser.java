/*
 * Handles both kinds of kick-out packet with one parser and chooses the output by the IQ type
 * recorded before parsing. A set is a push telling this user they were removed, and its <id> text
 * becomes a broadcast. Any other type is treated as the answer to a kick-out this user sent, and
 * only its error code goes to XmppEventNotifier. The push path broadcasts whether or not an error
 * tag was read.
 */
package net.calnovan;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;

import net.welvelix.parser.iq.BaseIQParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * Reads the notice that the user was put out of an organisation (a pushed set with the organisation's id) and
 * broadcasts it as Events.NOTIFY_UI_ORGANIZATION_KICKOUT_BY_OTHER; the answer to the chairman's own kick-out goes
 * to the screens as an ALXmppEvent ORG_KICKOUT with its error code.
 */
public class OrgKickOutParser extends BaseIQParser implements IqParseListener {
    /**
     * Filled only from the text of <id> and used only on the set path; on the other path it is
     * left unused.
     */
    private String orgId;

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public OrgKickOutParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        errorCode = 0;
        orgId = null;
        // Must be recorded before parsing starts, because onParseEnd branches on it after the
        // document ends.
        iqType = request.getIq();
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
        // For example, a result or error reply raises ORG_KICKOUT with its code, such as 0 for
        // success; only a set reaches the broadcast.
        if (iqType != IQType.SET) {
            XmppEventNotifier.getInstance().notifyEvent(ALXmppEventType.ORG_KICKOUT, errorCode);
        } else {
            Intent intent = new Intent(Events.NOTIFY_UI_ORGANIZATION_KICKOUT_BY_OTHER);
            // The receivers read the id under "" and under "id".
            intent.putExtra("", orgId);
            intent.putExtra("id", orgId);
            App.ctx.sendBroadcast(intent);
        }
    }
}
