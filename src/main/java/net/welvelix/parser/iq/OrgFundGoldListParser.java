/*
 * Turns one page of fund records into a list of attribute maps plus a more-pages flag, and
 * broadcasts both with the error code. parseIQPackage resets the three fields and passes this
 * parser to startParsing. The items start tag sets more, each item adds one map, an error tag sets
 * errorCode, and processEndDocument sends one broadcast.
 */
package net.welvelix.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;
import java.util.HashMap;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

/**
 * Reads one page of the organisation's fund records (<items more><item .../></items>, each as its
 * attributes) and broadcasts it as Events.NOTIFY_UI_GET_ORGANIZATION_FUNDS_LIST_RESULT.
 */
public class OrgFundGoldListParser extends BaseIQParser implements IqParseListener {
    private ArrayList<HashMap<String, String>> funds;
    private boolean more;

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        // Reset so a reused instance never reports the previous page. A reply with no items
        // broadcasts code 0, an empty fundList and more false.
        errorCode = 0;
        funds = new ArrayList<HashMap<String, String>>();
        more = false;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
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
        if ("items".equals(name)) {
            // Only 1 or true set the flag. For example, more="true" gives true, but more="0",
            // more="yes" or no attribute at all give false.
            more = "1".equals(getAttribute("more")) || "true".equals(getAttribute("more"));
        } else if ("item".equals(name)) {
            // Every attribute of the item is kept as a map entry, so new server attributes arrive
            // without changes here.
            funds.add(getAttributes());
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

    @Override
    protected void onParseEnd() {
        super.onParseEnd();
        Intent intent = new Intent(Events.NOTIFY_UI_GET_ORGANIZATION_FUNDS_LIST_RESULT);
        intent.putExtra("code", errorCode);
        intent.putExtra("fundList", funds);
        intent.putExtra("more", more);
        // Broadcast once per parse, after the base onParseEnd, even when errorCode is not 0.
        App.ctx.sendBroadcast(intent);
    }
}
