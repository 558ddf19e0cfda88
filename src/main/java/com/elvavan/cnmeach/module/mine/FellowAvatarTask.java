/*
 * Fills up to four fellow avatar slots on MyRelationActivity from an Intimate's fellows. The
 * background step collects the avatar of each fellow whose join flag equals 1, keeping list order.
 * The UI-thread step maps result index 0–3 to slot 1–4, shows that slot's layout and passes index,
 * avatar and view to bindFellowAvatar.
 */
package com.elvavan.cnmeach.module.mine;

import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.Fellow;
import net.dalrira.Intimate;

class FellowAvatarTask extends AsyncTask<String, String, ArrayList<String>> {
    final MyRelationActivity activity;
    final Intimate intimate;

    FellowAvatarTask(MyRelationActivity activity, Intimate intimate) {
        super();
        this.activity = activity;
        this.intimate = intimate;
    }

    @Override
    protected ArrayList<String> doInBackground(String... params) {
        ArrayList<String> avatars = new ArrayList<String>();
        // getFellows is called again on every pass, and each element is cast to Fellow, so an
        // element of another type throws ClassCastException in the background step.
        for (int i = 0; i < intimate.getFellows().size(); i++) {
            Fellow fellow = (Fellow) intimate.getFellows().get(i);
            if (fellow.getIsJoin() == 1) {
                avatars.add(fellow.getAvatar());
            }
        }

        return avatars;
    }

    @Override
    protected void onPostExecute(ArrayList<String> result) {
        super.onPostExecute(result);
        NetworkedCacheableImageView avatarView = null;
        // For a fifth or later avatar no case matches, so avatarView still holds slot 4's view and
        // bindFellowAvatar receives that same view again with the later index and avatar.
        for (int i = 0; i < result.size(); i++) {
            switch (i) {
                case 0:
                    avatarView = activity.fellowAvatar1;
                    activity.showView(activity.fellowLayout1);
                    break;
                case 1:
                    avatarView = activity.fellowAvatar2;
                    activity.showView(activity.fellowLayout2);
                    break;
                case 2:
                    avatarView = activity.fellowAvatar3;
                    activity.showView(activity.fellowLayout3);
                    break;
                case 3:
                    avatarView = activity.fellowAvatar4;
                    activity.showView(activity.fellowLayout4);
                    break;
            }
            activity.bindFellowAvatar(i, result.get(i), avatarView);
        }
    }
}
