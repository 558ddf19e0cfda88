/*
 * Builds one ALCelebrity from a detail response and emits it as a MINGREN_DETAILS event.
 * parseIQPackage resets the celebrity and its medal and milestone lists, then starts the streaming
 * parse with this object as listener. Simple child tags are read as text into the celebrity.
 * Repeated item tags are routed by the inHonors flag: inside honors they become medals, and
 * elsewhere they become milestones. Each list is attached to the celebrity when its closing honors
 * or timeline tag arrives, and onParseEnd fires the event at the end of the document.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import java.util.ArrayList;

import net.dalrira.ALCelebrity;
import net.dalrira.ALMedal;
import net.dalrira.ALMilestone;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;
import com.elvavan.cnmeach.common.util.SafeParser;

public class CelebrityDetailParser extends BaseIqParser implements IqParseListener {
    private ALCelebrity celebrity;
    private ArrayList<ALMedal> medals;
    private ArrayList<ALMilestone> milestones;
    
    private final String jidTag = "jid";
    private final String nickTag = "nick";
    private final String avatarTag = "avatar";
    private final String descTag = "desc";
    
    private final String honorsTag = "honors";
    private final String itemTag = "item";
    
    private final String timelineTag = "timeline";
    private final String emptyValue = "";
    
    private final String gloryTag = "glory";
    private final String goldenTag = "golden";
    
    private final String famousLevelTag = "famouslevel";
    
    public CelebrityDetailParser() {
    }

    
    @Override 
    public void parseIQPackage(IqRequest packetRequest, String jsonBody, EventCallback resultCallback) throws Exception {
        super.parseIQPackage(packetRequest, jsonBody, resultCallback);
        this.callback = resultCallback;
        // New objects are made on each call so that a reused parser instance does not mix in
        // entries from earlier responses.
        this.celebrity = new ALCelebrity();
        
        this.medals = new ArrayList<ALMedal>();
        this.milestones = new ArrayList<ALMilestone>();
        
        startParsing(packetRequest, jsonBody, this);
    }
    
    @Override
    public void processErrorStartTag(String localName) {
    }
    
    @Override
    public void processSetStartTag(String localName) {
    }
    
    @Override
    public void processGetStartTag(String localName) {
    }
    
    private final String parserName = "MemberDetailParser";

    /**
     * Set on an opening honors tag and cleared on its closing tag. It decides whether an item tag
     * is stored as a medal or as a milestone.
     */
    private boolean inHonors = false;
    
    @Override
    public void processResultStartTag(String localName) {
        if(jidTag.equals(localName)) {
            celebrity.setJid(readText());
        }else if(goldenTag.equals(localName)) {
            String s = readText();
            // Golden is set only when the text is exactly "1". Any other value, or empty or
            // missing text, leaves the flag at its default.
            if(!TextUtils.isEmpty(s)&&s.equals("1")){
                celebrity.setGolden(true);
            }
        }else if(gloryTag.equals(localName)) {
            String s = readText();
            celebrity.setGlory(s);
        }else if(nickTag.equals(localName)) {
            celebrity.setNick(readText());
        }else if(avatarTag.equals(localName)) {
            celebrity.setAvatar(readText());
        }else if(descTag.equals(localName)) {
            celebrity.setIntroduction(readText());
        }else if(honorsTag.equals(localName)) {
            inHonors = true;
        }else if(itemTag.equals(localName)) {
            // Items seen while inHonors is false, for example under timeline, are stored as
            // milestones.
            if (inHonors) {
                addMedal();
            } else {
                addMilestone();
            }
        }else if(famousLevelTag.equals(localName)){
            // -1 is the fallback for empty or unreadable text, which keeps an unreadable level
            // distinct from level 0.
            int famouseLevel = SafeParser.parseIntOrDefault(readText(),-1);
            celebrity.setFamouslevel(famouseLevel);
        }else if(timelineTag.equals(localName)) {
			
        } 
    }
    
    @Override
    public void processEndTag(String localName) {
        if(honorsTag.equals(localName)) {
            // Lists are attached only on closing tags. If no honors or timeline tag appears, the
            // celebrity's medal or milestone list is never set.
            this.celebrity.setMedals(this.medals);
            inHonors = false;
        }else if(timelineTag.equals(localName)) {
            celebrity.setMilestones(this.milestones);
        }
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
        // The event is built only when a callback exists. Its data is the celebrity object with
        // whatever fields were found.
        if (callback != null) {
            ALXmppEvent e = new ALXmppEvent(ALXmppEventType.MINGREN_DETAILS);
            e.setData(this.celebrity);
            callback.onEvent(e);
        }
    }
    
    private void addMedal() {
        ALMedal medal = new ALMedal();
        // A medal here carries only the item's fileid attribute, stored as its avatar.
        medal.setAvatar(this.getAttValue("fileid"));
        this.medals.add(medal);
    }
    
    private void addMilestone() {
        ALMilestone milestone = new ALMilestone();
        // 0 is passed as the fallback for the time attribute, and desc is copied as given.
        milestone.setTime(SafeParser.parseLongOrIntDefault(getAttValue("time"), 0));
        milestone.setDescription(getAttValue("desc"));
        this.milestones.add(milestone);
    }
    
}
