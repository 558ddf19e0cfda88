/*
 * Parses a protect price list reply into ProtectInfo entries plus a list of description texts, and
 * passes the prices with the error code to the ConnectionListener. parseIQPackage creates fresh
 * lists, startParsing routes each start tag, and onParseEnd delivers the result. Item elements
 * become price entries and text elements become descriptions.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.dalrira.ProtectInfo;
import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;

public class ProtectPriceIQParser extends BaseIQParser implements IqParseListener {
    private final String parseName = "ParseProtectPriceList";
    private final String errorTag = "error";

    private int errorCode;

    private ArrayList<ProtectInfo> prices;
    private ArrayList<String> descriptions;

    public ProtectPriceIQParser() {

    }

    @Override
    public void parseIQPackage(IqRequest iq, String iqTagName,
            ConnectionListener callback) throws Exception {

        this.callback = callback;
        errorCode = 0;
        prices = null;
        descriptions = null;

        prices = new ArrayList<ProtectInfo>();
        descriptions = new ArrayList<String>();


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
        if (qName.equals("item")) {
            ProtectInfo price = new ProtectInfo();
            price.setId(getAttribute("id"));
            // The money type is coded as 0 only for "gold" and 1 for any other value, so for
            // example "silver" gives 1.
            if (getAttribute("moneytype").equals("gold")) {
                price.setMoneyType(0);
            } else {
                price.setMoneyType(1);
            }

            // price, average and duration go through parseLongOrIntDefault with a fallback of 0,
            // while save uses the int parser.
            price.setTotalPrice(SafeParser.parseLongOrIntDefault(getAttribute("price"), 0));
            price.setAveragePrice(SafeParser.parseLongOrIntDefault(getAttribute("average"), 0));
            price.setDuration(SafeParser.parseLongOrIntDefault(getAttribute("duration"), 0));
            price.setSave(SafeParser.parseIntOrDefault(getAttribute("save"), 0));
            price.setPropFileId(getAttribute("pic"));
            // Each item is handed the parser's descriptions list as it stands when that item is
            // read.
            price.setDesc(descriptions);

            prices.add(price);
        } else if (qName.equals("text")) {
            descriptions.add(readText());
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
            // Only the prices are passed on; the descriptions reach the listener only through each
            // price's desc.
            this.callback.onJxaGetProtectPriceList(errorCode, prices);
        }
    }
}
