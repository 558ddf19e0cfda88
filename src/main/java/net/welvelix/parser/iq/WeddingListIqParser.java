/*
 * Turns a list of weddings in a result IQ into WeddingListInfo objects and reports them as a
 * GET_LITANG_WED_INFO event, together with a result code and a has-more flag. parseIQPackage
 * clears the code, the list and the flag, then startParsing calls back into this listener. Each
 * item tag becomes one entry built from its attributes, the text of a more tag can set the flag,
 * and the end of the document calls deliver.
 */
package net.welvelix.parser.iq;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.dalrira.WeddingListInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class WeddingListIqParser extends BaseIqParser implements
        XmlIqParser.IListener {

    private final String parserName = "LiTangWedParser";
    private final String errorTag = "error";
    private int resultCode;
    private boolean hasMore = false;// 是否有更多情侣信息需要刷新

    private ArrayList<WeddingListInfo> weddings;

    @Override
    public void parseIQPackage(IqRequest iq, String iqType,
                               EventCallback eventCallback) throws Exception {
        this.callback = eventCallback;

        this.resultCode = 0;

        weddings = new ArrayList<WeddingListInfo>();

        // Reset per packet, so a page flag from an earlier packet does not carry over.
        this.hasMore = false;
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
            // Numeric attributes such as status and the two fam levels use parseIntOrDefault with
            // 0 as the default.
            info.status = SafeParser.parseIntOrDefault(getAttValue("status"),0);
            info.requestJid = getAttValue("applicant");
            info.loverJid = getAttValue("destuser");

            // dateline is in seconds; a value that parses to 0 leaves wedDate unset rather than
            // formatting a zero time.
            String time = getAttValue("dateline");
            long tiemLong = SafeParser.parseLongOrIntDefault(time,0);
            if (tiemLong != 0) {
                info.wedDate = formatDate(tiemLong);
            }

            info.husFamLev = SafeParser.parseIntOrDefault(getAttValue("husfam"),0);
            info.wifeFamLev = SafeParser.parseIntOrDefault(getAttValue("wifefam"),0);

            // A verification flag counts only when the attribute is exactly the string 1; any
            // other value, or none, leaves the field untouched.
            if ("1".equals(getAttValue("husvauth"))) {
                info.husIsVath = true;
            }

            if ("1".equals(getAttValue("wifevauth"))) {
                info.wifeIsVath = true;
            }

            // invited is set explicitly in both directions, and only the exact string true counts
            // as invited.
            if ("true".equals(getAttValue("invited"))) {
                info.setInvited(true);
            } else {
                info.setInvited(false);
            }

            weddings.add(info);
        } else if ("more".equals(tagName)) {

            String moreStr = readText();

            // Only the exact text true turns the flag on, and nothing here turns it off again, so
            // one true more tag holds for the rest of the packet.
            if ("true".equals(moreStr)) {
                hasMore = true;
            }
        }
    }

    /**
     * The value is multiplied by 1000 as a long, then formatted in the default time zone and
     * locale with the time on the first line and the date on the second, split by a newline.
     */
    private String formatDate(long tiemLong) {

        // seconds to milliseconds
        Date date = new Date(tiemLong*1000);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm\nyyyy-MM-dd");
        String dateStr = formatter.format(date);
        return dateStr;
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
                    ALXmppEventType.GET_LITANG_WED_INFO);
            // The code, the list and the flag travel in responseCode, data and the boolean field
            // of the event.
            event.setResponseCode(resultCode);
            event.setData(weddings);
            event.setBoolean(hasMore);
            callback.onEvent(event);
        }
    }
}
