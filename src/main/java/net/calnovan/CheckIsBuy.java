/*
 * Reads the text of an is_buy element from an IQ result and posts it as a CheckBuyCar on the
 * default EventBus when the document ends. No error code is read or carried.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqParserCallbacks;

public class CheckIsBuy extends BaseIqParser implements IqParserCallbacks.IqParseListener {

    String buyState;

    @Override
    public void parseIQPackage(IqPacket packet, String from, ClientConfigHolder chConfigs) throws Exception {
        parse(packet,from,this);
        // This reset runs after parse returns, so it clears the state for the next packet and does
        // not touch the value already handed to processEndDocument.
        buyState = "";
    }

    @Override
    public void processErrorStartTag(String s) {

    }

    @Override
    public void processSetStartTag(String s) {

    }

    @Override
    public void processGetStartTag(String s) {

    }

    @Override
    public void processResultStartTag(String s) {
        switch (s){
            case "is_buy":
                buyState = nextText();
                break;
        }
    }

    @Override
    public void processEndTag(String s) {

    }

    @Override
    public void processStartDocument() {

    }

    @Override
    public void processEndDocument() {
        // If no is_buy tag came, isBuy holds the leftover buyState: null on the first parse, or
        // the empty string after an earlier reset.
        CheckBuyCar car = new CheckBuyCar();
        car.isBuy = buyState;
        EventBus.getDefault().post(car);
    }

    /**
     * The posted event; subscribers tell it apart by its type and read only isBuy.
     */
    public static class CheckBuyCar{
        public String isBuy;
    }
}
