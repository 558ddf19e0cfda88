/*
 * Reads a wedding rank list from a result IQ into WeddingListInfo entries, together with the
 * caller's own rank and a has-more flag, and reports them as a GET_LITANG_WED_RANK_LIST event.
 * parseIQPackage resets the code, list, rank and flag, then startParsing calls back into this
 * listener. Item tags add entries, the my tag gives the rank, the more attribute of the items tag
 * sets the flag, and the end of the document calls deliver.
 */
package net.welvelix.parser.iq;

import java.util.ArrayList;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.dalrira.WeddingListInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class WeddingRankListIqParser extends BaseIqParser implements
        XmlIqParser.IListener {

    private final String parserName = "LiTangWedRankListParser";
    private final String errorTag = "error";
    private int resultCode;
    private boolean hasMore = false;// 是否有更多情侣信息需要刷新
    /**
     * Starts as -1, but every parse resets it to an empty string, so a reply without a my tag
     * reports an empty rank.
     */
    private String myRank = "-1";

    private ArrayList<WeddingListInfo> rankList;

    @Override
    public void parseIQPackage(IqRequest iq, String iqType,
                               EventCallback eventCallback) throws Exception {
        this.callback = eventCallback;

        this.resultCode = 0;

        rankList = new ArrayList<WeddingListInfo>();
        myRank = "";
        hasMore = false;

        startParsing(iq, iqType, this);
    }

    @Override
    public void processErrorStartTag(String tagName) {
        if (tagName.equals(errorTag))
            this.resultCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
    }

    @Override
    public void processSetStartTag(String tagName) {

    }

    @Override
    public void processGetStartTag(String tagName) {

    }

    @Override
    public void processResultStartTag(String tagName) {
        if ("item".equals(tagName)) {

            WeddingListInfo info = new WeddingListInfo();
            info.marryId = getAttValue("id");
            info.husJid = getAttValue("husjid");
            info.husNick = getAttValue("husnick");
            info.husAvatar = getAttValue("husavatar");
            info.wifeJid = getAttValue("wifejid");
            info.wifeNick = getAttValue("wifenick");
            info.wifeAvatar = getAttValue("wifeavatar");
            // Rank, levtext, color and days are stored as strings just as sent; unlike
            // WeddingListIqParser, no status, applicant or dateline attributes are read.
            info.index = getAttValue("rank");
            info.wedLevel = getAttValue("levtext");
            info.color = getAttValue("color");
            info.days = getAttValue("days");

            info.husFamLev = SafeParser.parseIntOrDefault(getAttValue("husfam"), 0);
            info.wifeFamLev = SafeParser.parseIntOrDefault(getAttValue("wifefam"), 0);

            if ("1".equals(getAttValue("husvauth"))) {
                info.husIsVath = true;
            }

            if ("1".equals(getAttValue("wifevauth"))) {
                info.wifeIsVath = true;
            }

            rankList.add(info);
        } else if ("my".equals(tagName)) {
            myRank = getAttValue("rank");
        } else if ("items".equals(tagName)) {
            // Here the more flag is an attribute of the items tag, not the text of a separate tag
            // as in WeddingListIqParser.
            if ("true".equals(getAttValue("more")))
                hasMore = true;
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

        if (callback != null) {
            ALXmppEvent event = new ALXmppEvent(
                    ALXmppEventType.GET_LITANG_WED_RANK_LIST);
            event.setResponseCode(resultCode);
            event.setData(rankList);
            event.setBoolean(hasMore);
            // myRank travels in strData1, next to the list in data and the flag in the boolean
            // field.
            event.setStrData1(myRank);
            callback.onEvent(event);
        }
    }
}
