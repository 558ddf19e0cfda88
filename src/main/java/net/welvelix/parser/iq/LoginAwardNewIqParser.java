/*
 * Builds a LoginAwardInfoBean from a login award status reply, covering today's award, the
 * break_jindou details, the VIP descriptions and a list of month days, and posts it as a sticky
 * LoginAwardEvent on the default EventBus. parseIQPackage resets errorCode and creates a fresh
 * event and bean, then startParsing calls back into this listener. Result start tags fill the
 * bean, the months end tag closes the day list, and the end of the document calls deliver.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import de.greenrobot.event.EventBus;

import net.dalrira.LoginAwardInfoBean;
import net.dalrira.LoginAwardMonthDay;
import net.dalrira.event.LoginAwardEvent;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class LoginAwardNewIqParser extends BaseIqParser implements
        XmlIqParser.IListener {

    private LoginAwardInfoBean awardInfo;

    private LoginAwardEvent awardEvent;

    /**
     * True only between the months start and end tags; a month_day tag seen outside that block is
     * ignored.
     */
    private boolean inMonths=false;


    @Override
    public void parseIQPackage(IqRequest iq, String iqType,
                               EventCallback eventCallback) throws Exception {
        this.errorCode = 0;

        this.callback = eventCallback;

        awardEvent = new LoginAwardEvent();
        awardInfo = new LoginAwardInfoBean();

        startParsing(iq, iqType, this);

        System.out.println("LoginAwardNewParser ");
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
        if("today".equals(tagName)){
            awardInfo.setToday(readText());
        }else if("today_jindou".equals(tagName)){
            // today_jindou carries continuity_sign as an attribute and its amount as tag text; the
            // attribute is taken first, then the text.
            awardInfo.setContinuity_sign(getAttValue("continuity_sign"));
            awardInfo.setToday_jindou(readText());
        }else if("break_jindou".equals(tagName)){
            awardInfo.setBreak_sign(getAttValue("break_sign"));
            awardInfo.setCost_jindou(getAttValue("cost_jindou"));
            awardInfo.setBreak_day_dsc(getAttValue("break_day_dsc"));
            awardInfo.setBreak_get_dsc(getAttValue("break_get_dsc"));
        }else if("vipdsc".equals(tagName)){
            awardInfo.setVip1Dsc(getAttValue("vip1"));
            awardInfo.setVip2Dsc(getAttValue("vip2"));
            awardInfo.setVip3Dsc(getAttValue("vip3"));
        }else if("months".equals(tagName)){
            inMonths=true;
        }else if("month_day".equals(tagName)){
            if(inMonths){
                LoginAwardMonthDay monthDay = new LoginAwardMonthDay();
                monthDay.setDay(getAttValue("day"));
                monthDay.setStatus(getAttValue("status"));
                monthDay.setFileid(getAttValue("fileid"));
                monthDay.setBox(getAttValue("box"));
                // Days are appended in document order to the bean's own list, so the list follows
                // the order of the reply.
                awardInfo.getDayList().add(monthDay);
            }
        }
    }

    @Override
    public void processEndTag(String tagName) {
        if("months".equals(tagName)){
            inMonths=false;
        }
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

        awardEvent.code = errorCode;
        awardEvent.awardInfoBean =awardInfo;

        // postSticky keeps this last event on the bus, so a subscriber that registers after
        // parsing has finished still receives the award info.
        EventBus.getDefault().postSticky(awardEvent);

        System.out.println("LoginAwardNewParser onCallback");
    }

}
