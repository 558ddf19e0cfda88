/*
 * Reads the city and area from a result IQ and reports them, with a result code, as a
 * GET_CITY_IN_AREA event to the event callback. parseIQPackage records the IQ type and callback,
 * clears the code and calls startParsing. City and area start tags set the two strings, an error
 * tag sets the code, and the end of the document calls deliver, which builds and sends the event.
 */
package net.welvelix.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class LookCityLocationIqParser extends BaseIqParser implements XmlIqParser.IListener {

    private String parserName = "LookCityLocationIqParser";
    // 状态码
    private int resultCode = 0;
    // 市
    private String cityName = "";
    // 区
    private String areaName = "";

    @Override
    public void parseIQPackage(IqRequest iq, String packageType, EventCallback eventCallback) throws Exception {
        iqType = iq.getIq();
        callback = eventCallback;
        resultCode = 0;
        startParsing(iq, packageType, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            resultCode = Integer.parseInt(getAttValue("code"));
        }
    }

    @Override
    protected void deliver() {
        super.deliver();
        if (callback != null){
            // The city goes in strData1, the area in strData2 and the code in intData; receivers
            // must read the fields in this same layout.
            ALXmppEvent evt = new ALXmppEvent(ALXmppEventType.GET_CITY_IN_AREA);
            evt.setStrData1(cityName);
            evt.setIntData(resultCode);
            evt.setStrData2(areaName);
            callback.onEvent(evt);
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
        if ("city".equals(name)) {
            cityName = readText();
        } else if ("area".equals(name)) {
            areaName = readText();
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
        deliver();
    }
}
