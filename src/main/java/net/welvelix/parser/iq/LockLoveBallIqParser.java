package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

/**
 * Lock love ball iq parser.
 */
public class LockLoveBallIqParser extends BaseIQParser implements XmlIqParser.IListener {

    private final String parserName = "LockLoveBallParser";
    private final String errorTag2 = "error";
    private final String ballIdTag = "ballid";
    private final String jidTag = "jid";
    private int resultCode = 0;
    private String ballId;
    private String ballJid;

    /**
     * Reads the id and jid of a locked love ball and reports them with the error code, which is 0
     * on success.
     */
    public LockLoveBallIqParser() {
    }

    /**
     * Parse iq package.
     *
     * @param iq                     iq.
     * @param iqType                 iq type.
     * @param connectionListener connect listen.
     * @throws Exception exception.
     */
    @Override
    public void parseIQPackage(IqRequest iq, String iqType,
                               ConnectionListener connectionListener) throws Exception {
        this.callback = connectionListener;
        // All fields are reset per packet, so an earlier failure or ball cannot carry over into
        // this report.
        resultCode = 0;
        ballId = "";
        ballJid = "";
        startParsing(iq, iqType, this);
    }

    /**
     * Process error start tag.
     *
     * @param name start tag.
     */
    @Override
    public void processErrorStartTag(String name) {
        if (name.equals(errorTag2)) {
            // Unlike the other parsers here, a code attribute that is missing or unparsable
            // becomes 600 rather than 0, so an error element still counts as a failure.
            resultCode = SafeParser.parseIntOrDefault(getAttribute("code"), 600);
        }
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
        // The values are taken from the element text, not from attributes; a missing tag leaves an
        // empty string.
        if (ballIdTag.equals(name)) {
            ballId = readText();
        } else if (jidTag.equals(name)) {
            ballJid = readText();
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
            callback.onJxaGetLockLoveBallResult(resultCode, ballId, ballJid);
        }
    }
}
