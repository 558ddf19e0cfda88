/*
 * Fills code, set and one boolean per setting from a privacy reply, resetting them before
 * delegating to EventPostingIqParser.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.HashMap;

/** 隐私设置的应答 (取或改; 各项以 &lt;showdis&gt;1&lt;/showdis&gt; 回来), 在EventBus上以自己回告 (见TalreraService) */
public class PrivacyParser extends EventPostingIqParser {

	public int code;
	public boolean set;
	public HashMap<String, Boolean> values;

	@Override
	public void parseIQPackage(IqRequest request, String responseText, EventCallback callback) throws Exception {
		code = 0;
		set = TalreraService.NS_SET_PRIVACY.equals(request.getContent());
		values = new HashMap<String, Boolean>();
		super.parseIQPackage(request, responseText, callback);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			// Unlike the other parsers, the fallback here is 1, so an <error> with a missing or
			// non-numeric code still leaves code non-zero.
			code = SafeParser.parseIntOrDefault(getAttValue("code"), 1);
		}
	}

	@Override
	public void processResultStartTag(String name) {
		if (!"iq".equals(name) && !"query".equals(name)) {
			values.put(name, "1".equals(readText()));
		}
	}
}
