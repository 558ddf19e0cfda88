/*
 * Reads the reply to a plaza post and reports it by Android broadcast rather than by callback or
 * EventBus. parseIQPackage clears the error code and the four text fields. startParsing routes
 * <error> to processErrorStartTag and the id, cost and gold elements of a result to
 * processResultStartTag, while set and get tags are ignored. When the document ends, onParseEnd
 * turns errorCode into the broadcast: zero puts the post details in the intent, and anything else
 * puts the code and description there.
 */
package net.calnovan;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;

import net.welvelix.parser.iq.BaseIQParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * 广场发言的应答 (jabber:iq:plaza:publish): 成功时有留言id, 花费和余额, 失败时是错误码;
 * 以ACTION_PLAZA_PUBLISH广播给发言页 (PlazaSendReceiver).
 */
public class PlazaPublishParser extends BaseIQParser implements IqParseListener {
    private String desc, id, cost, gold;

    public PlazaPublishParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        errorCode = 0;
        desc = id = cost = gold = null;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
            desc = getAttribute("desc");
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
        if ("id".equals(name)) {
            id = readText();
        } else if ("cost".equals(name)) {
            cost = readText();
        } else if ("gold".equals(name)) {
            gold = readText();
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
        Intent intent = new Intent(Events.ACTION_PLAZA_PUBLISH);
        intent.putExtra("isSuc", errorCode == 0);
        if (errorCode == 0) {
            intent.putExtra("id", id);
            intent.putExtra("cost", cost);
            // 普通发言的花费以 jindou 显示在成功提示里 (isGold 是群福利的发放, 不是发言)
            intent.putExtra("jindou", cost);
            // The balance is written into the app-wide vcard only when the reply carried <gold>
            // and a vcard is loaded; otherwise the stored balance is left as it was.
            if (gold != null && App.myVcard != null) {
                App.myVcard.setMyGold(gold);
            }
        } else {
            // The code goes out as a String extra, so receivers must read it as a string, not an
            // int.
            intent.putExtra("code", String.valueOf(errorCode));
            intent.putExtra("errorDesc", desc);
        }
        App.ctx.sendBroadcast(intent);
    }
}
