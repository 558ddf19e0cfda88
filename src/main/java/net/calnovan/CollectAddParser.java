/*
 * Handles the IQ reply to adding a collect entry. Each packet gets a new CollectAddEvent. An error
 * tag puts its code attribute into event.code, and an id tag puts its text into event.id. At the
 * end of the document onParseFinished posts the event on the default EventBus. The inherited
 * errorCode is reset to zero, but the error code read from the reply is stored only in the event.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqParserCallbacks;

public class CollectAddParser extends BaseIqParser implements IqParserCallbacks.IqParseListener {

    /**
     * Replaced at the start of each parse, so a reused parser does not carry an old id or code.
     */
    CollectAddEvent event = new CollectAddEvent();

    @Override
    public void parseIQPackage(IqPacket packet, String from, ClientConfigHolder chConfigs) throws Exception {
        errorCode = 0;
        this.configHolder = chConfigs;
        event = new CollectAddEvent();
        parse(packet, from, this);
    }

    @Override
    public void processErrorStartTag(String s) {
        switch (s){
            case "error":
                // event.code stays 0 when no error tag appears, so 0 means the reply had no error
                // tag; a code value that is not numeric makes parseInt throw.
                event.code = Integer.parseInt(getAttValue("code"));
                break;
        }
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
            case "id":
                String id = nextText();
                event.id = id;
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
        onParseFinished();
    }

    @Override
    protected void onParseFinished() {
        // Posts after the base class's finishing step, so subscribers get a filled event.
        super.onParseFinished();
        EventBus.getDefault().post(event);
    }

    public static class CollectAddEvent{
        public int code;
        public String id;
    }
}
