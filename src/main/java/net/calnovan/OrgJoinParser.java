/*
 * Reports the outcome of a request to join an organisation through one broadcast. The base parser
 * feeds tags to the process* methods: <error> fills both the numeric and the text form of the
 * code, and <ispass> records whether the user was admitted at once. onParseEnd broadcasts in every
 * case, so receivers tell success from failure by whether the code extra is null.
 */
package net.calnovan;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;

import net.welvelix.parser.iq.BaseIQParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * Reads the result of asking to join an organisation: whether the user is in at once (ispass) or the
 * error code, and broadcasts it as Events.NOTIFY_UI_ORGANIZATION_JION ("code" is the error code as
 * text, null on success).
 */
public class OrgJoinParser extends BaseIQParser implements IqParseListener {
    /**
     * Holds the code attribute exactly as received. This, not errorCode, is what the broadcast
     * carries.
     */
    private String errorText;
    /**
     * Stays false on error or when <ispass> is absent, so a failed request never reads as
     * admitted.
     */
    private boolean pass;

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public OrgJoinParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        errorCode = 0;
        errorText = null;
        pass = false;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
            errorText = getAttribute("code");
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
        if ("ispass".equals(name)) {
            // 1: joined at once; otherwise the request waits for the chairman.
            pass = "1".equals(readText());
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
        Intent intent = new Intent(Events.NOTIFY_UI_ORGANIZATION_JION);
        intent.putExtra("code", errorText);
        // For example, a reply with <ispass>1</ispass> and no error gives code null and isPass
        // true. An error reply gives the code as its text and isPass false.
        intent.putExtra("isPass", pass);
        App.ctx.sendBroadcast(intent);
    }
}
