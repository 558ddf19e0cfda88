/*
 * Fills a fresh NewMyInfo from one user-summary IQ reply and reports it to the callback.
 * parseIQPackage stores the callback and resets errorCode. It also takes the request content as
 * the namespace before startParsing drives the tag callbacks. processResultStartTag maps each
 * known tag onto the info object. processEndDocument calls deliverResult, which picks the event
 * type from the namespace, stores the info on success and reports it.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.account.AccountManager;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.dalrira.NewMyInfo;

/**
 * Reads the user's own summary (nick, counts, money, level, fame) into a NewMyInfo, stores it for
 * the "more" page and reports GET_MY_INFO (XMPP_GET_USER_CENTER for the self-center reply).
 */
public class MyInfoParser extends BaseIqParser implements IqParseListener {
    private NewMyInfo info;
    private String namespace;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        info = new NewMyInfo();
        namespace = request.getContent();
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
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
        // Text tags are read with nextText; vauthed and viplevel become ints with 0 as the
        // default, while counts, gold and jindou stay strings.
        switch (name) {
        case "nick": info.setNick(nextText()); break;
        case "gift_count": info.setGift_count(nextText()); break;
        case "honors_count": info.setHonors_count(nextText()); break;
        case "fans_count": info.setFans_count(nextText()); break;
        case "is_cash_show": info.setIs_cash_show(nextText()); break;
        case "vauthed": info.setVauthed(SafeParser.parseIntOrDefault(nextText(), 0)); break;
        case "vauthurl": info.setVauthUrl(nextText()); break;
        case "pic_count": info.setNumOfPic(nextText()); break;
        case "gold": info.setGold(nextText()); break;
        case "jindou": info.setJindou(nextText()); break;
        case "avatar": info.setAvatar(nextText()); break;
        case "viplevel": info.setViplevel(SafeParser.parseIntOrDefault(nextText(), 0)); break;
        // exp and famous carry their data in attributes, not text; for example <exp cur="10"
        // next="20" level="3"/> sets cur "10", next "20" and level "3".
        case "exp":
            info.setCur(getAttValue("cur"));
            info.setNext(getAttValue("next"));
            info.setLevel(getAttValue("level"));
            break;
        case "famous":
            info.setFamouslevel(SafeParser.parseIntOrDefault(getAttValue("level"), 0));
            info.setFamname(getAttValue("name"));
            info.setBorder(getAttValue("border"));
            break;
        // Unknown tags are skipped; a tag the reply omits leaves that field as the new NewMyInfo
        // had it.
        default: break;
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
        deliverResult();
    }

    @Override
    protected void deliverResult() {
        super.deliverResult();
        ALXmppEvent event = new ALXmppEvent("jabber:iq:moblove:selfcenter".equals(namespace) ? ALXmppEventType.XMPP_GET_USER_CENTER : ALXmppEventType.GET_MY_INFO);
        // An error reply is still reported with its code and the partly filled info, but it is not
        // stored.
        if (errorCode == 0) {
            // The "more" page reloads the stored copy when the event arrives.
            AccountManager.saveNewMyInfo(info);
        }
        event.setResponseCode(errorCode);
        event.setData(info);
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
