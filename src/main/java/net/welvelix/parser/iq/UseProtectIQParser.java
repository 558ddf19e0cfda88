/*
 * Parses the result of using a protection, which carries only error details, and passes the error
 * code and description to the ConnectionListener when the document ends. parseIQPackage resets the
 * code before startParsing, so 0 means no error element appeared.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;

public class UseProtectIQParser extends BaseIQParser implements IqParseListener {
    private final String parseName = "ParseUseProtect";
    private final String errorTag = "error";

    private int errorCode;
    private String errorDesc;


    public UseProtectIQParser() {

    }

    @Override
    public void parseIQPackage(IqRequest iq, String iqTagName,
            ConnectionListener callback) throws Exception {

        this.callback = callback;
        // Only the code is reset; errorDesc keeps the text from an earlier error on this instance
        // until a new error element replaces it.
        errorCode = 0;

        startParsing(iq, iqTagName, this);

    }

    @Override
    public void processErrorStartTag(String qName) {
        if (qName.equals(errorTag)) {
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
            // The code falls back to 0 through SafeParser, while desc is stored exactly as read.
            errorDesc = getAttribute("desc");
        }
    }

    @Override
    public void processSetStartTag(String qName) {

    }

    @Override
    public void processGetStartTag(String qName) {

    }

    /**
     * A successful use carries no data to read, so result tags are ignored.
     */
    @Override
    public void processResultStartTag(String qName) {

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
            // The description is passed even when the code is 0, so listeners should check the
            // code before showing it.
            this.callback.onJxaGetUseProtect(errorCode, errorDesc);
        }
    }
}
