/*
 * Parses a recharge-list reply into one ChargeAmoutItem that holds two lists: ad banners and
 * recharge offers. parseIQPackage resets all per-parse state and passes this object to
 * startParsing as the listener, so the process* callbacks fill the lists as tags arrive. An "item"
 * tag goes into the banner list when it follows a "banner" start tag and comes before that
 * banner's end tag; otherwise it goes into the recharge list. At document end, deliverResult
 * attaches both lists and fires an XMPP_CHECK_RECHARGE_ITEMS event that carries the error code.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.dalrira.AdInfo;
import net.dalrira.ChargeAmoutItem;
import net.dalrira.RechargeItem;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class ChargeListParser  extends EventIqParser implements IqXmlParser.IqParseListener{

	private ArrayList<RechargeItem> rechargeItems;
	private ArrayList<AdInfo> adInfos;

	private ChargeAmoutItem chargeAmount;
	/**
	 * True between a "banner" start tag and its end tag, and decides which list an "item" joins.
	 */
	private boolean inBanner = false;
	
	@Override
	public void parseIQPackage(IqRequest request, String mid,
			EventCallback callback) throws Exception {
		// Reset so a reused parser does not report the previous reply's error code or items.
		code = 0;
		this.callback = callback;
		this.chargeAmount = null;
		chargeAmount = new ChargeAmoutItem();
		inBanner = false;
		rechargeItems = new ArrayList<RechargeItem>();
		adInfos = new ArrayList<AdInfo>();
		startParsing(request, mid, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if (tag.equals("error")) {
			// A missing or unparsable code falls back to 0, the same value a success reply leaves.
			code = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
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

		if ("banner".equals(tag)) {
			inBanner = true;
		} else if ("item".equals(tag)) {
			// For example, <banner><item picurl=.. link=../></banner><item chargeid=.. gold=../>
			// yields one AdInfo and one RechargeItem.
			if (inBanner) {
				AdInfo info = new AdInfo();
				String picurl = getAttValue("picurl");
				String link = getAttValue("link");
				info.setImageId((picurl));
				info.setUrl((link));

				adInfos.add(info);
			} else {
				RechargeItem item = new RechargeItem();
				String chargeid = getAttValue("chargeid");
				String gold = getAttValue("gold");
				String rmb = getAttValue("rmb");
				String icon = getAttValue("icon");
				String awarddesc = getAttValue("awarddesc");
				String favorable = getAttValue("favorable");
				item.setId(chargeid);
				item.setGold(gold);
				item.setRmb(rmb);
				item.setIcon(icon);
				item.setAwarddesc(awarddesc);
				item.setFavorable(favorable);
				
				rechargeItems.add(item);
			}
		} 
		
	}

	@Override
	public void processEndTag(String tag) {
		// Closing the banner sends any later items back to the recharge list.
		if ("banner".equals(tag)) {
			inBanner = false;
		}

	}

	@Override
	public void processStartDocument() {
		
	}

	@Override
	public void processEndDocument() {// 解析完毕才会调用,回调
		deliverResult();
	}

	@Override
	protected void deliverResult() {
		super.deliverResult();
		// The lists are attached only at document end, and the event is built only when a callback
		// is set, so without one the parsed data is not reported.
		chargeAmount.setAddInfos(adInfos);
		chargeAmount.setCrgItems(rechargeItems);
		if (callback != null) {
			ALXmppEvent e = new ALXmppEvent(ALXmppEventType.XMPP_CHECK_RECHARGE_ITEMS);
			e.setResponseCode(code);
			e.setData(chargeAmount);
			callback.onEvent(e);
		}
	}
   
}
