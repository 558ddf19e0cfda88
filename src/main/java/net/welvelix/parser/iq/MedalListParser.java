/*
 * Reads a medal list response into ALMedal objects, each with its own list of MedalLevel entries,
 * and emits the whole list as a MEDAL_LIST event. An item start tag creates currentMedal and a
 * fresh level list, and level start tags append to that list. The item end tag attaches the levels
 * and adds the medal, so level tags are expected inside an item. parseIQPackage resets the medal
 * list before parsing, and onParseEnd delivers it at the end of the document.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import java.util.ArrayList;

import net.dalrira.ALMedal;
import net.dalrira.MedalLevel;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;
import com.elvavan.cnmeach.common.util.SafeParser;

public class MedalListParser extends BaseIqParser implements IqParseListener {
	protected final String parserName = "MedalIQPackactParser";
	private final String itemTag = "item";
	private ArrayList<ALMedal> medals;
	/**
	 * The medal being built between an item's start and end tags, shared with processEndTag.
	 */
	ALMedal currentMedal;
	/**
	 * Levels of currentMedal. It is replaced at each item start so that medals never share a list.
	 */
	private ArrayList<MedalLevel> levels;
	
	public MedalListParser() {
	}
	
	@Override
	public void parseIQPackage(IqRequest packetRequest, String jsonBody,
			EventCallback resultCallback) throws Exception {
		medals = new ArrayList<ALMedal>();
		this.callback = resultCallback;
		startParsing(packetRequest, jsonBody, this);
	}
	
	/**
	 * Passes the call to the base parser unchanged.
	 */
	@Override
	protected void startParsing(IqRequest packetRequest, String jsonBody,
			IqParseListener iqParseListener) {
		super.startParsing(packetRequest, jsonBody, iqParseListener);
	}
	
	@Override
	public void processErrorStartTag(String localName) {
		
	}
	
	@Override
	public void processSetStartTag(String localName) {
		
	}
	
	@Override
	public void processGetStartTag(String localName) {
		
	}
	
	@Override
	public void processResultStartTag(String localName) {
		if (localName.equals(itemTag)) {
			levels = new ArrayList<MedalLevel>();
			currentMedal = new ALMedal();
			currentMedal.setId(getAttValue("id"));
			currentMedal.setAvatar(getAttValue("fileid"));
			currentMedal.setAvatar2(getAttValue("fileid2"));
			currentMedal.setName(getAttValue("name"));
			currentMedal.setCondition(getAttValue("desc"));
			currentMedal.setExp(getAttValue("exp"));
			currentMedal.setGlmour(getAttValue("glamour"));
			currentMedal.setCurfileid(getAttValue("curfileid"));
			
			// open the medal
			int lighten = SafeParser.parseIntOrDefault(getAttValue("lighten"), 0);
			// lighten must be exactly 1 for the medal to count as active. 0, other numbers or
			// unreadable text give false.
			boolean b = lighten == 1 ? true : false;
			currentMedal.setActived(b);
			
			String s = getAttValue("canlight");
			// From here on lighten holds the parsed canlight value, which later drives
			// setConditionMet.
			lighten = SafeParser.parseIntOrDefault(getAttValue("canlight"), 0);
			// canLight is set only for the text "1"; otherwise it keeps the medal's default.
			if(!TextUtils.isEmpty(s) && s.equals("1")){
				currentMedal.setCanLight(true);
			}
			
			String canupgrade = getAttValue("canupgrade");
			if(!TextUtils.isEmpty(canupgrade) && canupgrade.equals("1")){
				currentMedal.setUpdate(true);
			}
			
			// meet the condition
			b = lighten == 1 ? true : false;
			// Condition-met reflects canlight == 1 because lighten was reassigned above. For
			// example, canlight "1" gives true here even when the lighten attribute is 0.
			currentMedal.setConditionMet(b);
			currentMedal.setCurlevel(getAttValue("curlevel"));
			
			String value = getAttValue("type");
			int convertIntInSafety = SafeParser.parseIntOrDefault(value, 0);
			// type and process are written straight to public fields, and each is 0 when missing
			// or not an integer.
			currentMedal.medalType = convertIntInSafety;
			value = getAttValue("process");
			convertIntInSafety = SafeParser.parseIntOrDefault(value, 0);
			currentMedal.medalProcess = convertIntInSafety;
		}
		
		// Checked separately from the item branch. Each level is appended to the levels list of
		// the most recent item.
		if (localName.equals("level")) {
			MedalLevel level = new MedalLevel();
			level.setLv(getAttValue("lv"));
			level.setDesc(getAttValue("desc"));
			level.setExp(getAttValue("exp"));
			level.setFileid(getAttValue("fileid"));
			level.setGlamour(getAttValue("glamour"));
			boolean b = SafeParser.parseIntOrDefault(getAttValue("lighten"), 0) == 1 ? true : false;
			
			if (b) {
				level.setLighten(true);
			}else {
				level.setLighten(false);
			}
			
			// Parses the canlight attribute, and only the value 1 sets canlight to true.
			int canupgrade = SafeParser.parseIntOrDefault(getAttValue("canlight"), 0);
			boolean canlight = canupgrade == 1 ? true : false;
			if(canlight){
				level.setCanlight(true);
			}else{
				level.setCanlight(false);
			}
			levels.add(level);
		}
	}
	
	@Override
	public void processEndTag(String localName) {
		if (localName.equals(itemTag)) {
			// The closing item tag finishes the medal: its level list is attached and it joins
			// medals in document order.
			currentMedal.setLevelList(levels);
			addMedal(currentMedal);
		}
	}
	
	@Override
	public void processStartDocument() {
		
	}
	
	@Override
	public void processEndDocument() {
		onParseEnd();
	}
	
	private void addMedal(ALMedal medal) {
		medals.add(medal);
	}
	
	@Override
	protected void onParseEnd() {
		super.onParseEnd();
		
		if (callback != null) {
			ALXmppEvent e = new ALXmppEvent(ALXmppEventType.MEDAL_LIST);
			e.setData(medals);
			callback.onEvent(e);
		}
	}
}
