/*
 * Fills a TiMuRightInfo from the <reward> tag of a knowledge-contest reply and sends it to the
 * callback, with the error code, as one XMPP_DATI_RIGHT_REQUEST event. parseIQPackage makes a new
 * info object and starts the parse. Set and result start tags both reach processResultStartTag.
 * The end of the document calls deliverResult.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.dalrira.TiMuRightInfo;

/**
 * Reads the reward for a right answer in the knowledge contest and the count of right answers.
 */
public class ContestRightParser extends BaseIqParser implements IqParseListener {
    private TiMuRightInfo info;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        // A new object for each parse; without a <reward> tag, the event carries the object
        // exactly as it was made here.
        info = new TiMuRightInfo();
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
        if ("reward".equals(name)) {
            // Each attribute is read on its own and falls back to the default 0 passed here, so
            // glory="5" with no jindou attribute gives rewardGlory 5 and rewardJindou 0. A second
            // <reward> tag overwrites all five fields.
            info.rewardGlory = SafeParser.parseIntOrDefault(getAttValue("glory"), 0);
            info.rewardJindou = SafeParser.parseIntOrDefault(getAttValue("jindou"), 0);
            info.rewardGoldKey = SafeParser.parseIntOrDefault(getAttValue("goldkey"), 0);
            info.rewardJindouKey = SafeParser.parseIntOrDefault(getAttValue("jindoukey"), 0);
            info.rightTimuNum = SafeParser.parseIntOrDefault(getAttValue("rightnum"), 0);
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
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.XMPP_DATI_RIGHT_REQUEST);
        event.setResponseCode(errorCode);
        event.setData(info);
        // With a null callback the event is built and then dropped.
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
