/*
 * Parses a share text reply into its text, link, type and picture, then reports it two ways:
 * through the ConnectionListener callback, if one is set, and as a ShareInfo posted on the default
 * EventBus. parseIQPackage resets only errorCode and text before startParsing. At the end of the
 * document onParseEnd unescapes the link and sends both notifications.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import com.elvavan.cnmeach.common.util.SafeParser;

import de.greenrobot.event.EventBus;

import net.dalrira.ShareInfo;
import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;

public class GetTaskShareTextIQParser extends BaseIQParser implements IqParseListener {
    private final String parseName = "ParseGetTaskShareText";
    private final String errorTag = "error";

    private int errorCode;
    private String text;
    private String link;
    private String type, pic;

    public GetTaskShareTextIQParser() {
    }

    @Override
    public void parseIQPackage(IqRequest iq, String iqTagName,
            ConnectionListener callback) throws Exception {

        this.callback = callback;
        errorCode = 0;
        // Only errorCode and text are reset here; link, type and pic keep the values from an
        // earlier reply on this instance when the new reply omits those elements.
        text = "";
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
        if (qName.equals("text")) {
            text = readText();
        } else if ("link".equals(qName)) {
            link = readText();
        }else if ("type".equals(qName)) {
            type = readText();
        } else if ("pic".equals(qName)) {
            pic = readText();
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
        // Turns each "&amp;" in the link into "&", so "a?x=1&amp;y=2" becomes "a?x=1&y=2"; an
        // empty or null link is skipped.
        if(!TextUtils.isEmpty(link)) {
        	link = link.replace("&amp;", "&");
        }
        if (this.callback != null) {
            this.callback.onJxaGetTaskShareText(errorCode, text, link,type);
        }
        
        // The ShareInfo is built and posted even when no callback is set and even after an error,
        // so EventBus subscribers always receive one per parsed document.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setType(type);
        shareInfo.setText(text);
        shareInfo.setLink(link);
        shareInfo.setPic(pic);
        
		EventBus.getDefault().post(shareInfo);
    }
}
