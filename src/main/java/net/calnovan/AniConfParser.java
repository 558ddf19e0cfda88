/*
 * Parses an IQ reply listing pet animations and pet messages into an AniConfEvent and posts that
 * event on the default EventBus when the document ends. parseIQPackage resets errorCode, stores
 * the config holder and swaps in a new event before calling parse with itself as the listener, so
 * each packet fills its own event. Each pet_ani or pet_msg start tag appends one entry built from
 * its attributes, and the pet_anis and pet_msgs container tags add nothing. An error tag only sets
 * the inherited errorCode.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import net.dalrira.AniConfEvent;
import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqParserCallbacks;

public class AniConfParser extends BaseIqParser implements IqParserCallbacks.IqParseListener {

    /**
     * Public and static, so all instances and any outside reader share this one event; each parse
     * replaces it, so read it only after the post.
     */
    public static AniConfEvent aniConfEvent = new AniConfEvent();

    @Override
    public void parseIQPackage(IqPacket packet, String from, ClientConfigHolder chConfigs) throws Exception {
        errorCode = 0;
        this.configHolder = chConfigs;
        aniConfEvent = new AniConfEvent();
        parse(packet, from, this);
    }

    @Override
    public void processErrorStartTag(String localName) {
        switch (localName) {
            case "error":
                // Integer.parseInt throws NumberFormatException if the code value is not a decimal
                // integer, and that ends the parse.
                errorCode = Integer.parseInt(getAttValue("code"));
                break;
        }

    }

    @Override
    public void processSetStartTag(String localName) {

    }

    @Override
    public void processGetStartTag(String localName) {

    }

    @Override
    public void processResultStartTag(String localName) {
        switch (localName) {
            case "pet_ani":
                AniConfEvent.Aniconf.PetAnis.PetAni petAni = new AniConfEvent.Aniconf.PetAnis.PetAni();
                // The pet_id, eat_min and eat_max values must all be decimal integers, or parseInt
                // throws before the entry is added.
                petAni.pet_id = Integer.parseInt(getAttValue("pet_id"));
                petAni.eat_min = Integer.parseInt(getAttValue("eat_min"));
                petAni.eat_max = Integer.parseInt(getAttValue("eat_max"));
                petAni.fileid = getAttValue("fileid");
                petAni.type = getAttValue("ani_type");
                aniConfEvent.aniconf.pet_anis.pet_ani.add(petAni);
                break;
            case "pet_msg":
                AniConfEvent.Aniconf.PetMsgs.PetMsg petMsg = new AniConfEvent.Aniconf.PetMsgs.PetMsg();
                petMsg.eat = getAttValue("eat");
                petMsg.msg = getAttValue("msg");
                aniConfEvent.aniconf.pet_msgs.pet_msg.add(petMsg);
                break;
            case "pet_anis":
                break;
            case "pet_msgs":
                break;
        }
    }

    @Override
    public void processEndTag(String localName) {

    }

    @Override
    public void processStartDocument() {

    }

    @Override
    public void processEndDocument() {
        onParseFinished();
    }

    @Override
    protected void onParseFinished() {
        super.onParseFinished();
        // super.onParseFinished runs first, so subscribers get the event only after the base class
        // has finished.
        EventBus.getDefault().post(aniConfEvent);
    }
}
