/*
 * Fills an Intimate from a detail reply and broadcasts it when the document ends. The <intimate>
 * tag supplies id, action, name and launch. Each <user> tag becomes a Fellow appended in document
 * order. An <error> tag sets errorCode and copies its code and desc into the Intimate. onParseEnd
 * then sends App.ctx a broadcast with the int code as "code" and a Bundle under "data" holding the
 * Intimate as "intimate". The ConnectionListener argument is not used.
 */
package net.welvelix.parser.iq;

import android.content.Intent;
import android.os.Bundle;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.dalrira.Fellow;
import net.dalrira.Intimate;

/**
 * Reads a sworn brotherhood (<intimate id action> with its <user jid nick avatar seniority isjoin/>
 * members; an error's code and text go into the Intimate) and broadcasts it as
 * Events.NOTIFY_UI_SWORN_DETAILS_RESULT.
 */
public class SwornDetailParser extends BaseIQParser implements IqParseListener {
    private Intimate intimate;

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        errorCode = 0;
        intimate = new Intimate();
        // Created before startParsing so the <user> handler can append without a null check; a
        // reply without members still delivers an empty list.
        intimate.setFellows(new ArrayList<Fellow>());
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
            intimate.setErrorCode(getAttribute("code"));
            intimate.setErrorDesc(getAttribute("desc"));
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
        if ("intimate".equals(name)) {
            intimate.setId(getAttribute("id"));
            intimate.setAction(getAttribute("action"));
            intimate.setName(getAttribute("name"));
            intimate.setLaunch(getAttribute("launch"));
        } else if ("user".equals(name)) {
            Fellow fellow = new Fellow();
            fellow.setJid(getAttribute("jid"));
            fellow.setUsername(getAttribute("nick"));
            fellow.setAvatar(getAttribute("avatar"));
            fellow.setSeniority(getAttribute("seniority"));
            // isjoin is parsed to an int with 0 as the default passed in; other member fields stay
            // strings.
            fellow.setIsJoin(SafeParser.parseIntOrDefault(getAttribute("isjoin"), 0));
            intimate.getFellows().add(fellow);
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
        Intent intent = new Intent(Events.NOTIFY_UI_SWORN_DETAILS_RESULT);
        Bundle data = new Bundle();
        data.putSerializable("intimate", intimate);
        // Receivers read the code from the intent and the Intimate from the "data" Bundle, so both
        // keys must match on the receiving side.
        intent.putExtra("code", errorCode);
        intent.putExtra("data", data);
        App.ctx.sendBroadcast(intent);
    }
}
