/*
 * Sorts each prop element of a result IQ into one of three lists by its prop_type and, at the end
 * of the document, posts a PlazaBuyProp holding the lists and the response code on the default
 * EventBus. It posts whether or not a callback was given to parseIQPackage. The bean and the lists
 * are recreated for each packet before startParsing.
 */
package net.welvelix.parser.iq;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.dalrira.PlazaBuyProp;
import net.dalrira.Prop;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class PlazaBuyPropParser extends BaseIqParser implements IqTagParser.IqParseListener {

	private PlazaBuyProp buyProp;
	private ArrayList<Prop> vipProps;
	private ArrayList<Prop> ziTiProps;
	private ArrayList<Prop> carProps;

	@Override
	public void parseIQPackage(IqRequest mStanza, String tag,
			EventCallback connectionListener) throws Exception {
		responseCode = 0;
		this.callback = connectionListener;

		buyProp = new PlazaBuyProp();
		vipProps = new ArrayList<Prop>();
		ziTiProps = new ArrayList<Prop>();
		carProps = new ArrayList<Prop>();
		startParsing(mStanza, tag, this);
	}

	@Override
	public void processErrorStartTag(String localPart) {
		if (localPart.equals("error")) {
			responseCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
		}
	}

	@Override
	public void processSetStartTag(String localPart) {

	}

	@Override
	public void processGetStartTag(String localPart) {

	}

	@Override
	public void processResultStartTag(String localPart) {
		if ("prop".equals(localPart)) {
			Prop prop = new Prop();
			prop.setId(getAttValue("prop_id"));
			prop.setPropType(getAttValue("prop_type"));
			prop.setPropName(getAttValue("prop_name"));
			prop.setMoneyType(getAttValue("money_type"));
			prop.setPropGold(getAttValue("money"));
			prop.setPropFileId(getAttValue("fileid"));
			// Matching is exact and case-sensitive. "VIP" and "ZITI" get their own lists, and any
			// other type, including "vip" or a missing prop_type, goes to carProps.
			if ("VIP".equals(prop.getPropType())) {
				vipProps.add(prop);
			} else if ("ZITI".equals(prop.getPropType())) {
				ziTiProps.add(prop);
			} else {
				carProps.add(prop);
			}
		}
	}

	@Override
	public void processEndTag(String localPart) {
	}

	@Override
	public void processStartDocument() {

	}

	@Override
	public void processEndDocument() {
		dispatchResult();
	}

	@Override
	protected void dispatchResult() {
		super.dispatchResult();
		// The bean is filled only here, just before posting, so subscribers see the complete lists
		// in one event.
		buyProp.setResponsCode(responseCode);
		buyProp.setVips(vipProps);
		buyProp.setZitis(ziTiProps);
		buyProp.setCars(carProps);
		EventBus.getDefault().post(buyProp);
	}
}
