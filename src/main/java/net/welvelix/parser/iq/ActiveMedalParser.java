/*
 * Reads a medal-activation reply: the id and level texts, the attributes of a nextlevel element
 * into a MedalLevel, and an error code when an error tag appears. parseIQPackage resets the result
 * code and passes itself as the tag listener to startParsing. The start-tag callbacks fill the
 * fields, and processEndDocument calls onParseEnd, which packs them into an ACTIVE_MEDAL event for
 * the callback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.dalrira.MedalLevel;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class ActiveMedalParser extends BaseIqParser implements
		IQTagDispatcher.TagListener {
	private final String tag = "ActiveMedalIQParser";
	private final String errorTag = "error";
	private int resultCode = 0;
	private String medalId="";
	private String levelText="";
	/**
	 * Set only by a nextlevel tag. parseIQPackage resets resultCode but not this, medalId or
	 * levelText, so they keep their values from an earlier parse until a new reply overwrites
	 * them.
	 */
	MedalLevel level;

	@Override
	public void parseIQPackage(IqRequest paramIqRequest,
			String paramString, EventCallback paramEventCallback)
			throws Exception {
		this.callback = paramEventCallback;
		resultCode = 0;
		startParsing(paramIqRequest, paramString, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if (errorTag.equals(tag)) {
			// parseIntOrDefault is given 601 as its default here, where the other parsers in this
			// package use 0.
			resultCode = SafeParser.parseIntOrDefault(getAttValue("code"),
					601);
		}
	}

	@Override
	public void processSetStartTag(String tag) {

	}

	@Override
	public void processGetStartTag(String tag) {

	}

	@Override
	public void processResultStartTag(String tag) {
		if (tag.equals("id")) {
			medalId=readText();
		} else if (tag.equals("level")) {
			levelText=readText();
		} else if (tag.equals("nextlevel")) {
			level=new MedalLevel();
			level.setLv(getAttValue("lv"));
			level.setDesc(getAttValue("desc"));
			level.setExp(getAttValue("exp"));
			level.setGlamour(getAttValue("glamour"));
			// Only the value 1 sets lighten to true. Any other number, or an attribute that falls
			// back to the default 0, sets it to false; canlight below follows the same rule.
			if(SafeParser.parseIntOrDefault(getAttValue("lighten"),0)==1){
				level.setLighten(true);
			}else{
				level.setLighten(false);
			}
			if(SafeParser.parseIntOrDefault(getAttValue("canlight"),0)==1){
				level.setCanlight(true);
			}else{
				level.setCanlight(false);
			}
		}
	}

	@Override
	public void processEndTag(String tag) {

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
		if (callback != null) {
			ALXmppEvent event = new ALXmppEvent(
					ALXmppEventType.ACTIVE_MEDAL);
			event.setResponseCode(resultCode);
			event.setData(level);
			event.setStrData1(medalId);
			event.setStrData2(levelText);
			callback.onEvent(event);
		}
	}


}
