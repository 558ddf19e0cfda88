/*
 * Collects a black-list reply into public fields: an error code, the more flag and one User per
 * <item>, or the jid text from <jid>. parseIQPackage stores the request content as namespace and
 * resets the fields before the parent parse, so each reply starts clean.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/** 自己的黑名单 (一页: &lt;items more&gt;&lt;item jid nick avatar/&gt;) 或移出黑名单 (&lt;jid/&gt;) 的应答, 在EventBus上以自己回告 (见TalreraService) */
public class UserBlackListParser extends EventPostingIqParser {

	public int code;
	public boolean more;
	public String jid;
	public ArrayList<User> users;
	public String namespace;

	@Override
	public void parseIQPackage(IqRequest request, String responseText, EventCallback callback) throws Exception {
		namespace = request.getContent();
		code = 0;
		more = false;
		jid = "";
		users = new ArrayList<User>();
		super.parseIQPackage(request, responseText, callback);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			// Defaults to 1, so an error tag without a readable code still differs from the 0 of a
			// success.
			code = SafeParser.parseIntOrDefault(getAttValue("code"), 1);
		}
	}

	@Override
	public void processResultStartTag(String name) {
		if ("items".equals(name)) {
			// Only the exact string "1" means more pages follow; a missing attribute gives false.
			more = "1".equals(getAttValue("more"));
		} else if ("item".equals(name)) {
			User user = new User();
			user.setJid(getAttValue("jid"));
			user.setNick(getAttValue("nick"));
			user.setAvatar(getAttValue("avatar"));
			users.add(user);
		} else if ("jid".equals(name)) {
			jid = readText();
		}
	}
}
