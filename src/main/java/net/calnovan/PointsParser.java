/*
 * parseIQPackage resets every field and works out transfer from the request's content before
 * delegating to EventPostingIqParser. The tag methods then fill the public fields, which are what
 * a receiver reads.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;

/** 我的积分 (&lt;points&gt; 和流水 &lt;item&gt;) 与积分转让的应答 (转让时还有&lt;uid&gt;; 错误为&lt;error code desc/&gt;), 在EventBus上以自己回告 (见TalreraService) */
public class PointsParser extends EventPostingIqParser {

	public String code;
	public String desc;
	public String uid;
	/**
	 * -1 marks that no points value was read: it stays when the reply has no <points> element and
	 * is the fallback for text that does not parse.
	 */
	public long points = -1;
	public boolean transfer;
	/** 积分流水: 我的积分的应答里每条一个 &lt;item points uid nick time/&gt; (points 为增减) */
	public java.util.ArrayList<java.util.HashMap<String, String>> records;

	@Override
	public void parseIQPackage(IqRequest request, String responseText, EventCallback callback) throws Exception {
		code = null;
		desc = uid = null;
		points = -1;
		records = new java.util.ArrayList<java.util.HashMap<String, String>>();
		transfer = TalreraService.NS_TRANSFER_POINTS.equals(request.getContent());
		super.parseIQPackage(request, responseText, callback);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			code = getAttValue("code");
			desc = getAttValue("desc");
		}
	}

	@Override
	public void processResultStartTag(String name) {
		if ("points".equals(name)) {
			points = SafeParser.parseLongOrIntDefault(readText(), -1);
		} else if ("uid".equals(name)) {
			uid = readText();
		} else if ("item".equals(name)) {
			records.add(getAttributes());
		}
	}
}
