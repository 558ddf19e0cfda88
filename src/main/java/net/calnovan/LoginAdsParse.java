/*
 * Reads item tags of an IQ result into AD objects and, when the document ends, posts each one to
 * RxBus with its ads_type as the first argument. The list is rebuilt at the start of every parse,
 * so only ads from the current response are posted. An error tag's code is kept in errorCode,
 * which is reset to 0 per parse.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.talrera.lib.utils.RxBus;

import java.util.ArrayList;

import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqParserManager.IqParseListener;

public class LoginAdsParse extends BaseIqParser implements IqParseListener {
    private final String proposeTag = "SendProposeParse";
    private final String errorTag = "error";
    private ArrayList<AD> ads = new ArrayList<LoginAdsParse.AD>();
    private int errorCode;

    @Override
    public void parseIQPackage(IqRequest rq, String response,EventCallback callback)
            throws Exception {
        this.callback = callback;
        errorCode = 0;
        ads = null;
        ads = new ArrayList<LoginAdsParse.AD>();
        parseXml(rq, response, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if (name.equals(errorTag)) {
            // The code attribute is parsed with 0 as its fallback.
            errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
        }
    }
    @Override
    public void processSetStartTag(String name) {
        
    }
    @Override
    public void processGetStartTag(String name) {
        
    }
	@Override
    public void processResultStartTag(String name) {
		if (name.equals("item")) {
			AD ad = new AD();
			ad.pic = getAttValue("pic");
			ad.link = getAttValue("link");
			ad.ads_type = getAttValue("ads_type");
			ad.version = getAttValue("version");
			// Items are kept in document order, duplicates included.
			ads.add(ad);
		}
	}
	@Override
    public void processEndTag(String localName) {
	    
	}
    @Override
    public void processStartDocument() {
        
    }
    @Override
    public void processEndDocument() {
        onParseFinished();
    }
    
    @Override
    protected void onParseFinished() {
        // The base class runs its own finish step before any ad is posted.
        super.onParseFinished();
        for (AD ad : ads) {
            // One post per ad, in document order; two ads sharing an ads_type are both posted.
            RxBus.post(ad.ads_type, ad);
        }
    }

    /**
     * An inner, non-static class, so each AD holds a reference to the parser instance that created
     * it.
     */
    public class AD {
        public String pic;
        public String link;
        public String ads_type;
        public String version;

    }
}
