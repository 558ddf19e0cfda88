/*
 * Turns a list of messages into text rows of "nick: body", rendered as HTML with smiley images
 * from SmileImageGetter. A long press builds a User from the sender and opens a one-item "@TA"
 * dialog. Its listener is handed this adapter, and gotoAtPeoplePager then appends the mention to
 * the hall's input.
 */
package com.elvavan.cnmeach.module.marry;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.Message;

/**
 * The guests' messages in the wedding hall, smileys drawn inline; a long press on a message offers
 * to mention its sender.
 */
class WeddingVoiceChatListAdapter extends BaseAdapter {

    private final BaseActivity activity;
    private final ArrayList<Message> messages;
    /**
     * Holds only the latest dialog; each long press replaces it.
     */
    AlertDialogCreator atPeopleDialog;

    WeddingVoiceChatListAdapter(BaseActivity activity, ArrayList<Message> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes when messages are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is not a TextView is discarded, and a new plain TextView is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        final Message message = messages.get(position);
        // Nick and body are joined before parsing, so tags in either are read as HTML too: a body
        // of "hi <b>x</b>" shows x in bold.
        view.setText(Html.fromHtml(message.getFromNick() + ": " + message.getBody(), new SmileImageGetter(this), null));
        // Set again on every bind, so a recycled row's listener always refers to the message now
        // shown, not the one shown before.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                User user = new User();
                user.setJid(message.getFrom());
                user.setNick(message.getFromNick());
                atPeopleDialog = AlertDialogCreator.createNoButtonWithListItemDialog(activity, true, new String[]{"@TA"});
                atPeopleDialog.setItemClickListener(new AtPeopleDialogListener(WeddingVoiceChatListAdapter.this, user, activity));
                atPeopleDialog.showDialog();
                // Returning true consumes the press, so no click fires after it.
                return true;
            }
        });
        return view;
    }

    /** Puts "@nick" into the hall's input. */
    void gotoAtPeoplePager(User user, BaseActivity activity) {
        // Looked up in the given activity; if the view there is not an EditText, nothing is
        // appended.
        View input = activity.findViewById(R.id.wedding_input);
        if (input instanceof EditText)
            ((EditText) input).append("@" + user.getNick() + " ");
    }
}
