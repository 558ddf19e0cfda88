/*
 * Reads the props_name and effective text from a head widget setting IQ result and posts them with
 * the error code as a HeadWidgetSettingEvent on the default EventBus at document end.
 * parseIQPackage builds a fresh event and clears both fields, so every request posts its own event
 * object.
 */
package net.welvelix.parser.iq;

import de.greenrobot.event.EventBus;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.dalrira.event.HeadWidgetSettingEvent;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class HeadWidgetSettingParser extends BaseIqParser implements IqParseListener {
    private HeadWidgetSettingEvent event;
    private String propsName;
    private String effective;
    @Override
    public void parseIQPackage(IqRequest iqRequest, String xmlResouce, EventCallback eventCallback) throws Exception {
        this.errorCode = 0;
        this.eventCallback = eventCallback;
        event = new HeadWidgetSettingEvent();
        propsName = null;
        effective = null;
        startParsing(iqRequest, xmlResouce, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if (name.equals("error")) {
            // The error code defaults to 0 when the code attribute is missing or not numeric.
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
        if ("props_name".equals(name)) {
            // propsName and effective are reset per request and stay null when the tags are
            // absent.
            propsName = readText();
        } else if ("effective".equals(name)) {
            // effective is kept as raw text with no parsing.
            effective = readText();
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
        notifyResult();
    }

    @Override
    protected void notifyResult() {
        super.notifyResult();
        // The event is posted even when errorCode is non-zero; subscribers must check code before
        // trusting the two strings.
        event.code = this.errorCode;
        event.props_name = propsName;
        event.effective = effective;
        EventBus.getDefault().post(event);
    }
}
