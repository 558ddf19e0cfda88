/*
 * Sorts the items of a marriage-props list response into five lists by their type attribute. It
 * returns them, with any error code, through onJxaGetMarryPropsList once the document ends.
 * parseIQPackage gives each request new, empty lists and a zero error code before parsing starts.
 * Every list handed to the listener is therefore non-null, even when it is empty.
 */
package net.welvelix.parser.iq;

import java.util.ArrayList;

import net.dalrira.MarryProps;
import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;
import com.elvavan.cnmeach.common.util.SafeParser;

/**
 * 恋爱物品列表请求结果解析
 */
public class MarryPropsListParser extends BaseIQParser implements IqParseListener {
	private ArrayList<MarryProps> styleProps;
	private ArrayList<MarryProps> dressProps;
	private ArrayList<MarryProps> ringProps;
	private ArrayList<MarryProps> otherProps;
	private ArrayList<MarryProps> giftProps;
	private int errorCode;
	private final String parserName = "MarryPropsListParse";
	private final String errorTag4 = "error";
	

	@Override
	public void parseIQPackage(IqRequest packetRequest, String jsonBody,
			ConnectionListener resultCallback) throws Exception {
		this.callback = resultCallback;
		errorCode = 0;
		styleProps = null;
		dressProps = null;
		ringProps = null;
		
		styleProps = new ArrayList<MarryProps>();
		dressProps = new ArrayList<MarryProps>();
		ringProps = new ArrayList<MarryProps>();
		otherProps = new ArrayList<MarryProps>();
		giftProps = new ArrayList<MarryProps>();
		
		startParsing(packetRequest, jsonBody, this);
	}

	/**
	 * 错误码读取
	 */
	@Override
	public void processErrorStartTag(String localName) {
		// An error tag's code attribute replaces the default 0. A missing or unreadable code
		// leaves it at 0.
		if (localName.equals(errorTag4)) {
			errorCode = SafeParser.parseIntOrDefault(getAttribute("code"),0); 
		}
	}

	@Override
	public void processSetStartTag(String localName) {

	}

	@Override
	public void processGetStartTag(String localName) {

	}

	/**
	 * 恋爱物品列表请求结果解析
	 */
	@Override
	public void processResultStartTag(String localName) {
		if (localName.equals("item")) {
			MarryProps mProps = new MarryProps();
			
			mProps.setId(getAttribute("id"));
			mProps.setName(getAttribute("name"));
			mProps.setPic(getAttribute("pic"));
			mProps.setCurprice(getAttribute("curprice"));
			mProps.setDiscount(getAttribute("discount"));
			// A moneytype of exactly "gold" maps to 0, and any other string maps to 1.
			String moneytype = getAttribute("moneytype");
			if (moneytype.equals("gold")) {
				mProps.setMoneyType(0);
			}else {
				mProps.setMoneyType(1);
			}
			mProps.setPrice(getAttribute("price"));
			mProps.setPrivilege(getAttribute("privilege"));
			
			// Type matching is case-sensitive against upper-case names. STYLE, DRESS, RING and
			// GIFT each get their own list, and anything else, such as "style", falls into
			// otherProps.
			if (getAttribute("type").equals("STYLE")) {
				styleProps.add(mProps);
			}else if (getAttribute("type").equals("DRESS")) {//婚服
				dressProps.add(mProps);
			}else if (getAttribute("type").equals("RING")) {//结婚戒指
				ringProps.add(mProps);
			}else if (getAttribute("type").equals("GIFT")) {//礼物
				giftProps.add(mProps);
			}else {
				otherProps.add(mProps);
			}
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
		
		if (callback != null) {
			// The lists follow the error code in a fixed order: style, dress, ring, other, gift.
			callback.onJxaGetMarryPropsList(errorCode,styleProps,dressProps, ringProps, otherProps, giftProps);		
		}
	}
}
