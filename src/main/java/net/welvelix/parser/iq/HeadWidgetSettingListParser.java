/*
 * Parses the head widget (pendant) settings list from an IQ result and posts it, together with the
 * error code, as a HeadWidgetSettingListEvent on the default EventBus at document end. A "pendant"
 * tag counts only between the start and end of a "pendants" block, which inPendants tracks across
 * the start and end tag callbacks. The event is posted whether or not an eventCallback was
 * supplied, since notifyResult never consults it.
 */
package net.welvelix.parser.iq;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.dalrira.HeadWidgetSettingBean;
import net.dalrira.event.HeadWidgetSettingListEvent;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class HeadWidgetSettingListParser extends BaseIqParser implements IqParseListener {
    private HeadWidgetSettingListEvent   event;
    private ArrayList<HeadWidgetSettingBean> settings;
    private boolean inPendants = false;
    @Override
    public void parseIQPackage(IqRequest iqRequest, String xmlResouce, EventCallback eventCallback) throws Exception {
        this.errorCode = 0;
        this.eventCallback = eventCallback;
        // A new event and list for each request keep earlier subscribers' data from being changed
        // by a later parse.
        event = new HeadWidgetSettingListEvent();
        settings = new ArrayList<>();
        startParsing(iqRequest, xmlResouce, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if (name.equals("error")) {
            // The code attribute is read as an int, defaulting to 0, which is also the reset
            // value, so 0 means no error code was reported.
            this.errorCode = SafeParser.parseIntOrDefault(getAttValue("code"),0);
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
        if ("pendants".equals(name)) {
            inPendants = true;
        } else if ("pendant".equals(name)&&inPendants) {
            final HeadWidgetSettingBean bean = new HeadWidgetSettingBean();
            bean.setProps_id(getAttValue("props_id"));
            bean.setProps_name(getAttValue("props_name"));
            bean.setFileid(getAttValue("fileid"));
            bean.setName(getAttValue("name"));
            bean.setEffective(getAttValue("effective"));
            settings.add(bean);
        }
    }

    @Override
    public void processEndTag(String name) {
        if ("pendants".equals(name)) {
            inPendants = false;
        }
    }

    @Override
    public void processStartDocument() {

    }

    @Override
    public void processEndDocument() {
        notifyResult();
    }

    @Override
    protected void notifyResult() {
        super.notifyResult();
        // The code and list are posted together; subscribers check code to tell a failed response
        // from an empty list.
        event.code = errorCode;
        event.list = settings;
        EventBus.getDefault().post(event);
    }
}
