/*
 * Builds a list of Photo objects from the photo tags of a reply. It sends that list and the error
 * code as an Android broadcast with action Events.NOTIFY_UI_GET_USER_PHOTO_LIST through App.ctx.
 * parseIQPackage resets state and starts parsing, and processEndDocument calls onParseEnd, which
 * does the sending. The callback argument is not kept.
 */
package net.welvelix.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.dalrira.Photo;

/**
 * Reads a user's album (<photo index small_pic large_pic type vauth/>, as in the card reply) and
 * broadcasts it as Events.NOTIFY_UI_GET_USER_PHOTO_LIST.
 */
public class VcardPhotosParser extends BaseIQParser implements IqParseListener {
    /**
     * Refilled from empty on each parse. The broadcast carries this list under the key "list".
     */
    private ArrayList<Photo> photos;

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        errorCode = 0;
        photos = new ArrayList<Photo>();
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
        }
    }

    /** A server push arrives as a set and carries the same tags as a result. */
    @Override
    public void processSetStartTag(String name) {
        processResultStartTag(name);
    }

    @Override
    public void processGetStartTag(String name) {
    }

    @Override
    public void processResultStartTag(String name) {
        if ("photo".equals(name)) {
            Photo photo = new Photo();
            // index is passed through as text, with no number parsing done here.
            photo.setOrder(getAttribute("index"));
            photo.setThumbnailFileid(getAttribute("small_pic"));
            photo.setPicFileid(getAttribute("large_pic"));
            photo.setType(getAttribute("type"));
            // Only the exact text "1" counts as true. "0", any other value or a missing attribute
            // gives false.
            photo.setVauth("1".equals(getAttribute("vauth")));
            photos.add(photo);
        }
    }

    @Override
    public void processEndTag(String name) {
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
        Intent intent = new Intent(Events.NOTIFY_UI_GET_USER_PHOTO_LIST);
        // Receivers read the code under "code", and it is 0 when the reply had no error tag.
        intent.putExtra("code", errorCode);
        intent.putExtra("list", photos);
        App.ctx.sendBroadcast(intent);
    }
}
