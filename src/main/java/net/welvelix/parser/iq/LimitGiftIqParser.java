package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

/**
 * Limit gift iq parser
 */
public class LimitGiftIqParser extends BaseIQParser implements XmlIqParser.IListener {

    private final String parserName = "LimitGiftParser";
    private final String countTag = "count";
    private final String giftIdTag = "giftid";
    private int giftCount = 0;
    private String giftId = "";

    /**
     * Reads the remaining count of a limited gift and its id from the result text and reports both
     * to the listener.
     */
    public LimitGiftIqParser() {
    }

    /**
     * Parse iq package.
     *
     * @param iq         iq.
     * @param iqType     iq type.
     * @param connListen connect listen.
     * @throws Exception exception.
     */
    @Override
    public void parseIQPackage(IqRequest iq, String iqType,
                               ConnectionListener connListen) throws Exception {
        this.callback = connListen;
        // Both values are reset for each packet, so a response that lacks a tag reports 0 or an
        // empty id instead of the previous values.
        giftCount = 0;
        giftId = "";
        startParsing(iq, iqType, this);
    }

    /**
     * Process error start tag.
     *
     * @param name start tag.
     */
    @Override
    public void processErrorStartTag(String name) {

    }

    /**
     * Process set start tag.
     *
     * @param name start tag.
     */
    @Override
    public void processSetStartTag(String name) {
    }

    /**
     * Process get start tag.
     *
     * @param name start tag.
     */
    @Override
    public void processGetStartTag(String name) {
    }

    /**
     * Process result start tag.
     *
     * @param name start tag.
     */
    @Override
    public void processResultStartTag(String name) {
        if (countTag.equals(name)) {
            final String count = readText();
            // Non-numeric or missing text counts as 0 remaining.
            giftCount = SafeParser.parseIntOrDefault(count, 0);
        } else if (giftIdTag.equals(name)) {
            giftId = readText();
        }
    }

    /**
     * Process end tag.
     *
     * @param name end tag.
     */
    @Override
    public void processEndTag(String name) {

    }

    /**
     * Process start document.
     */
    @Override
    public void processStartDocument() {

    }

    /**
     * Process end document.
     */
    @Override
    public void processEndDocument() {
        onParseEnd();
    }

    /**
     * On parse end.
     */
    @Override
    protected void onParseEnd() {
        super.onParseEnd();
        if (callback != null) {
            // The arguments are passed as id first and then count; this order must match the
            // listener's signature.
            callback.onJxaGetLimitGiftRemainderCount(giftId, giftCount);
        }
    }
}
