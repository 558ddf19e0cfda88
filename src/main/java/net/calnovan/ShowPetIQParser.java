/*
 * Parses a show-pet IQ reply into a ShowPetBean. parseIQPackage resets state and drives
 * parsePacket with this object as listener; result tags fill the bean's count, username and pet
 * attributes, and an error tag sets errorCode. At document end, the bean is stamped with errorCode
 * and posted on the default EventBus.
 */
package net.calnovan;

import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.pet.ShowPetBean;

import de.greenrobot.event.EventBus;
import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqParserCallbacks;

public  class ShowPetIQParser extends BaseIqParser implements IqParserCallbacks.IqParseListener {
    ShowPetBean petBean = new ShowPetBean();
    
    @Override
    public void parseIQPackage(IqPacket iqPacket, String rootTag,
            EventCallback callback) throws Exception {
        errorCode = 0;
        // A fresh bean per packet keeps values from an earlier reply out of this one and leaves
        // any bean already posted to subscribers unchanged.
        petBean = new ShowPetBean();

        this.callback = callback;
        this.parsePacket(iqPacket, rootTag, this);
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
        petBean.code = errorCode;
        EventBus eb = EventBus.getDefault();
        eb.post(petBean);
        // Only a successful reply is stored, so an error keeps the previously saved pet info.
        if (errorCode == 0) {
            AccountManager.saveMyPetInfo(petBean.showpet);
        }
    }

    @Override
    public void processSetStartTag(String tag) {
    }

    @Override
    public void processGetStartTag(String tag) {
    }

    @Override
    public void processResultStartTag(String tag) {
        ShowPetBean.Showpet.Pet pet = petBean.showpet.pet;
        switch (tag) {
            case "pet_num":
                petBean.showpet.pet_num= nextText();
                break;
            case "username":
                petBean.showpet.username= nextText();
                break;
            // The pet element carries its data as attributes rather than child text, so its fields
            // are read with getAttValue.
            case "pet":
                pet.user_petid = getAttValue("user_petid");
                pet.pet_id = getAttValue("pet_id");
                pet.pet_name = getAttValue("pet_name");
                pet.fileid = getAttValue("fileid");
                pet.eat = getAttValue("eat");
                break;
            default:
                break;
        }
    }

    @Override
    public void processEndTag(String tag) {
    }

    @Override
    public void processErrorStartTag(String tag) {
        switch (tag) {
        case "error":
            // For example, an error tag with code 403 sets errorCode to 403, so the bean is posted
            // with code 403 and saveMyPetInfo is skipped. A non-numeric code makes
            // Integer.parseInt throw NumberFormatException.
            errorCode = Integer.parseInt(getAttValue("code"));
            break;
        default:
            break;
        }
    }


}
