/*
 * Fills a RankLocation with the province, city and area text of a result IQ and reports it, with a
 * result code, through onJxaReqMyselfLocation. parseIQPackage records the IQ type and callback,
 * clears the code and creates a new RankLocation before startParsing runs. Each of the three tags
 * sets one field, an error tag sets the code, and the end of the document calls onParseEnd.
 */
package net.welvelix.parser.iq;

import net.dalrira.RankLocation;
import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

/**
 * 获取 省市区
 */
public class LookMyLocationIqParser extends BaseIQParser implements XmlIqParser.IListener {

    private String parserName = "LookMyLocationIqParser";

    // 查找结果
    private int resultCode = 0;
    //地区
    private RankLocation location = null;

    @Override
    public void parseIQPackage(IqRequest iq, String packageType, ConnectionListener connectionListener) throws Exception {
        iqType = iq.getIq();
        callback = connectionListener;
        resultCode = 0;
        // Created before parsing, so the null checks in processResultStartTag pass for every parse
        // started here; a tag missing from the reply leaves that field at its RankLocation
        // default.
        location = new RankLocation();
        startParsing(iq, packageType, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name))
            resultCode = Integer.parseInt(getAttribute("code"));
    }

    @Override
    protected void onParseEnd() {
        super.onParseEnd();
        // The RankLocation is sent even when an error tag has set the code.
        if (callback != null)
            callback.onJxaReqMyselfLocation(resultCode, location);
    }

    @Override
    public void processSetStartTag(String name) {
    }

    @Override
    public void processGetStartTag(String name) {
    }

    @Override
    public void processResultStartTag(String name) {
        if ("province".equals(name)) {        // 省
            String province = readText();
            if (location != null)
                location.setProvince(province);
        } else if ("city".equals(name)) {        // 市
            String city = readText();
            if (location != null)
                location.setCity(city);
        } else if ("area".equals(name)) {        // 区
            String area = readText();
            if (location != null)
                location.setArea(area);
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
        onParseEnd();
    }
}
