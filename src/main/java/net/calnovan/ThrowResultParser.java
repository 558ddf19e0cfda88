/*
 * Fills a ThrowBean from a reply, taking the free_num text, one ball, or an error's code and desc,
 * and posts it on the default EventBus at document end. Each parseIQPackage call starts from a new
 * ThrowBean.
 */
package net.calnovan;

import com.elvavan.cnmeach.module.throwball.Ball;
import com.elvavan.cnmeach.module.throwball.ThrowBean;

import de.greenrobot.event.EventBus;

import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqXmlParser;

public class ThrowResultParser extends BaseIqParser implements IqXmlParser.IqParseListener {
	ThrowBean throwBean = new ThrowBean();

	@Override
	public void parseIQPackage(IqRequest iq, String xml, EventCallback callback)
			throws Exception {
		errorCode = 0;
		this.callback = callback;
		throwBean = new ThrowBean();
		parseXml(iq, xml, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		switch (tag) {
		case "error":
			// The error code and desc are kept as strings on the bean, and errorCode itself stays
			// 0.
			throwBean.code = getAttValue("code");
			throwBean.errorDesc = getAttValue("desc");
			break;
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
		switch (tag) {
		case "free_num":
			throwBean.free_num = getText();
			break;
		case "ball":
			Ball b = new Ball();
			b.parse(this);
			// When several ball elements arrive, the last one parsed is kept.
			throwBean.ball = b;
			break;
		}
	}

	@Override
	public void processEndTag(String tag) {

	}

	@Override
	public void processStartDocument() {

	}

	@Override
	public void processEndDocument() {
		postResult();
	}

	@Override
	protected void postResult() {
		super.postResult();
		EventBus.getDefault().post(throwBean);
	}

}
