package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.dalrira.Prop;

/**
 * 一种道具的价格档与自己的持有 (&lt;item id prop name type gold jindou moneytype duration/&gt;..., 持有时&lt;current id prop name/&gt;,
 * 以及&lt;count&gt;买过的人数), 在EventBus上以自己回告 (见TalreraService)
 */
public class PropsBuyInfoParser extends EventPostingIqParser {

	public int code;
	public ArrayList<Prop> list;
	public Prop current;
	public int count;
	/** 我持有的道具 (TalreraService.NS_MY_PROPS) 而不是一种道具的价格档 */
	public boolean mine;

	@Override
	public void parseIQPackage(IqRequest request, String responseText, EventCallback callback) throws Exception {
		code = 0;
		list = new ArrayList<Prop>();
		current = null;
		count = 0;
		// mine is true only when the request content equals NS_MY_PROPS. TalreraService then
		// broadcasts just the list and ignores current and count.
		mine = TalreraService.NS_MY_PROPS.equals(request.getContent());
		super.parseIQPackage(request, responseText, callback);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			code = SafeParser.parseIntOrDefault(getAttValue("code"), 1);
		}
	}

	@Override
	public void processResultStartTag(String name) {
		if ("item".equals(name) || "current".equals(name)) {
			Prop prop = new Prop();
			prop.setId(getAttValue("id"));
			prop.setProp(getAttValue("prop"));
			prop.setPropName(getAttValue("name"));
			prop.setPropGold(getAttValue("gold"));
			prop.setJindou(getAttValue("jindou"));
			prop.setMoneyType(getAttValue("moneytype"));
			prop.setPropType(getAttValue("type"));
			prop.setPropDuration(SafeParser.parseLongOrIntDefault(getAttValue("duration"), 0));
			// A <current> prop is marked as bought and replaces any earlier one. Each <item> is
			// appended to list in document order.
			if ("current".equals(name)) {
				prop.setIsBuy(true);
				current = prop;
			} else {
				list.add(prop);
			}
		} else if ("count".equals(name)) {
			count = SafeParser.parseIntOrDefault(readText(), 0);
		}
	}
}
