/*
 * Clears code for each reply, then takes it from the error tag, defaulting to 1 so an unreadable
 * code is still nonzero. EventPostingIqParser does the parsing and posting.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;

/** 注销帐号的应答: 读出错误码, 在EventBus上以自己回告 (见TalreraService) */
public class CloseAccountParser extends EventPostingIqParser {

	public int code;

	@Override
	public void parseIQPackage(IqRequest request, String responseText, EventCallback callback) throws Exception {
		code = 0;
		super.parseIQPackage(request, responseText, callback);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			code = SafeParser.parseIntOrDefault(getAttValue("code"), 1);
		}
	}
}
