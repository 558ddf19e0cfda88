/*
 * Reads the reply to a login award repair request into a LoginAwardGetInfoBean and posts it on the
 * default EventBus as a LoginAwardRepairEvent. Each parseIQPackage call resets errorCode and
 * creates a fresh event and bean, then startParsing drives the tag callbacks. An error tag sets
 * the code, a reward tag in a result fills the bean, and the end of the document calls deliver.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import de.greenrobot.event.EventBus;

import net.dalrira.LoginAwardGetInfoBean;
import net.dalrira.event.LoginAwardRepairEvent;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class LoginAwardRepairIqParser extends BaseIqParser implements
        XmlIqParser.IListener {

    private LoginAwardGetInfoBean rewardInfo;

    private LoginAwardRepairEvent repairEvent;


    @Override
    public void parseIQPackage(IqRequest iq, String iqType,
                               EventCallback eventCallback) throws Exception {
        this.errorCode = 0;

        this.callback = eventCallback;

        repairEvent = new LoginAwardRepairEvent();
        rewardInfo = new LoginAwardGetInfoBean();

        startParsing(iq, iqType, this);
    }

    @Override
    public void processErrorStartTag(String tagName) {
        // Only the code attribute of the error tag is kept, with 0 passed as the default to
        // parseIntOrDefault.
        if (tagName.equals("error"))
            this.errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
    }

    @Override
    public void processSetStartTag(String tagName) {

    }

    @Override
    public void processGetStartTag(String tagName) {

    }

    @Override
    public void processResultStartTag(String tagName) {
        if("reward".equals(tagName)){
            rewardInfo.setJindou(getAttValue("jindou"));
            rewardInfo.setReward_type(getAttValue("reward_type"));
            rewardInfo.setValue(getAttValue("value"));
        }
    }

    @Override
    public void processEndTag(String tagName) {

    }

    @Override
    public void processStartDocument() {

    }

    @Override
    public void processEndDocument() {
        deliver();
    }

    @Override
    protected void deliver() {
        super.deliver();

        repairEvent.code = errorCode;
        repairEvent.getInfoBean = rewardInfo;

        // This uses post rather than postSticky, so only subscribers registered at this moment
        // receive the event.
        EventBus.getDefault().post(repairEvent);
    }

}
