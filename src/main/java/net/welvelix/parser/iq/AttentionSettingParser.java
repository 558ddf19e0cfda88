/*
 * Parses the result of a request for the user's attention settings into one AttentionSetting and
 * hands it to the connection listener when the document ends. parseIQPackage creates a new
 * settings object and starts the streaming parse with this class as listener. The base parser then
 * calls the process hooks, and only result start tags and the end of the document do any work.
 */
package net.welvelix.parser.iq;

import net.dalrira.AttentionSetting;
import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;

/**
 * 关注设置数据请求，返回结果解析
 */
public class AttentionSettingParser extends BaseIQParser implements IqParseListener {
	private final String parserName = "MyAttentionSettingIqParser";
	private AttentionSetting attentionSetting;

	@Override
	public void parseIQPackage(IqRequest packetRequest, String jsonBody,
			ConnectionListener resultCallback) throws Exception {
		super.parseIQPackage(packetRequest, jsonBody, resultCallback);
		iqType = packetRequest.getIq();
		this.callback = resultCallback;

		// A fresh object is made for each request, so values from an earlier response are not
		// carried over. The setters below fill it as matching tags arrive.
		attentionSetting = new AttentionSetting();
		
		startParsing(packetRequest, jsonBody, this);
	}

	/**
	 * 错误节点不作理会
	 */
	@Override
	public void processErrorStartTag(String localName) {
		
	}

	@Override
	public void processSetStartTag(String localName) {

	}

	@Override
	public void processGetStartTag(String localName) {

	}

	/**
	 * 解析请求结果
	 */
	@Override
	public void processResultStartTag(String localName) {
		// Each of the four tags supplies its text content as a string. Unknown tags are ignored,
		// and a tag that is absent leaves that field at the object's default.
		if ("online".equals(localName)) {//在线提醒
			attentionSetting.setOnlineAttentionStr(readText());
		}
		else if ("sig".equals(localName)) {//文字签名提醒
			attentionSetting.setWordSignAttentionStr(readText());
		}
		else if ("voice".equals(localName)) {//语音签名提醒
			attentionSetting.setAudioSignAttentionStr(readText());
		}
		else if ("photo".equals(localName)) {//相册更新提醒
			attentionSetting.setPhotosAttentionStr(readText());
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
		onParseEnd();
	}
	
	@Override
	protected void onParseEnd() {
		super.onParseEnd();

		// The result is delivered only if a listener was passed in. With a null callback the
		// parsed settings are dropped.
		if (callback != null) {
			callback.onJxaGetMyAttentionSetting(attentionSetting);
		}
	}

}
