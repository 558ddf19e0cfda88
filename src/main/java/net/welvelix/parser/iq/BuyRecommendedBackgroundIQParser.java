/*
 * Parses the reply to buying a recommended background into one BuyPersonRecommendedBackground and
 * hands it to the ConnectionListener. parseIQPackage stores the callback and creates a new result,
 * startParsing drives the process methods, and processEndDocument calls onParseEnd. The error and
 * result branches fill the same object, so one reply can carry both an error code with its
 * description and the purchased id and silver amount.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.dalrira.BuyPersonRecommendedBackground;
import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;

/**
 * 购买推荐背景的结果
 *
 */
public class BuyRecommendedBackgroundIQParser extends BaseIQParser implements IqParseListener{

    private String parseName = "PersonBuyRecommedBackgroundIQParser";
    private BuyPersonRecommendedBackground result;

    @Override
    public void parseIQPackage(IqRequest iq, String iqTagName, ConnectionListener callback) throws Exception {
        this.callback = callback;
        // A fresh result per call, so values from an earlier reply do not carry over into this
        // one.
        result = new BuyPersonRecommendedBackground();
        startParsing(iq, iqTagName, this);
    }

    @Override
    public void processErrorStartTag(String qName) {
        if ("error".equals(qName)) {
            // Both attributes are read from the same error element: code goes through SafeParser
            // with 0 as the fallback, while desc is stored exactly as read.
            int code = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
            String desc = getAttribute("desc");
            result.setErrorCode(code);
            result.setErrorDesc(desc);
        }
    }

    @Override
    public void processSetStartTag(String qName) {

    }

    @Override
    public void processGetStartTag(String qName) {

    }

    /** 结果详情: 背景id, 银币
     * @param qName 标签名
     */
    @Override
    public void processResultStartTag(String qName) {
        // The background id and the silver amount both come from element text and both go through
        // SafeParser with a fallback of 0.
        if ("id".equals(qName)) {
            int code = SafeParser.parseIntOrDefault(readText(), 0);
            result.setBackgroundId(code);
        } else if ("yinbi".equals(qName)) {
            int code = SafeParser.parseIntOrDefault(readText(), 0);
        	result.setSilver(code);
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
        // Without a callback the parsed result is dropped, since nothing else receives it.
        if (this.callback != null) {
            this.callback.onJxaActicityBuyPersonRecommendedResult(result);
        }
    }

}
