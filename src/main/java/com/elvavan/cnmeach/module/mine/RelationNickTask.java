/*
 * Shows up to four member avatars on MyRelationActivity. The background step copies the raw list
 * into a typed User list, casting each element. The UI-thread step picks a member slot for each
 * index and calls bindMemberAvatar. When filter is non-empty the first user goes to slot 2 rather
 * than slot 1, so only slots 2–4 are filled.
 */
package com.elvavan.cnmeach.module.mine;

import android.text.TextUtils;

import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;
import java.util.List;

class RelationNickTask extends AsyncTask<String, String, ArrayList<User>> {
    final MyRelationActivity activity;
    final String filter;
    final List users;

    /**
     * The arguments are stored in a different order than they are passed: the list becomes users
     * and the string becomes filter.
     */
    RelationNickTask(MyRelationActivity activity, List list, String s) {
        super();
        this.activity = activity;
        this.users = list;
        this.filter = s;
    }

    @Override
    protected ArrayList<User> doInBackground(String... params) {
        // The copy keeps the input order; an empty input gives an empty result, so onPostExecute
        // shows nothing.
        ArrayList<User> list = new ArrayList<User>();
        for (int i = 0; i < users.size(); i++)
            list.add((User) users.get(i));

        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<User> result) {
        super.onPostExecute(result);
        NetworkedCacheableImageView avatarView = null;
        for (int i = 0; i < result.size(); i++) {
            // with a filter the slots are shifted by one
            switch (i) {
                case 0:
                    if (!TextUtils.isEmpty(filter)) {
                        avatarView = activity.memberAvatar2;
                        activity.showView(activity.memberLayout2);
                    } else {
                        avatarView = activity.memberAvatar1;
                        activity.showView(activity.memberLayout1);
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(filter)) {
                        avatarView = activity.memberAvatar3;
                        activity.showView(activity.memberLayout3);
                    } else {
                        avatarView = activity.memberAvatar2;
                        activity.showView(activity.memberLayout2);
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(filter)) {
                        avatarView = activity.memberAvatar4;
                        activity.showView(activity.memberLayout4);
                    } else {
                        avatarView = activity.memberAvatar3;
                        activity.showView(activity.memberLayout3);
                    }
                    break;
                case 3:
                    // Example: with a non-empty filter and four users, index 3 breaks out without
                    // choosing a slot, so avatarView still points to memberAvatar4 from index 2
                    // and bindMemberAvatar is called on it again with the fourth user. Indices
                    // above 3 match no case in either mode and reuse the last view in the same
                    // way.
                    if (!TextUtils.isEmpty(filter)) {
                        break;
                    }
                    avatarView = activity.memberAvatar4;
                    activity.showView(activity.memberLayout4);
                    break;
            }
            activity.bindMemberAvatar(result.get(i), avatarView);
        }
    }
}
