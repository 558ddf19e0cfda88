/*
 * Refreshes the organisation information held by TalreraService and tells the screens it changed.
 * The base parser calls processResultStartTag for each tag, and an <infor> tag builds a new
 * OrganizationInfor that replaces the service's copy outright. When the document ends, onParseEnd
 * always broadcasts and carries the error code, so receivers can tell a failed reply from fresh
 * values.
 */
package net.calnovan;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;

import net.dalrira.OrganizationInfor;
import net.welvelix.parser.iq.BaseIQParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * Reads the organisation information (pushed at login and when it changes) into
 * TalreraService.mOrganizationInfor and broadcasts
 * Events.NOTIFY_UI_ORGANIZATION_INFOR, on which the screens refresh their hints.
 */
public class OrgInfoParser extends BaseIQParser implements IqParseListener {

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public OrgInfoParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        // Cleared for each packet so the broadcast reports this reply's code, not one left from an
        // earlier packet.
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

    /** <infor normalpricejd explevel reqcnt lastavatar/>: what creating costs and needs, and the requests waiting. */
    @Override
    public void processResultStartTag(String name) {
        // With no running service instance the tag is skipped, yet the broadcast still goes out,
        // so receivers see the old information or none.
        if ("infor".equals(name) && TalreraService.instance != null) {
            OrganizationInfor info = new OrganizationInfor();
            info.setNormalpricejd(getAttribute("normalpricejd"));
            info.setExplevel(getAttribute("explevel"));
            info.setReqcnt(getAttribute("reqcnt"));
            info.setLastavatar(getAttribute("lastavatar"));
            // The object is replaced, never merged, so an attribute missing from this tag is not
            // filled in from the previous object.
            TalreraService.instance.mOrganizationInfor = info;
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
        Intent intent = new Intent(Events.NOTIFY_UI_ORGANIZATION_INFOR);
        // The code is 0 when no error tag was read, and also when the code was missing or not a
        // number.
        intent.putExtra("code", errorCode);
        App.ctx.sendBroadcast(intent);
    }
}
