/*
 * Turns the reply to leaving an organisation into a broadcast for the screens. Only the error tag
 * matters, because processResultStartTag ignores every tag. When the document ends, onParseEnd
 * broadcasts only if no error code was found, so a failed exit sends nothing.
 */
package net.calnovan;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;

import net.welvelix.parser.iq.BaseIQParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * Reads the result of leaving the organisation and, when it succeeded, broadcasts
 * Events.NOTIFY_UI_ORGANIZATION_EXIT.
 */
public class OrgExitParser extends BaseIQParser implements IqParseListener {

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public OrgExitParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        // Cleared for each packet so that an error from an earlier reply cannot suppress this
        // reply's broadcast.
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
        if (errorCode == 0) {
            Intent intent = new Intent(Events.NOTIFY_UI_ORGANIZATION_EXIT);
            // Because of the check above, this extra always carries 0.
            intent.putExtra("code", errorCode);
            App.ctx.sendBroadcast(intent);
        }
    }
}
