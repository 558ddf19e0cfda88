/*
 * Builds a ChargeIndexInfo from the recharge-page reply and sends it to the callback, with the
 * error code, as one XMPP_CHARGE_INDEX_INFO event. parseIQPackage creates the info object and its
 * ad list and hands the list over before parsing. Each <ad> url is then added through the local
 * field. The <vip> tag fills the level and expiry. The end of the document triggers deliverResult.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.dalrira.ChargeIndexInfo;

/**
 * Reads the top of the recharge page: the user's VIP level and expiry (<vip level expired/>) and the
 * banner ads (<ad url/>).
 */
public class ChargeHomeParser extends BaseIqParser implements IqParseListener {
    private ChargeIndexInfo info;
    private ArrayList<String> ads;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        info = new ChargeIndexInfo();
        ads = new ArrayList<String>();
        // Handed over while still empty; every <ad> read later is added through the ads field, not
        // by a second set call.
        info.setAdInfos(ads);
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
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
        if ("vip".equals(name)) {
            // The level falls back to the default 0 passed here; a second <vip> tag overwrites the
            // values of the first.
            info.setVipLevel(SafeParser.parseIntOrDefault(getAttValue("level"), 0));
            // The expiry as the server sends it, in milliseconds.
            info.setVipExpired(SafeParser.parseLongOrDefault(getAttValue("expired"), 0));
        } else if ("ad".equals(name)) {
            // An <ad> without a url adds null, so code that reads the ad list must allow null
            // entries.
            ads.add(getAttValue("url"));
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
        deliverResult();
    }

    @Override
    protected void deliverResult() {
        super.deliverResult();
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.XMPP_CHARGE_INDEX_INFO);
        event.setResponseCode(errorCode);
        event.setData(info);
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
