/*
 * Broadcast receiver that keeps ViewLargerPic in step with downloads and photo list results,
 * choosing a branch by action. A downloaded icon fills in the path of the matching photo, and a
 * downloaded attachment becomes the large bitmap. A failed download hides the large image, a
 * received list replaces photoList, and any other action is handled like a failure.
 */
package com.elvavan.cnmeach.module.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapUtil;

import java.util.ArrayList;

import net.dalrira.Photo;

class ViewLargerPicReceiver extends BroadcastReceiver {
    final ViewLargerPic pic;

    ViewLargerPicReceiver(final ViewLargerPic pic) {
        this.pic = pic;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if(action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS)) {
            String path = intent.getStringExtra("path");
            String fileId = intent.getStringExtra("fileid");
            if(pic.photoList != null){
                for(int i = 0; i < pic.photoList.size(); i++){
                    // Because of the break, only the first photo whose file id equals the fileid
                    // extra is updated.
                    if(pic.photoList.get(i).getPicFileid().equals(fileId)){
                        pic.photoList.get(i).setPicPath(path);

                        break ;
                    }
                }
            }

        } else if (action.equals(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_SUCCESS)) {

            String path = intent.getStringExtra("path");
            // The previous bitmap is recycled and cleared before decoding, so two large bitmaps
            // are not held at once.
            if (pic.largeBitmap != null && !pic.largeBitmap.isRecycled()) {
                pic.largeBitmap.recycle();
                pic.largeBitmap = null;
            }
            try {
                pic.largeBitmap = BitmapUtil.decodeFile(path, 1);
                pic.saveButton.setEnabled(true);
                pic.largeImage.setImageBitmap(pic.largeBitmap);
            } catch (Exception e) {
                // On a decode error the image view is cleared and the save button keeps its prior
                // state; the loading indicator is still dismissed below.
                e.printStackTrace();
                pic.largeImage.setImageBitmap(null);
            }

            pic.viewLargerPicGallary(pic.largeBitmap);

            pic.largeImage.setVisibility(View.VISIBLE);
            pic.dismissLoadingProgress();

        } else if (action.equals(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_FAIL)) {
            pic.largeImage.setVisibility(View.GONE);
            pic.dismissLoadingProgress();
        } else if (Events.NOTIFY_UI_GET_USER_PHOTO_LIST.equals(action)){
            pic.photoList = (ArrayList<Photo>) intent.getSerializableExtra("list");

            pic.onPhotoListLoaded();
        } else {
            pic.largeImage.setVisibility(View.GONE);
            pic.dismissLoadingProgress();
        }
    }
}
