/*
 * Reads a login award claim reply into a LoginAwardGetInfoBean and posts it on the default
 * EventBus as a LoginAwardGetEvent. parseIQPackage clears errorCode and creates a fresh event and
 * bean before startParsing feeds tags back to this listener. An error tag sets the code, a reward
 * tag in a result fills the bean, and the end of the document calls deliver.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import de.greenrobot.event.EventBus;

import net.dalrira.LoginAwardGetInfoBean;
import net.dalrira.event.LoginAwardGetEvent;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class LoginAwardGetIqParser extends BaseIqParser implements
        XmlIqParser.IListener {

    private LoginAwardGetInfoBean awardInfo;

    private LoginAwardGetEvent awardEvent;


    @Override
    public void parseIQPackage(IqRequest iq, String iqType,
                               EventCallback eventCallback) throws Exception {
        // Reset per packet so a code from an earlier packet is not posted with this one; it stays
        // 0 unless an error tag is seen.
        this.errorCode = 0;

        this.callback = eventCallback;

        awardEvent = new LoginAwardGetEvent();
        awardInfo = new LoginAwardGetInfoBean();

        startParsing(iq, iqType, this);
    }

    @Override
    public void processErrorStartTag(String tagName) {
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
            awardInfo.setJindou(getAttValue("jindou"));
            awardInfo.setReward_type(getAttValue("reward_type"));
            awardInfo.setValue(getAttValue("value"));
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

        // The bean is attached even when an error code was set, so it may hold no reward fields if
        // no reward tag arrived.
        awardEvent.code = errorCode;
        awardEvent.getInfoBean = awardInfo;

        EventBus.getDefault().post(awardEvent);
    }

}
