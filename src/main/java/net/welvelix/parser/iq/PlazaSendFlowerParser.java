/*
 * Fills a Tweet from the children of a result IQ, or takes the code and description of an error
 * element. It hands the response code, the Tweet and the description to
 * onJxaPlazaSendFlowerSuccess once the document ends. Each packet gets a new Tweet and a zero
 * response code.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.piazza.Tweet;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

public class PlazaSendFlowerParser extends BaseIQParser implements IqTagParser.IqParseListener {

	private Tweet tweet;
	private String errorDesc;

	private int responseCode = 0;

	private String TAG = "PlazaSendFlowerParser";

	private final String errorTag = "error";

	@Override
	public void parseIQPackage(IqRequest mStanza, String tag,
			ConnectionListener connectionListener) throws Exception {

		this.callback = connectionListener;
		responseCode = 0;

		tweet = new Tweet();

		startParsing(mStanza, tag, this);
	}

	@Override
	public void processErrorStartTag(String localPart) {

		if (localPart.equals(errorTag)) {

			// Integer.parseInt throws NumberFormatException for a non-numeric code, so a malformed
			// code propagates out of this callback instead of defaulting the way the SafeParser
			// calls do.
			responseCode = Integer.parseInt(getAttribute("code"));
			errorDesc = getAttribute("desc");
		}
	}

	@Override
	public void processSetStartTag(String localPart) {

	}

	@Override
	public void processGetStartTag(String localPart) {

	}

	@Override
	public void processResultStartTag(String localPart) {

		// msgid must be numeric text because it goes through Integer.parseInt. The other fields
		// are stored as strings, except freecount, which falls back through SafeParser.
		if ("msgid".equals(localPart)) {

			// 留言ID
			int id = Integer.parseInt(readText());
			tweet.setId(id);
		} else if ("orgid".equals(localPart)) {
			tweet.setOrgId(readText());
		} else if ("jindou".equals(localPart)) {
			tweet.setJindou(readText());
		} else if ("gold".equals(localPart)) {
			tweet.setGlod(readText());
		} else if ("flowers".equals(localPart)) {
			tweet.setFlowers(readText());
		} else if ("freecount".equals(localPart)) {
			tweet.setFreeCount(SafeParser.parseIntOrDefault(readText(), 0));
		}
	}

	@Override
	public void processEndTag(String localPart) {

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
		if (null != callback) {
			callback.onJxaPlazaSendFlowerSuccess(responseCode, tweet, errorDesc);
		}
	}

}
