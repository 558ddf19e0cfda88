/*
 * Parses a hall-of-fame member IQ result into ALCelebrity entries, a total count and a paging
 * flag, reported through onGetMemberOfFame at document end. "item" tags play two roles: outside an
 * "honors" block each one starts a celebrity, and inside it each one adds an ALMedal. End tags
 * finish the work. A celebrity joins the list only when its item closes and it was not marked
 * forbidden. Closing a medal item attaches the medal list to the current celebrity. An honors
 * block therefore has to come after its celebrity's item start, once currentCelebrity is set.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import java.util.ArrayList;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.alutils.BooleanParser;

import net.dalrira.ALCelebrity;
import net.dalrira.ALMedal;
import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

public class HallOfFameMemberParser extends BaseIQParser implements

IqParseListener {
	private final String parserName = "HallOfFameMemberParser";

	private final String itemTag = "item";

	private final String totalTag = "total";

	private final String moreTag = "more";
	
	private final String honorsTag = "honors";
	
	private ArrayList<ALCelebrity> celebrities;

	private int total;

	private boolean more;

	private ALCelebrity currentCelebrity;
	
	private ArrayList<ALMedal> medals;
	
	private boolean inHonors;

	@Override
	public void parseIQPackage(IqRequest iqRequest, String xmlResouce,
			ConnectionListener callback) throws Exception {
		// The base class handles its own setup first; the fields this parser owns are then reset
		// before parsing begins.
		super.parseIQPackage(iqRequest, xmlResouce,
				callback);
		this.callback = callback;
		total = 0;
		more = false;
		celebrities = new ArrayList<ALCelebrity>();
		this.startParsing(iqRequest, xmlResouce, this);
	}

	@Override
	public void processErrorStartTag(String name) {
	}

	@Override
	public void processSetStartTag(String name) {

	}

	@Override
	public void processGetStartTag(String name) {
	}

	@Override
	public void processResultStartTag(String name) {
		if (itemTag.equals(name)) {
			// inHonors, set by the "honors" start tag and cleared by its end tag, decides whether
			// an item is a medal or a celebrity.
			if(inHonors) {
				parseMedal();
			} else {
				parseCelebrity();
			}
		} else if (totalTag.equals(name)) {
			// A missing or non-numeric total becomes 0.
			total = SafeParser.parseIntOrDefault(readText(),0);
		} else if (moreTag.equals(name)) {
			String isMore = readText();
			// Only the exact text "true" sets more; nothing clears it during a parse.
			if (!TextUtils.isEmpty(isMore) && "true".equals(isMore)) {
				more = true;
			}
		} else if (honorsTag.equals(name)) {
			// A new medal list per honors block means each celebrity gets its own list rather than
			// sharing the previous one.
			inHonors = true;
			medals = new ArrayList<ALMedal>();
		} else if(moreTag.equals(name)) {
		}
		// 默认情况什么也不作
	}

	@Override
	public void processEndTag(String name) {
		if (itemTag.equals(name)) {
			if (inHonors){
				// This runs on every medal item end and sets the same list reference each time.
				// After the last medal closes, the celebrity holds all of them.
				currentCelebrity.setMedals(medals);
			} else {
				// forbidden comes from the celebrity's own attribute in parseCelebrity. It is
				// reset after each celebrity so one hidden member does not hide the next.
				if(!forbidden){
					celebrities.add(currentCelebrity);
				}
				forbidden = false;
			}
		}
		if(honorsTag.equals(name)) {
			inHonors = false;
		}
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		this.onParseEnd();
	}
	
	private void parseMedal() {
		ALMedal medal = new ALMedal();
		medal.setId(getAttribute("id"));
		medal.setAvatar(getAttribute("fileid"));
		medal.setName(getAttribute("name"));
		medal.setCondition(getAttribute("desc"));
		medal.setExp(getAttribute("exp"));
		medal.setGlmour(getAttribute("glamour"));
		medals.add(medal);
	}

	@Override
	protected void onParseEnd() {
		super.onParseEnd();
		if (callback != null) {
			callback.onGetMemberOfFame(celebrities, total, more);
		}
	}

	private void parseCelebrity() {
		currentCelebrity = new ALCelebrity();
		currentCelebrity.setJid(getAttribute("jid"));
		currentCelebrity.setAvatar(getAttribute("avatar"));
		currentCelebrity.setNick(getAttribute("nick"));
		currentCelebrity.setIntroduction(getAttribute("desc"));
		currentCelebrity.setPhoto(getAttribute("photo"));
		currentCelebrity.setFamouslevel(SafeParser
				.parseIntOrDefault(getAttribute("famouslevel"),-1));
		currentCelebrity.setStar(SafeParser
				.parseIntOrDefault(getAttribute("starlevel"),0));
		currentCelebrity.setGlory(getAttribute("glory"));
		currentCelebrity.setBorder(getAttribute("border"));
		currentCelebrity.setFamname(getAttribute("famname"));
		// An absent forbidden attribute counts as false, so the celebrity is kept.
		forbidden = BooleanParser.parseBoolean(getAttribute("forbidden"),false);
		String str = getAttribute("golden");
		// Only "1" marks the celebrity golden; any other value leaves the ALCelebrity default.
		if(!TextUtils.isEmpty(str)&&str.equals("1")){
			currentCelebrity.setGolden(true);
		}
	}
}
