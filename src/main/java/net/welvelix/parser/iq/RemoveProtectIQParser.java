/*
 * Parses the result of removing a protection into an error code and a protected flag, and passes
 * both to the ConnectionListener. parseIQPackage clears both before startParsing, and
 * processEndDocument calls onParseEnd to deliver them.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;

public class RemoveProtectIQParser extends BaseIQParser implements IqParseListener {
    private final String parseName = "ParseRemoveProtect";
    private final String errorTag = "error";

    private boolean protectedFlag;
    private int errorCode;

    public RemoveProtectIQParser() {

    }

    @Override
    public void parseIQPackage(IqRequest iq, String iqTagName,
            ConnectionListener callback) throws Exception {

        this.callback = callback;
        errorCode = 0;

        // Clearing the flag here means a reply without a protected element reports false, not the
        // value from an earlier reply.
        protectedFlag = false;

        startParsing(iq, iqTagName, this);

    }

    @Override
    public void processErrorStartTag(String qName) {
        if (qName.equals(errorTag)) {
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
        }
    }

    @Override
    public void processSetStartTag(String qName) {

    }

    @Override
    public void processGetStartTag(String qName) {

    }

    @Override
    public void processResultStartTag(String qName) {
        if (qName.equals("protected")) {
            // Only the exact text "true" sets the flag; "True", "1" or empty text leave it false.
            if (readText().equals("true")) {
                protectedFlag = true;
            } else {
                protectedFlag = false;
            }
        }
    }

    @Override
    public void processEndTag(String qName) {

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
        if (this.callback != null) {
            // The flag is reported together with the error code, so the listener has to check the
            // code before relying on the flag.
            this.callback.onJxaGetRemoveProtect(errorCode, protectedFlag);
        }
    }
}
