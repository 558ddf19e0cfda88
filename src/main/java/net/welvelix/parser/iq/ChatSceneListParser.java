/*
 * Turns a scene-list reply into BaseScene objects, one per item element, copying its name,
 * picture, music and price attributes. parseIQPackage resets the code and the list before parsing.
 * At document end the list and the code are sent as a GET_CHAT_SCENE_LIST event to the callback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.dalrira.BaseScene;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class ChatSceneListParser extends BaseIqParser implements IQTagDispatcher.TagListener {
	private final String errorTag = "error";
	private int resultCode;
	private ArrayList<BaseScene> scenes;

	@Override
	public void parseIQPackage(IqRequest paramIqRequest,
							   String paramString, EventCallback paramEventCallback) throws Exception {
		// callback is assigned after this super call, so the assignment below is the value that
		// onParseEnd uses.
		super.parseIQPackage(paramIqRequest, paramString, paramEventCallback);
		this.callback = paramEventCallback;
		resultCode = 0;
		// A fresh list for each parse, so scenes from an earlier reply are not mixed in.
		scenes = new ArrayList<BaseScene>();
		startParsing(paramIqRequest, paramString, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if ("error".equals(tag)) {
			resultCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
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
		if ("item".equals(tag)) {
			BaseScene scene = new BaseScene();
			scene.setItemId(getAttValue("id"));
			scene.setScenceName(getAttValue("name"));
			scene.setDesc(getAttValue("desc"));
			scene.setFileid(getAttValue("smallpic"));
			scene.setSmallRectPic(getAttValue("smallrectpic"));
			scene.setLargeFileid(getAttValue("largepic"));
			scene.setMusicFileid(getAttValue("music"));
			scene.setScencePiece(getAttValue("price"));
			// pricetype, identity, have and sales become ints with 0 as the default; the have
			// value feeds setPurchased.
			scene.setPricetype(SafeParser.parseIntOrDefault(
					getAttValue("pricetype"), 0));
			scene.setIdentity(SafeParser.parseIntOrDefault(
					getAttValue("identity"), 0));
			scene.setPurchased(SafeParser.parseIntOrDefault(getAttValue("have"), 0));
			scene.setSaleCount(SafeParser.parseIntOrDefault(getAttValue("sales"), 0));
			scenes.add(scene);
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
					ALXmppEventType.GET_CHAT_SCENE_LIST);
			event.setResponseCode(resultCode);
			event.setData(scenes);
			callback.onEvent(event);
		}
	}

}
