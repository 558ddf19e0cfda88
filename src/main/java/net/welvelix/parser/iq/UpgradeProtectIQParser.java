/*
 * Parses the result of upgrading a protect level into an error code, the new level text and an
 * error description, and passes all three to the ConnectionListener. parseIQPackage resets the
 * code and the level before startParsing, and onParseEnd delivers the values when the document
 * ends.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;

public class UpgradeProtectIQParser extends BaseIQParser implements IqParseListener {
    private final String parseName = "ParseUpGradeProtectLevel";
    private final String errorTag = "error";

    private int errorCode;

    private String newLevel;
    private String errorDesc;

    public UpgradeProtectIQParser() {

    }

    @Override
    public void parseIQPackage(IqRequest iq, String iqTagName,
            ConnectionListener callback) throws Exception {

        this.callback = callback;
        errorCode = 0;

        // newLevel starts as "" so a failed upgrade reports an empty level; errorDesc is not reset
        // here and keeps the text from an earlier error on this instance.
        newLevel = "";

        startParsing(iq, iqTagName, this);

    }

    @Override
    public void processErrorStartTag(String qName) {
        if (qName.equals(errorTag)) {
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
            // The description is stored exactly as read, next to the numeric code that falls back
            // to 0.
            errorDesc =  getAttribute("desc");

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
        if (qName.equals("newlevel")) {
            // The new level is kept as raw text, and no number conversion happens here.
            newLevel = readText();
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
            // All three values are passed every time; on success errorCode is 0 and errorDesc is
            // whatever it last held.
            this.callback.onJxaUpgradeProtectLevel(errorCode, newLevel, errorDesc);
        }
    }
}
