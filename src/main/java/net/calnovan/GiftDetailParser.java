/*
 * Builds one Gifts object from a gift-detail reply and leaves it, with the code, in public fields
 * that stay readable after parsing. A <gift> tag creates the object, and each later <sender> tag
 * appends a Sender to its list. A <sender> seen before any <gift> is dropped.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.dalrira.Gifts;
import net.dalrira.Sender;

/** 收到的一种礼物的详情 (&lt;gift id price moneytype points glamour desc&gt;&lt;sender jid nick avatar count time/&gt;...), 在EventBus上以自己回告 (见TalreraService) */
public class GiftDetailParser extends EventPostingIqParser {

	public int code;
	public Gifts detail;

	@Override
	public void parseIQPackage(IqRequest request, String responseText, EventCallback callback) throws Exception {
		// Both are reset so a reused parser never shows the gift from an earlier reply.
		code = 0;
		detail = null;
		super.parseIQPackage(request, responseText, callback);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			// Here an unparsable or missing code gives 1, so any error tag yields a nonzero code.
			code = SafeParser.parseIntOrDefault(getAttValue("code"), 1);
		}
	}

	@Override
	public void processResultStartTag(String name) {
		if ("gift".equals(name)) {
			detail = new Gifts();
			detail.setId(getAttValue("id"));
			detail.setPrice(getAttValue("price"));
			detail.setMoneyType(getAttValue("moneytype") == null ? Gifts.MONEY_TYPE_GOLD : getAttValue("moneytype"));
			detail.setPoints(getAttValue("points"));
			detail.setGlamour(getAttValue("glamour"));
			detail.setDesc(getAttValue("desc"));
		} else if ("sender".equals(name) && detail != null) {
			Sender sender = new Sender();
			sender.setJid(getAttValue("jid"));
			sender.setNick(getAttValue("nick"));
			sender.setAvatar(getAttValue("avatar"));
			sender.setCount(getAttValue("count"));
			// A missing or non-numeric time becomes 0.
			sender.setTime(SafeParser.parseIntOrDefault(getAttValue("time"), 0));
			detail.getSenderList().add(sender);
		}
	}
}
