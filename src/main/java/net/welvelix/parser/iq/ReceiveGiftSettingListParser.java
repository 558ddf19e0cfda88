/*
 * Parses a gift-setting list reply into ReceiveGiftSettingBean entries and posts them on the
 * default EventBus. parseIQPackage zeroes the error code and makes a fresh event and list. A
 * "props" tag opens a section and its end tag closes it, and only "prop" tags inside that section
 * become beans. End of document posts the event with the code and list to EventBus subscribers,
 * not to the stored callback.
 */
package net.welvelix.parser.iq;

import de.greenrobot.event.EventBus;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.dalrira.ReceiveGiftSettingBean;
import net.dalrira.event.ReceiveGiftSettingListEvent;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class ReceiveGiftSettingListParser extends IqEventParser implements IqXmlParser.IqParseListener{
	private ReceiveGiftSettingListEvent event;
	
	private ArrayList<ReceiveGiftSettingBean> settings;
	
	/**
	 * True between a props start tag and its end tag; it decides whether a prop tag is read.
	 */
	private boolean inPropsSection = false;
	
	@Override
	public void parseIQPackage(IqRequest iq, String parserTagName,
			EventCallback callback) throws Exception {
		errorCode = 0;
		this.eventCallback = callback;
		event = new ReceiveGiftSettingListEvent();
		settings = new ArrayList<ReceiveGiftSettingBean>();
		startParsing(iq, parserTagName, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if (name.equals("error")) {
			String errorCodeText = getAttValue("code");
			errorCode = SafeParser.parseIntOrDefault(errorCodeText, 0);
		}
	}

	@Override
	public void processSetStartTag(String name) {
		
	}

	@Override
	public void processGetStartTag(String name) {
		
	}

	@Override
	public void processResultStartTag(String name) {
		if ("props".equals(name)) {
			inPropsSection = true;
		} else if ("prop".equals(name)) {
			// A prop tag outside a props section is skipped and adds nothing to the list.
			if (inPropsSection) {
				ReceiveGiftSettingBean settingBean = new ReceiveGiftSettingBean();
				settingBean.setId(getAttValue("id"));
				settingBean.setProp_id(getAttValue("prop_id"));
				settingBean.setFileid(getAttValue("fileid"));
				// The name is read from the props_name attribute, not prop_name.
				settingBean.setProp_name(getAttValue("props_name"));
				settingBean.setMoney(getAttValue("money"));
				settingBean.setMoney_type(getAttValue("money_type"));
				settingBean.setIs_set(getAttValue("is_set"));
				settingBean.setDsc(getAttValue("dsc"));
				
				settings.add(settingBean);
			}
		}
	}

	@Override
	public void processEndTag(String name) {
		// Closing the section here means a later prop tag is only read if another props tag opens
		// a new section.
		if ("props".equals(name)) {
			inPropsSection = false;
		}
	}

	@Override
	public void processStartDocument() {
		
	}

	@Override
	public void processEndDocument() {
		finishParsing();
	}
	
	@Override
	protected void finishParsing() {
		super.finishParsing();
		event.code = errorCode;
		event.list = settings;
		// The event is posted even when the code is non-zero, carrying whatever beans were parsed.
		EventBus.getDefault().post(event);
	}
}
