/*
 * Parses a protector list reply into a list of User objects, the viewer's own protect status, a
 * ProtectInfo summary and a points text, then passes them all to the ConnectionListener.
 * parseIQPackage resets most state, startParsing feeds the start tags, and onParseEnd delivers the
 * result. The protect element has to come before the item elements, because each item copies the
 * level that protect stored; items parsed before it get level 0.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.ProtectInfo;
import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;

/**
 * 获取产看某人，守护列表
 *
 */
public class GetProtectorListIQParser extends BaseIQParser implements IqParseListener {
    private final String parseName = "ParseGetProtectorList";
    private final String errorTag = "error";

    private int errorCode;

    private int relationLevel;
    private int titleLevel;
    private ArrayList<User> protectors;

    /**
     * pointsText is not cleared in parseIQPackage, so a reply without a getpoints element passes
     * on the text from an earlier reply on this instance, or null if there was none.
     */
    private String pointsText;

    private boolean mineProtect;
    private ProtectInfo protectInfo;

    public GetProtectorListIQParser() {
    }

    @Override
    public void parseIQPackage(IqRequest iq, String iqTagName,
            ConnectionListener callback) throws Exception {

        this.callback = callback;
        errorCode = 0;

        relationLevel = 0;
        titleLevel = 0;
        protectors = null;
        protectInfo = null;

        protectors = new ArrayList<User>();
        mineProtect = false;
        protectInfo = new ProtectInfo();

        startParsing(iq, iqTagName, this);
    }

    @Override
    public void processErrorStartTag(String qName) {
        if (qName.equals(errorTag)) {
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
        }
    }

    @Override
    public void processSetStartTag(String qName) {

    }

    @Override
    public void processGetStartTag(String qName) {

    }

    @Override
    public void processResultStartTag(String qName) {
        // The level attribute feeds both titleLevel and relationLevel; for example level="3" gives
        // every later item a title level of 3 and a relation level of 3.
        if (qName.equals("protect")) {
            titleLevel = SafeParser.parseIntOrDefault(getAttribute("level"), 0);
            relationLevel = titleLevel;
        } else if (qName.equals("getpoints")) {
            pointsText = readText();
        } else if (qName.equals("item")) {
            User user = new User();
            user.setJid(getAttribute("jid"));
            user.setNick(getAttribute("nick"));
            user.setSex(getAttribute("sex"));
            user.setmAvatar(getAttribute("avatar"));
            user.setFamouslevel(SafeParser.parseIntOrDefault(getAttribute("famouslevel"), 0));
            user.setVauthed(SafeParser.parseIntOrDefault(getAttribute("vauthed"), 0));
            user.setViplevel(SafeParser.parseIntOrDefault(getAttribute("viplevel"), 0));
            user.setGlobalGlmour(SafeParser.parseIntOrDefault(getAttribute("meililevel"), 0));
            user.setAreaGlobalGlmour(SafeParser.parseIntOrDefault(getAttribute("areameililevel"),0));
            user.setGlobalGreet(SafeParser.parseIntOrDefault(getAttribute("nvshenlevel"), 0));
            user.setAreaGlobalGreet(SafeParser.parseIntOrDefault(getAttribute("areanvshenlevel"),0));
            user.getRelation().setProtectDays(SafeParser.parseIntOrDefault(getAttribute("days"), 0));
            user.shen = getAttribute("shen");
            // A relation level of 0 means no protect level was given, so the user's relation keeps
            // whatever level it already had.
            user.setTitleLevel(titleLevel);

            if (relationLevel != 0) {
                user.getRelation().setLevel(relationLevel);
            }

            protectors.add(user);
        } else if (qName.equals("extend")) {
            // Only the exact value "true" sets mineProtect; any other value clears it.
            if (getAttribute("mineprotect").equals("true")) {
                mineProtect = true;
            } else {
                mineProtect = false;
            }
            // totaldays, rank and gap go through SafeParser with a fallback of 0.
            protectInfo.setDays(SafeParser.parseIntOrDefault(getAttribute("totaldays"), 0));
            protectInfo.setRank(SafeParser.parseIntOrDefault(getAttribute("rank"), 0));
            protectInfo.setGap(SafeParser.parseIntOrDefault(getAttribute("gap"), 0));
        }
    }

    @Override
    public void processEndTag(String qName) {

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
        if (this.callback != null) {
            // The error code is passed next to the data so the listener can tell a failed request
            // from an empty list.
            this.callback.onJxaGetProtectorList(errorCode, mineProtect, protectors, protectInfo,
                    pointsText);
        }
    }
}
