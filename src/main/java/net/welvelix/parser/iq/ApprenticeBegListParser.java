/*
 * Gathers the beg list during a streaming XML parse and sends it out as an Android broadcast when
 * the document ends. The action fixed at construction decides which receivers get it.
 * parseIQPackage resets the code and list, start tags under a result fill them, and
 * processEndDocument leads to onParseEnd, which sends the Intent.
 */
package net.welvelix.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.dalrira.MasterAndApprenticeInformation;

/**
 * Reads a reply about the users who beg to become the current user's apprentice (<item jid nick
 * avatar/>) and broadcasts them as "list" with the error "code" under the given action
 * (Events.NOTIFY_UI_GET_THE_APPRENTICE_BEG_LIST for the list, NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT
 * for an accepted beg).
 */
public class ApprenticeBegListParser extends BaseIQParser implements IqParseListener {
    private final String action;
    private ArrayList<MasterAndApprenticeInformation> begs;

    public ApprenticeBegListParser(String action) {
        this.action = action;
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        errorCode = 0;
        // A fresh list per parse keeps a list already put into a sent Intent from growing with a
        // later reply.
        begs = new ArrayList<MasterAndApprenticeInformation>();
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        // Falls back to 0 for a missing or non-numeric code, the same value as a reply with no
        // error tag.
        if ("error".equals(name))
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
    }

    /**
     * Set tags are ignored here, unlike in the item-map parsers, so only a result reply fills the
     * list.
     */
    @Override
    public void processSetStartTag(String name) {
    }

    @Override
    public void processGetStartTag(String name) {
    }

    @Override
    public void processResultStartTag(String name) {
        if ("item".equals(name)) {
            MasterAndApprenticeInformation info = new MasterAndApprenticeInformation();
            info.setJid(getAttribute("jid"));
            info.setNickname(getAttribute("nick"));
            info.setAvatar(getAttribute("avatar"));
            // the beg's words, kept as the sig the beg list shows
            info.setSig(getAttribute("words"));
            begs.add(info);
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
        App.ctx.sendBroadcast(new Intent(action).putExtra("code", errorCode).putExtra("list", begs));
    }
}
