/*
 * Gathers the text of every item tag in a result IQ into a list of location strings and reports
 * it, with a result code, through onJxaReqMyselfLocation. parseIQPackage records the IQ type and
 * callback, clears the code and starts a new list before startParsing runs. An error tag sets the
 * code, and the end of the document calls onParseEnd.
 */
package net.welvelix.parser.iq;

import java.util.ArrayList;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

public class LookLocationAllIqParser extends BaseIQParser implements XmlIqParser.IListener {

    private String parserName = "LookLocationAllIqParser";
    // 状态码
    private int resultCode = 0;
    // 地区
    private ArrayList<String> locations = null;

    @Override
    public void parseIQPackage(IqRequest iq, String packageType, ConnectionListener connectionListener) throws Exception {
        iqType = iq.getIq();
        callback = connectionListener;
        resultCode = 0;
        // A new list per packet keeps items from earlier packets from being reported again.
        locations = new ArrayList<String>();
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
        // This calls the list-taking form of onJxaReqMyselfLocation, while LookMyLocationIqParser
        // calls the same name with a RankLocation.
        if (callback != null)
            callback.onJxaReqMyselfLocation(resultCode, locations);
    }

    @Override
    public void processSetStartTag(String name) {
    }

    @Override
    public void processGetStartTag(String name) {
    }

    @Override
    public void processResultStartTag(String name) {
        if ("item".equals(name)) {
            String location = readText();
            if (locations != null)
                locations.add(location);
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
