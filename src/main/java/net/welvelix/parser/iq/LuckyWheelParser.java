/*
 * Builds one LuckyWheelInfoBean from the wheel reply and posts it on EventBus, with the error code
 * and description, inside a GetLuckyWheelInfoEvent. parseIQPackage creates the bean and its three
 * empty lists. The start-tag handlers fill the scalar fields from element text and add list
 * entries from attributes. processEndDocument calls deliverResult to post, so subscribers receive
 * the result by event type rather than through a callback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.newfind.LuckyAwardListBean;
import com.elvavan.cnmeach.module.newfind.LuckyMarqueeBean;
import com.elvavan.cnmeach.module.newfind.LuckyWheelInfoBean;
import com.elvavan.cnmeach.module.newfind.LuckyXiaZhuBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.dalrira.event.GetLuckyWheelInfoEvent;

/**
 * Reads the lucky wheel page: background, the user's gold and beans, the stakes (<xiazhu id price
 * multiple moneytype/>), the prizes (<award id name pic/>) and the winners' ticker (<marquee nick awarddesc/>).
 */
public class LuckyWheelParser extends BaseIqParser implements IqParseListener {
    /**
     * A new bean for each reply, shared by all the handlers until it is posted.
     */
    private LuckyWheelInfoBean bean;
    /**
     * Set only from the error tag's desc attribute; null when the reply succeeds.
     */
    private String desc;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        errorCode = 0;
        desc = null;
        bean = new LuckyWheelInfoBean();
        // The lists are created before parsing because the handlers add to them directly; a reply
        // with no stakes, prizes or ticker lines posts empty lists rather than null.
        bean.xiazhuList = new ArrayList<LuckyXiaZhuBean>();
        bean.awardList = new ArrayList<LuckyAwardListBean>();
        bean.marqueeList = new ArrayList<LuckyMarqueeBean>();
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
            desc = getAttValue("desc");
        }
    }

    /** A server push arrives as a set and carries the same tags as a result. */
    @Override
    public void processSetStartTag(String name) {
        processResultStartTag(name);
    }

    @Override
    public void processGetStartTag(String name) {
    }

    @Override
    public void processResultStartTag(String name) {
        if ("bkpic".equals(name)) {
            // bkpic, gold and jindou come from the element's text, not its attributes, and stay
            // strings as sent; a missing tag leaves that field as the new bean had it.
            bean.bkpic = nextText();
        } else if ("gold".equals(name)) {
            bean.gold = nextText();
        } else if ("jindou".equals(name)) {
            bean.jindou = nextText();
        } else if ("xiazhu".equals(name)) {
            // Each xiazhu tag becomes one stake; price, multiple and moneytype are stored as
            // strings, not parsed.
            LuckyXiaZhuBean stake = new LuckyXiaZhuBean();
            stake.id = getAttValue("id");
            stake.price = getAttValue("price");
            stake.multiple = getAttValue("multiple");
            stake.moneytype = getAttValue("moneytype");
            bean.xiazhuList.add(stake);
        } else if ("award".equals(name)) {
            LuckyAwardListBean award = new LuckyAwardListBean();
            award.id = getAttValue("id");
            award.name = getAttValue("name");
            award.pic = getAttValue("pic");
            bean.awardList.add(award);
        } else if ("marquee".equals(name)) {
            // One ticker line per marquee tag, kept in document order.
            LuckyMarqueeBean marquee = new LuckyMarqueeBean();
            marquee.nick = getAttValue("nick");
            marquee.awardDesc = getAttValue("awarddesc");
            bean.marqueeList.add(marquee);
        }
    }

    @Override
    public void processEndTag(String name) {
    }

    @Override
    public void processStartDocument() {
    }

    @Override
    public void processEndDocument() {
        deliverResult();
    }

    @Override
    protected void deliverResult() {
        super.deliverResult();
        GetLuckyWheelInfoEvent event = new GetLuckyWheelInfoEvent();
        event.code = errorCode;
        event.desc = desc;
        event.bean = bean;
        // Posted even when an error was recorded, together with whatever the bean holds, so
        // subscribers need code to tell success from failure.
        EventBus.getDefault().post(event);
    }
}
