/*
 * Turns a flower price-list reply into FlowerInfo tiers for TalreraService. Each <item> in a
 * result becomes one FlowerInfo built from four attributes, while set and get stanzas are ignored.
 * When the document ends, a reply without an error has its list handed to the main thread, where
 * it replaces the contents of the service's flowersInfo.
 */
package net.calnovan;

import android.os.Handler;
import android.os.Looper;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.dalrira.FlowerInfo;
import net.welvelix.parser.iq.BaseIQParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * 送花价目单的应答 (jabber:iq:plaza:voice:favor:pricelist): 每个item是一档 (花数, 免费次数, 银币或金币价),
 * 在主线程换进TalreraService.flowersInfo, 第一档是免费的那档.
 */
public class FlowerPriceListParser extends BaseIQParser implements IqParseListener {
    private ArrayList<FlowerInfo> items;

    public FlowerPriceListParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        errorCode = 0;
        // A new list rather than clear(), because a Runnable posted for the previous reply may
        // still hold the old one.
        items = new ArrayList<FlowerInfo>();
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            // A missing or non-numeric code leaves 0, so such a reply still goes on to replace the
            // price list.
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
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
        if ("item".equals(name)) {
            FlowerInfo info = new FlowerInfo();
            info.setFlowers(getAttribute("flowers"));
            info.setFreeCount(getAttribute("freecount"));
            info.setJindou(getAttribute("jindou"));
            info.setGold(getAttribute("gold"));
            items.add(info);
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
        final ArrayList<FlowerInfo> list = items;
        // Any nonzero code keeps the current flowersInfo as it is and reports nothing further.
        if (errorCode != 0) {
            return;
        }
        // flowersInfo is changed only on the main thread, and only if the service instance exists
        // when the Runnable runs, which may be later than the end of parsing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TalreraService.instance != null) {
                    TalreraService.instance.flowersInfo.clear();
                    TalreraService.instance.flowersInfo.addAll(list);
                }
            }
        });
    }
}
