package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;

/** 我的积分与积分转让的应答 (&lt;points&gt;, 转让时还有&lt;uid&gt;; 错误为&lt;error code desc/&gt;), 在EventBus上以自己回告 (见TalreraService) */
public class PointsParser extends EventPostingIqParser {

	public String code;
	public String desc;
	public String uid;
	public long points = -1;
	public boolean transfer;

	@Override
	public void parseIQPackage(IqRequest request, String responseText, EventCallback callback) throws Exception {
		code = null;
		desc = uid = null;
		points = -1;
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
		}
	}
}
