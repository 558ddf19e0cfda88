/*
 * Turns each item element of a result IQ into a PersonRecommendedBackground and, when the document
 * ends, hands the whole list to the callback as one PERSION_TUIJIAN_BACKGROUND event.
 * parseIQPackage stores the callback, clears the current item and starts a fresh list before
 * startParsing, so a reused parser does not append to the previous packet's list. Only result
 * start tags are handled; error, set and get tags are ignored.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import java.util.ArrayList;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.dalrira.PersonRecommendedBackground;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class PersonRecommendBackgroundParser extends BaseIqParser implements IqTagParser.IqParseListener {

	private String TAG = "PersonRecommedBackgroundIQParser";

	private PersonRecommendedBackground currentBackground;
	/**
	 * Filled in document order with one entry per item tag, and sent as the event data even when
	 * empty.
	 */
	private ArrayList<PersonRecommendedBackground> backgrounds;
	
	@Override
	public void parseIQPackage(IqRequest mStanza, String tag,
			EventCallback connectionListener) throws Exception {
		this.callback = connectionListener;
		currentBackground = null;
		backgrounds= new ArrayList<PersonRecommendedBackground>();
		startParsing(mStanza, tag, this);
	}

	@Override
	public void processErrorStartTag(String localPart) {
		
	}

	@Override
	public void processSetStartTag(String localPart) {
	}

	@Override
	public void processGetStartTag(String localPart) {
	}

	@Override
	public void processResultStartTag(String localPart) {
		if("item".equals(localPart)){
			currentBackground = new PersonRecommendedBackground();
			String id= getAttValue("fileid");
			currentBackground.setFileid(id);
			String largeFileid = getAttValue("largefileid");
			currentBackground.setLargeFileid(largeFileid);
			int cost = SafeParser.parseIntOrDefault(getAttValue("yinbi"), 0);
			currentBackground.setSilver(cost);
			String purchased = getAttValue("purchased");
			// Any non-empty value other than "0" counts as purchased: "1" or "yes" give true,
			// while "0", empty or absent give false.
			boolean isPurchased = TextUtils.isEmpty(purchased) ? false
					: !purchased.equals("0");
			currentBackground.setPurchased(isPurchased);
			
			String show = getAttValue("new");
			boolean isNew = TextUtils.isEmpty(show) ? false
					: !show.equals("0");
			currentBackground.setNew(isNew);
			
			String title = getAttValue("name");
			currentBackground.setName(title);
			
			int backgroundId = SafeParser.parseIntOrDefault(getAttValue("id"), 0);
			currentBackground.setId(backgroundId);
			
			// Each item is added as soon as its start tag is read, because all of its data comes
			// from attributes.
			backgrounds.add(currentBackground);
		}

	}

	@Override
	public void processEndTag(String localPart) {
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		dispatchResult();
	}
	
	@Override
	protected void dispatchResult() {
		super.dispatchResult();
		if(callback != null){
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.PERSION_TUIJIAN_BACKGROUND);
			event.setData(backgrounds);
			callback.onEvent(event);
		}
	}

}
