/*
 * Builds one PickThrowBallBean from an IQ reply. Result child tags fill a system ball bean and a
 * user ball bean, and each of these is attached to the pick bean when its system_ball or user_ball
 * element closes. An error element instead supplies the response code and the distance, vip_num
 * and open_num attributes. parseIQPackage creates three new beans and resets responseCode before
 * startParsing runs with this object as listener. At the end of the document one PICK_THROWBALL
 * event carries the response code, the pick bean and, when present, vip_num and open_num.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.dalrira.PickThrowBallBean;
import net.dalrira.SystemThrowBallBean;
import net.dalrira.UserThrowBallBean;
import net.dalrira.Voiceintro;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class PickThrowBallParser  extends BaseIqParser implements IqTagParser.IqParseListener {

    /**
     * Root of the result. It receives systemBall and userBall only when the matching closing tag
     * appears; otherwise those parts stay unset on it.
     */
    private PickThrowBallBean    pickBall;
    private SystemThrowBallBean    systemBall;
    private UserThrowBallBean    userBall;
    
    private String currentTag = "";
    
    private String distance;
    /**
     * Raw strings from the error element's vip_num and open_num attributes, which dispatchResult
     * forwards as data1 and data2 only when non-empty.
     */
    private String vipNum;
    private String    openNum;

    @Override
    public void parseIQPackage(IqRequest mStanza, String tag,
            EventCallback connectionListener) throws Exception {

        responseCode = 0;
        this.callback = connectionListener;

        pickBall = new PickThrowBallBean();
        systemBall = new SystemThrowBallBean();
        userBall    = new UserThrowBallBean();
        
        startParsing(mStanza, tag, this);
    }

    @Override
    public void processErrorStartTag(String localPart) {
        
        if (localPart.equals("error")) {
            // A missing or non-numeric code falls back to 0, the same value a successful reply
            // has.
            responseCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
            distance = getAttValue("distance");
            vipNum = getAttValue("vip_num");
            openNum = getAttValue("open_num");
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

        // Records only the outermost tag. Nested start tags leave it unchanged until processEndTag
        // clears it on the same name.
        if (TextUtils.isEmpty(currentTag)) {
            currentTag = localPart;
        }
            
        // Each branch reads the text or attributes of one known child name, and unknown tags are
        // ignored. Children go to systemBall or userBall by their own name, without checking which
        // parent element encloses them.
        if ("balltype".equals(localPart)) {
            pickBall.setBalltype(SafeParser.parseIntOrDefault(readText(), 0));
        } else if ("fileid".equals(localPart)) {
            systemBall.setFileid(readText());
        } else if ("award_value".equals(localPart)) {
            systemBall.setAward_value(readText());
        } else if ("award_type".equals(localPart)) {
            systemBall.setAward_type(readText());
        } else if ("prop_time".equals(localPart)) {
            systemBall.setProp_time(readText());
        } else if ("award_msg".equals(localPart)) {
            systemBall.setAward_msg(readText());
        } else if ("username".equals(localPart)) {            
            String jid = readText();
            // Usernames are completed to a JID: "1234" becomes "1234@mk", while a value already
            // containing "@mk" is kept as it is.
            if(!jid.contains("@mk"))
            	jid += "@mk";
            userBall.setUsername(jid);
        } else if ("nick".equals(localPart)) {
            userBall.setNick(readText());
        } else if ("avatar".equals(localPart)) {
            userBall.setAvatar(readText());
        } else if ("age".equals(localPart)) {
            userBall.setAge(SafeParser.parseIntOrDefault(readText(), 0));
        } else if ("sex".equals(localPart)) {
            userBall.setSex(readText());
        } else if ("vauthed".equals(localPart)) {
            userBall.setVauthed(SafeParser.parseIntOrDefault(readText(), 0));
        } else if ("viplevel".equals(localPart)) {
            userBall.setViplevel(SafeParser.parseIntOrDefault(readText(), 0));
        } else if ("address".equals(localPart)) {
            userBall.setAddress(readText());
        } else if ("car_minifileid".equals(localPart)) {
            userBall.setCar_minifileid(readText());
        } else if ("carname".equals(localPart)) {
            userBall.setCarName(readText());
        } else if ("zodiac".equals(localPart)) {
            userBall.setZodiac(readText());
        } else if ("famous".equals(localPart)) {
            
            // famous carries its data as attributes rather than text, so getAttValue is used here
            // instead of readText.
            String level = getAttValue("level");
            String name = getAttValue("name");
            String fileid = getAttValue("fileid");
            
            userBall.setFamousLevel(level);
            userBall.setFamousName(name);
            userBall.setFamousFileid(fileid);
            
        } else if ("voiceintro".equals(localPart)) {
        	String newUrl = getAttValue("newurl");
        	String url = null;
        	// newurl wins when it is non-empty; otherwise the url attribute is used, which may
        	// itself be empty or absent.
        	if(TextUtils.isEmpty(newUrl)){
        		url = getAttValue("url");
        	}else{
        		url = newUrl;
        	}
            String score = getAttValue("score");
            String vlen = getAttValue("len");

            boolean isNum = false;

            int vs = 0;
            // Each of score, freq, vol, timbre and tone is parsed only when it is non-empty and
            // all digits. For example "85" gives 85, while "8.5" or "-3" fail the digit-only match
            // and leave 0.
            if (null != score && (score.length() > 0)) {
                isNum = score.matches("\\d*");
                if (isNum) {
                    vs = SafeParser.parseIntOrDefault(score, 0);
                }
            }

            String freq = getAttValue("freq");
            int freqi = 0;
            if (null != freq && (freq.length() > 0)) {
                isNum = freq.matches("\\d*");
                if (isNum) {
                    freqi = SafeParser.parseIntOrDefault(freq, 0);
                }
            }

            String vol = getAttValue("vol");
            int voli = 0;
            if (null != vol && (vol.length() > 0)) {
                isNum = vol.matches("\\d*");
                if (isNum) {
                    voli = SafeParser.parseIntOrDefault(vol, 0);
                }
            }

            String timbre = getAttValue("timbre");
            int timbrei = 0;
            if (null != timbre && (timbre.length() > 0)) {
                isNum = timbre.matches("\\d*");
                if (isNum) {
                    timbrei = SafeParser.parseIntOrDefault(timbre, 0);
                }
            }

            String tone = getAttValue("tone");
            int tonei = 0;
            if (null != tone && (tone.length() > 0)) {
                isNum = tone.matches("\\d*");
                if (isNum) {
                    tonei = SafeParser.parseIntOrDefault(tone, 0);
                }
            }

            Voiceintro voiceIntro = new Voiceintro();
            voiceIntro.setVoiceFileUrl(url);
            voiceIntro.setVoiceScore(vs);
            voiceIntro.setVoiceFreq(freqi);
            voiceIntro.setVoiceVol(voli);
            voiceIntro.setVoiceTimbre(timbrei);
            voiceIntro.setVoiceTone(tonei);
            // len skips the digit check and goes straight to SafeParser with a default of 0.
            voiceIntro.setAudioLen(SafeParser.parseIntOrDefault(vlen, 0));
            
            userBall.setVoiceintro(voiceIntro);
        }
    }

    @Override
    public void processEndTag(String localPart) {
        if (currentTag.equals(localPart)) {
            currentTag = "";
        }
        
        // A child bean is linked to pickBall only when its closing tag arrives. A reply without a
        // system_ball or user_ball element leaves that part unset on pickBall, even if matching
        // child tags were read.
        if ("system_ball".equals(localPart)) {
            pickBall.setSystemThrowBallBean(systemBall);
        } else if ("user_ball".equals(localPart)) {
            pickBall.setUserThrowBallBean(userBall);
        }
    }

    @Override
	public void processStartDocument() {
		
	}

	@Override
	public void processEndDocument() {
		dispatchResult();
	}
	
	@Override
	protected void dispatchResult() {
		super.dispatchResult();
		if( callback != null ){
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.PICK_THROWBALL);
			event.setResponseCode(responseCode);
			event.setData(pickBall);
			// Empty or absent vip_num and open_num are left off the event instead of being sent as
			// empty strings.
			if(!TextUtils.isEmpty(vipNum))
				event.setData1(vipNum);
			if(!TextUtils.isEmpty(openNum))
				event.setData2(openNum);
			callback.onEvent(event);
		}
	}
}
