/*
 * Parses the result of publishing a notice, which carries nothing but a possible error code, and
 * passes that code to the ConnectionListener when the document ends. parseIQPackage resets
 * errorCode before startParsing, so 0 means no error element was seen.
 */
package net.welvelix.parser.iq;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;

/**
 * 公告发布， 结果
 *
 */
public class PublishNoticeIQParser extends BaseIQParser implements IqParseListener {

	private String parseName = "ParsePublishNoticeResult";
	private final String errorTag = "error";
	private int errorCode = 0;

	public PublishNoticeIQParser() {
	}

	@Override
	public void parseIQPackage(IqRequest iq, String iqTagName,
			ConnectionListener callback) throws Exception {

		this.callback = callback;
		this.errorCode = 0;

		startParsing(iq, iqTagName, this);
	}
	

	@Override
	public void processErrorStartTag(String qName) {

		if (qName.equals(errorTag)) {
			// Integer.parseInt has no fallback here, so a code value that is not a plain int
			// throws NumberFormatException.
			this.errorCode = Integer.parseInt(this.getAttribute("code"));
		}
	}

	@Override
	public void processSetStartTag(String qName) {

	}

	@Override
	public void processGetStartTag(String qName) {

	}

	/**
	 * The result carries no data, so result tags are ignored and only the error code matters.
	 */
	@Override
	public void processResultStartTag(String qName) {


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
		// With no callback set, the parse result is dropped.
		if (this.callback != null)
			this.callback.onJxaPublishOrganizationResult(errorCode);
	}

}
