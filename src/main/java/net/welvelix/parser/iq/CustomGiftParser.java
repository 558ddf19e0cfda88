/*
 * Builds one custom Gifts object from a gift element of a reply and passes it to the callback's
 * onJxaGetCustomGiftsDetail at document end. The error handler ignores error tags, so a failed
 * reply reaches the callback as a null gift with no code. Attributes are read through getAttribute
 * on the running xmlParser, and the gift is always flagged as custom.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.dalrira.Gifts;
import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

public class CustomGiftParser extends BaseIQParser implements IQTagDispatcher.TagListener {
    private Gifts gift = null;

    @Override
    public void parseIQPackage(IqRequest paramIqRequest, String paramString, ConnectionListener paramConnectionListener) throws Exception {
        callback = paramConnectionListener;
        // Reset for each parse so that a reply with no gift element delivers null rather than the
        // previous gift.
        gift = null;
        startParsing(paramIqRequest, paramString, this);
    }

    @Override
    public void processErrorStartTag(String tagName) {

    }

    @Override
    public void processSetStartTag(String tagName) {

    }

    @Override
    public void processGetStartTag(String tagName) {

    }

    @Override
    public void processResultStartTag(String tagName) {
        // If several gift elements appear, each one replaces the last, and only the final one is
        // delivered.
        if (tagName.equals("gift")) {
            gift = new Gifts();
            gift.setSendNick(getAttribute("sendernick"));
            gift.setGifttext(getAttribute("gifttext"));
            gift.setGiftvoice(getAttribute("giftvoice"));
            gift.setId(getAttribute("id"));
            gift.setJid(getAttribute("sender"));
            gift.setSenderavatar(getAttribute("seneravatar"));
            gift.setBackpic(getAttribute("backpic"));
            gift.setCustomGift(true);
            gift.setFileId(getAttribute("url2"));
            gift.setMoneyType(getAttribute("moneytype"));
            gift.setPrice(getAttribute("price"));
            // time goes through parseLongOrIntDefault with 0 as its default.
            gift.setRecieveTime(SafeParser.parseLongOrIntDefault(getAttribute("time"), 0));
            gift.setName(getAttribute("name"));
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
        onParseEnd();
    }

    @Override
    protected void onParseEnd() {
        super.onParseEnd();
        if (callback != null) {
            callback.onJxaGetCustomGiftsDetail(gift);
        }
    }
}
