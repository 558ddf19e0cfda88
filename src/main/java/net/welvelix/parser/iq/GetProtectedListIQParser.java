/*
 * Builds the list of guarded users from one IQ reply and announces it as an Android broadcast.
 * parseIQPackage resets the code, the list and the selection before startParsing runs with this
 * object as the listener. Each item start tag becomes a ProtectInfo. processEndDocument calls
 * onParseEnd, which puts the code, the list and the selection into an Intent sent through App.ctx.
 */
package net.welvelix.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.dalrira.ProtectInfo;

/**
 * Reads the users the user guards (<item days rank fileid selected/>) and broadcasts them as
 * Events.NOTIFY_UI_REQUEST_GET_MY_PROTECT_USER_LIST_RESULT, with the selected one apart.
 */
public class GetProtectedListIQParser extends BaseIQParser implements IqParseListener {
    private ArrayList<ProtectInfo> infos;
    /**
     * This points at one element of infos rather than at a separate object. It is null when no
     * item is marked.
     */
    private ProtectInfo selected;

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        errorCode = 0;
        infos = new ArrayList<ProtectInfo>();
        selected = null;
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
        if ("item".equals(name)) {
            ProtectInfo info = new ProtectInfo();
            info.setJid(getAttribute("jid"));
            info.setNick(getAttribute("nick"));
            // days and rank get 0 as the fallback passed to parseIntOrDefault. jid, nick and
            // fileid are stored as given.
            info.setDays(SafeParser.parseIntOrDefault(getAttribute("days"), 0));
            info.setRank(SafeParser.parseIntOrDefault(getAttribute("rank"), 0));
            info.setPropFileId(getAttribute("fileid"));
            infos.add(info);
            // Only the exact string "1" marks an item. If several items are marked, the last one
            // wins: with A selected="1" and then B selected="1", the selection is B.
            if ("1".equals(getAttribute("selected"))) {
                selected = info;
            }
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
        Intent intent = new Intent(Events.NOTIFY_UI_REQUEST_GET_MY_PROTECT_USER_LIST_RESULT);
        intent.putExtra("code", errorCode);
        intent.putExtra("proList", infos);
        // The receiver gets null under "info" when no item was selected. "proList" always holds
        // the list, which is empty if the reply had no items.
        intent.putExtra("info", selected);
        App.ctx.sendBroadcast(intent);
    }
}
