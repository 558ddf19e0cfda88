/*
 * Collects up to eight thumbnail file ids from a user's photo list in the background. It then
 * binds them in order to photoView1 through photoView8 of NewFriendInfo through showPhoto, and
 * hides the bottom photo row when four or fewer ids came back.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.util.Log;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.Photo;

class LoadPhotosTask extends AsyncTask<String, String, ArrayList<String>> {

    final NewFriendInfo personalInfo;
    final User user;

    LoadPhotosTask(NewFriendInfo newFriendInfo, User user) {
        this.personalInfo = newFriendInfo;
        this.user = user;
    }

    @Override
    protected synchronized ArrayList<String> doInBackground(String... params) {
        ArrayList<String> list = new ArrayList<String>();
        int length = user.getPhotos().size();
		if (length > 8) {//最多支持8个
			length = 8;
		}
        for (int i = 0; i < length; i++) {
            // An index error is logged and that entry skipped, so the list can come back shorter
            // than length.
            try {
                list.add(((Photo) user.getPhotos().get(i)).getThumbnailFileid());
            } catch (IndexOutOfBoundsException e) {
                Log.e("showUserPhotos", "数组越界了");
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<String> result) {
        NetworkedCacheableImageView view = null;
        super.onPostExecute(result);
        // Four or fewer ids fit the top row, so the bottom layout is hidden. With five to eight
        // ids this method leaves the bottom row unchanged.
        if(result.size() <=4){
            personalInfo.findViewById(R.id.photo_layout_bottom).setVisibility(View.GONE);
        }
        for (int i = 0; i < result.size(); i++) {
            switch (i) {
                case 0:
                    view = personalInfo.photoView1;
                    break;
                case 1:
                    view = personalInfo.photoView2;
                    break;
                case 2:
                    view = personalInfo.photoView3;
                    break;
                case 3:
                    view = personalInfo.photoView4;
                    break;
					case 4:
						view = personalInfo.photoView5;
						break;
					case 5:
						view = personalInfo.photoView6;
						break;
					case 6:
						view = personalInfo.photoView7;
						break;
					case 7:
						view = personalInfo.photoView8;
						break;
            }
            // The switch always assigns view, because the cap of eight keeps i from going past 7.
            personalInfo.showPhoto(i, result.get(i), view);
        }
    }
}
