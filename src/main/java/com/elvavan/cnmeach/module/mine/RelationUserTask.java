/*
 * Fills up to four user cards on MyRelationActivity. doInBackground casts each element of the raw
 * list to User into a new list. onPostExecute, on the UI thread, maps index 0–3 to card 1–4, shows
 * that card's layout and frame, and sets its protect level view from the user's protectLevel. It
 * then calls bindUser with the index, the user, the avatar view, a null fourth argument and the
 * name view.
 */
package com.elvavan.cnmeach.module.mine;

import android.widget.TextView;

import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

class RelationUserTask extends AsyncTask<String, String, ArrayList<User>> {
    final MyRelationActivity activity;
    final ArrayList users;

    RelationUserTask(MyRelationActivity activity, ArrayList list) {
        super();
        this.activity = activity;
        this.users = list;
    }

    @Override
    protected ArrayList<User> doInBackground(String... params) {
        // Every element must be a User; any other type throws ClassCastException here, in the
        // background step.
        ArrayList<User> list = new ArrayList<User>();
        for (int i = 0; i < users.size(); i++)
            list.add((User) users.get(i));
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<User> result) {
        super.onPostExecute(result);
        NetworkedCacheableImageView avatarView = null;
        TextView nameView = null;
        // Beyond index 3 no case matches: bindUser reuses the card-4 avatar and name views, but no
        // layout is shown and no protect level is set for that user.
        for (int i = 0; i < result.size(); i++) {
            switch (i) {
                case 0:
                    avatarView = activity.userAvatar1;
                    nameView = activity.userName1;
                    activity.showView(activity.userLayout1);
                    activity.showView(activity.userFrame1);
                    // protectLevel is read from the same user that bindUser receives below, so
                    // each card's level and identity stay paired.
                    activity.showProtectLevel(activity.protectLevelView1, result.get(i).protectLevel);
                    break;
                case 1:
                    avatarView = activity.userAvatar2;
                    nameView = activity.userName2;
                    activity.showView(activity.userLayout2);
                    activity.showView(activity.userFrame2);
                    activity.showProtectLevel(activity.protectLevelView2, result.get(i).protectLevel);
                    break;
                case 2:
                    avatarView = activity.userAvatar3;
                    nameView = activity.userName3;
                    activity.showView(activity.userLayout3);
                    activity.showView(activity.userFrame3);
                    activity.showProtectLevel(activity.protectLevelView3, result.get(i).protectLevel);
                    break;
                case 3:
                    avatarView = activity.userAvatar4;
                    nameView = activity.userName4;
                    activity.showView(activity.userLayout4);
                    activity.showView(activity.userFrame4);
                    activity.showProtectLevel(activity.protectLevelView4, result.get(i).protectLevel);
                    break;
            }
            activity.bindUser(i, result.get(i), avatarView, null, nameView);
        }
    }
}
