/*
 * Parses a favorite-chat list response into a FavChatResponse and posts it on the default EventBus
 * when the document ends. An items tag stores its more attribute as the page cursor, and each item
 * tag appends one FavChatItem built from its attributes, in document order. Error tags are matched
 * but record nothing, so an error response still posts whatever was parsed.
 */
package net.calnovan;

import com.elvavan.cnmeach.module.chat.fav.FavChatResponse.FavChatPage.FavChatItem;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqTagParser.IqParseListener;

public class FavoriteListParser extends BaseIqParser implements IqParseListener {

	com.elvavan.cnmeach.module.chat.fav.FavChatResponse favorites = new com.elvavan.cnmeach.module.chat.fav.FavChatResponse();

	@Override
	public void parseIQPackage(IqRequest request, String responseText,
			EventCallback callback) throws Exception {
		errorCode = 0;
		this.callback = callback;
		// Replaced on every call so that a response already posted is not filled by the next
		// parse.
		favorites = new com.elvavan.cnmeach.module.chat.fav.FavChatResponse();
		startParsing(request, responseText, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		switch (name) {
		case "error":
			break;
		}
	}

	@Override
	public void processSetStartTag(String name) {
	}

	@Override
	public void processGetStartTag(String name) {
	}

	@Override
	public void processResultStartTag(String name) {
		switch (name) {
		case "items":
			favorites.getPage().setCursor(
					getAttValue("more"));
			break;
		case "item":
			List<FavChatItem> list = favorites.getPage().getItems();
			FavChatItem item = new FavChatItem();
			item.setAvatarId(getAttValue("avatar"));
			item.setBody(getAttValue("body"));
			item.setDateline(getAttValue("dateline"));
			item.setFileId(getAttValue("fileid"));
			item.setSenderId(getAttValue("from"));
			item.setId(getAttValue("id"));
			item.setNick(getAttValue("nick"));
			item.setDuration(getAttValue("timelen"));
			item.setType(getAttValue("type"));
			list.add(item);
			break;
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
		EventBus.getDefault().post(favorites);
	}

}
