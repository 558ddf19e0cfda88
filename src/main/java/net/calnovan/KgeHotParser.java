/*
 * Turns an IQ result into a list of KgeHot items plus a more flag and posts both as a KgeHotEvent
 * on the default EventBus when the document ends. parseIQPackage replaces the list and clears the
 * flag before each parse, so one instance can be reused. Each item tag hands its own field reading
 * to KgeHot.parse with this parser.
 */
package net.calnovan;

import com.elvavan.cnmeach.module.kgehome.KgeHot;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqParserManager.IqParseListener;

public class KgeHotParser extends BaseIqParser implements IqParseListener {
	ArrayList<KgeHot> hots = new ArrayList<KgeHot>();
	String more;
	@Override
    public void parseIQPackage(IqRequest rq, String response,EventCallback callback)
            throws Exception {
		resultCode = 0;
		this.callback = callback;
		hots = new ArrayList<KgeHot>();
		more = null;
		parseXml(rq,response,this);
    }
	
	@Override
    public void processErrorStartTag(String name) {
        
    }
    @Override
    public void processSetStartTag(String name) {
        
    }
    @Override
    public void processGetStartTag(String name) {
        
    }
	@Override
    public void processResultStartTag(String name) {
	    switch (name) {
	    case "item":
	        KgeHot hot = new KgeHot();
	        // Passes this parser so KgeHot can read the current item tag itself.
	        hot.parse(this);
	        hots.add(hot);
	        break;
	    case "kge":
	        // When several kge tags appear, only the last one's more attribute counts.
	        more = getAttValue("more");
	        break;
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
        KgeHotEvent event = new KgeHotEvent();
        // A missing kge tag or "more" attribute gives false; the flag is true only for the exact text
        // "true".
        event.isMore = "true".equals(more);
        // The copy keeps the posted list apart from the parser's own list.
        event.kgeHots = new ArrayList<KgeHot>(hots);
        EventBus.getDefault().post(event);
    }
    
    /**
     * Defaults give an empty list and false when a field is not set.
     */
    public static class KgeHotEvent {
        public boolean isMore = false;
        public ArrayList<KgeHot> kgeHots = new ArrayList<KgeHot>();
    }
}
