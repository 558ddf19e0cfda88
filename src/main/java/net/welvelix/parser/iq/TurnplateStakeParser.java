/*
 * Turns the reply to a lucky wheel stake into a LuckyWheelXiaZhuEvent. parseIQPackage resets the
 * code and text and creates a new LuckyXiaZhuInfoBean, then startParsing drives the tag methods
 * with this object as listener. The award tag fills the bean. At the end of the document,
 * deliverResult updates the balance on App.myVcard when the stake succeeded and posts the event.
 * The callback argument is never used, because the result goes out on EventBus.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.newfind.LuckyXiaZhuInfoBean;

import de.greenrobot.event.EventBus;

import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.dalrira.event.LuckyWheelXiaZhuEvent;

/**
 * Reads the outcome of a stake on the lucky wheel: the prize won (<award id name multiple gold jindou/>,
 * gold and beans being the balance after it).
 */
public class TurnplateStakeParser extends BaseIqParser implements IqParseListener {
    private LuckyXiaZhuInfoBean bean;
    private String desc;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        // Reset per call, together with a new bean, so that an earlier award never appears in this
        // event.
        errorCode = 0;
        desc = null;
        bean = new LuckyXiaZhuInfoBean();
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            // 0 is the fallback code. desc is null when the reply has no error tag.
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
        if ("award".equals(name)) {
            // All five values are kept as raw strings. If no award tag arrives, every field of the
            // bean stays null.
            bean.id = getAttValue("id");
            bean.name = getAttValue("name");
            bean.multiple = getAttValue("multiple");
            bean.gold = getAttValue("gold");
            bean.jindou = getAttValue("jindou");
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
        // the balance after the stake becomes the one the app shows and checks
        if (errorCode == 0 && bean.gold != null) {
            App.myVcard.setMyGold(bean.gold);
            App.myVcard.setMyYuanbao(bean.jindou);
        }
        LuckyWheelXiaZhuEvent event = new LuckyWheelXiaZhuEvent();
        event.code = errorCode;
        event.desc = desc;
        // The bean is posted even on error, so receivers check code before reading it.
        event.bean = bean;
        EventBus.getDefault().post(event);
    }
}
