/*
 * Reads the <bonus> tag into a Bonus and, once the document ends, broadcasts it through App.ctx.
 * The intent carries the int error code as "code" and a Bundle under "data" holding the Bonus as
 * "bonus". Set and result tags share one handler, and the ConnectionListener argument is unused.
 */
package net.welvelix.parser.iq;

import android.content.Intent;
import android.os.Bundle;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.dalrira.Bonus;

/**
 * Reads what a brotherhood red packet gave back (<bonus type amount/>) and broadcasts it as
 * Events.NOTIFY_UI_SWORN_RED_PACKET.
 */
public class SwornEnvelopeParser extends BaseIQParser implements IqParseListener {
    private Bonus bonus;

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        errorCode = 0;
        // A new Bonus per parse means the broadcast always carries one, even when the reply holds
        // no <bonus> tag or is an error.
        bonus = new Bonus();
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
        if ("bonus".equals(name)) {
            // The money the red packet gave back, if any: its kind (gold or jindou) and amount.
            bonus.setType(getAttribute("type"));
            bonus.setAmount(getAttribute("amount"));
            // haveReward depends on the amount attribute alone. It is true when getAttribute
            // returns a non-null amount and false otherwise, whatever the type.
            bonus.setHaveReward(getAttribute("amount") != null);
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
        // The base class's end handling runs before the broadcast is sent.
        super.onParseEnd();
        Intent intent = new Intent(Events.NOTIFY_UI_SWORN_RED_PACKET);
        Bundle data = new Bundle();
        data.putSerializable("bonus", bonus);
        intent.putExtra("code", errorCode);
        intent.putExtra("data", data);
        App.ctx.sendBroadcast(intent);
    }
}
