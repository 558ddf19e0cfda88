/*
 * Collects login reward figures from a set IQ into an AwardInfo and passes them, with a result
 * code, to the connection listener. parseIQPackage stores the listener, clears the code and
 * creates a fresh AwardInfo, then startParsing calls back into this listener. The figures arrive
 * as attributes on set start tags rather than result tags, while an error tag supplies the code.
 * The end of the document calls onParseEnd, which hands both to onJxaGetLoginReward.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.dalrira.AwardInfo;
import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

/**
 * Login reward iq parser.
 */
public class LoginRewardIqParser extends BaseIQParser implements XmlIqParser.IListener {

    private final String parserName = "LoginRewardParser";
    private final String errorTag3 = "error";
    private int resultCode;
    private AwardInfo awardInfo;

    public LoginRewardIqParser() {
    }

    /**
     * Parse iq package.
     *
     * @param iq         iq.
     * @param iqType     iq type.
     * @param connListen connect listen.
     * @throws Exception exception.
     */
    @Override
    public void parseIQPackage(IqRequest iq, String iqType,
                               ConnectionListener connListen) throws Exception {
        this.callback = connListen;

        // Stays 0 unless an error tag is seen, so a code from an earlier packet is not reported
        // again.
        this.resultCode = 0;

        awardInfo = null;
        // A new AwardInfo per packet; any field whose tag is absent keeps the value AwardInfo
        // starts with.
        awardInfo = new AwardInfo();

        startParsing(iq, iqType, this);
    }

    /**
     * Process error start tag.
     *
     * @param name start tag.
     */
    @Override
    public void processErrorStartTag(String name) {
        if (name.equals(errorTag3)) {
            resultCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
        }
    }

    /**
     * Process set start tag.
     *
     * @param name start tag.
     */
    @Override
    public void processSetStartTag(String name) {
        // Every numeric attribute here is read with parseIntOrDefault and 0 as the default.
        if (name.equals("keeplogin")) {
            awardInfo.setKeepDays(SafeParser.parseIntOrDefault(getAttribute("days"), 0));
        } else if (name.equals("jindou")) {
            // jindou and glamour both carry base, grads and limit attributes; the same names feed
            // the silver setters here and the glamour setters in the next branch.
            awardInfo.setBaseSeliver(SafeParser.parseIntOrDefault(getAttribute("base"), 0));
            awardInfo.setGradeSeliver(SafeParser.parseIntOrDefault(getAttribute("grads"), 0));
            awardInfo.setLimitSeliver(SafeParser.parseIntOrDefault(getAttribute("limit"), 0));
        } else if (name.equals("glamour")) {
            awardInfo.setBaseGlamour(SafeParser.parseIntOrDefault(getAttribute("base"), 0));
            awardInfo.setGradeGlamour(SafeParser.parseIntOrDefault(getAttribute("grads"), 0));
            awardInfo.setLimitGlamour(SafeParser.parseIntOrDefault(getAttribute("limit"), 0));
        } else if (name.equals("award")) {
            awardInfo.setTodaySeliver(SafeParser.parseIntOrDefault(getAttribute("jindou"), 0));
            awardInfo.setTodayGlamour(SafeParser.parseIntOrDefault(getAttribute("glamour"), 0));
        } else if (name.equals("addition")) {
            awardInfo.setVipPercent(SafeParser.parseIntOrDefault(getAttribute("percent"), 0));
            // glamex is written straight into the public meiLiPercent field rather than through a
            // setter.
            awardInfo.meiLiPercent = SafeParser.parseIntOrDefault(getAttribute("glamex"), 0);
        } else if ("vip".equals(name)) {
            // The vip flag is derived from the level: 0 gives false, and any other value, negative
            // included, gives true. For example, level 3 stores vipLevel 3 with vip true, while a
            // missing level takes the default 0 and so means not VIP.
            int vipLeve = SafeParser.parseIntOrDefault(getAttribute("level"), 0);
            awardInfo.setVipLevel(vipLeve);
            switch (vipLeve) {
                case 0:
                    awardInfo.setVip(false);
                    break;
                default:
                    awardInfo.setVip(true);
                    break;
            }
        }
    }

    /**
     * Process get start tag.
     *
     * @param name start tag.
     */
    @Override
    public void processGetStartTag(String name) {

    }

    /**
     * Process result start tag.
     *
     * @param name start tag.
     */
    @Override
    public void processResultStartTag(String name) {

    }

    /**
     * Process end tag.
     *
     * @param name end tag.
     */
    @Override
    public void processEndTag(String name) {

    }

    /**
     * Process start document.
     */
    @Override
    public void processStartDocument() {

    }

    /**
     * Process end document.
     */
    @Override
    public void processEndDocument() {
        onParseEnd();
    }

    /**
     * On parse end.
     */
    @Override
    protected void onParseEnd() {
        super.onParseEnd();
        if (callback != null) {
            // Called even when an error code was set, so the listener may get a partly filled
            // AwardInfo alongside the code.
            callback.onJxaGetLoginReward(resultCode, awardInfo);
        }
    }
}
