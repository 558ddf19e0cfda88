/*
 * Broadcast receiver that completes a photo replacement on ViewLargerPic once an upload reports
 * back. It dismisses the loading indicator. When the path extra equals replacingPhoto's thumbnail
 * path, it stores the new large and small file ids and renames the local thumbnail to a name built
 * from the small id. It also copies the thumbnail to a name built from the large id, places the
 * photo in photoList, rebuilds the pager and sends ACTION_REQUEST_UPLOAD_MY_INFOMATION.
 * replacingPhoto is cleared after any matching broadcast.
 */
package com.elvavan.cnmeach.module.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import net.dalrira.Photo;

class ViewLargerPicUploadReceiver extends BroadcastReceiver {
    final ViewLargerPic pic;

    ViewLargerPicUploadReceiver(final ViewLargerPic pic) {
        this.pic = pic;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Mylog2.logInfo("----------接收上传头像成功的广播");
        if (intent != null) {
            pic.dismissLoadingProgress();

            String uriString = intent.getStringExtra("path");
            String lFileId = intent.getStringExtra("lFileid");
            String ssmallFileId = intent.getStringExtra("sFileid");
            if (!TextUtils.isEmpty(uriString) && null != pic.replacingPhoto && pic.replacingPhoto.getThumbnailPath().equals(uriString)) {

                pic.replacingPhoto.setPicFileid(lFileId);
                pic.replacingPhoto.setThumbnailFileid(ssmallFileId);

                // 设置小头像
                File file = new File(uriString);
                // All local updates depend on the uploaded thumbnail file still existing; if it is
                // gone, only the file ids change.
                if (file.exists()) {
                    file.renameTo(new File(App.ICON_PATH + "/" + App.getBareFileId(ssmallFileId)));
                    pic.replacingPhoto.setThumbnailPath(App.ICON_PATH + "/" + App.getBareFileId(ssmallFileId));

                    pic.replacingPhoto.setPicPath(pic.replacingPhoto.getThumbnailPath());
                    pic.copyFile(new File(pic.replacingPhoto.getThumbnailPath()), new File(App.ICON_PATH + "/" + App.getBareFileId(lFileId)), true);

                    // A marked slot that is being replaced or switched loses its mark, with -1
                    // meaning none.
                    if (pic.markedPosition != -1) {
                        if (pic.markedPosition == pic.replacePosition || pic.markedPosition == pic.switchPosition) {
                            pic.markedPosition = -1;
                        }
                    }
                    ArrayList<Photo> photoData = new ArrayList<Photo>();
                    photoData.addAll(App.myVcard.getPhotos());
                    // An exception from set, e.g. an index past the list end, is ignored, and the
                    // pager rebuild below still runs.
                    try {
                        // replacePosition takes precedence over switchPosition, and the photo is
                        // appended when both are -1. The position used is reset to -1, so a later
                        // upload cannot land in the same slot.
                        if (pic.replacePosition != -1) {
                            pic.photoList.set(pic.replacePosition, pic.replacingPhoto);
                            photoData.set(pic.replacePosition, pic.replacingPhoto);
                            pic.replacePosition = -1;
                            pic.needRefreshUi = true;
                        } else if (pic.switchPosition != -1) {
                            pic.photoList.set(pic.switchPosition, pic.replacingPhoto);
                            photoData.set(pic.switchPosition, pic.replacingPhoto);
                            pic.switchPosition = -1;
                            pic.needRefreshUi = true;
                        } else {
                            pic.photoList.add(pic.replacingPhoto);
                            photoData.add(pic.replacingPhoto);
                        }
                    } catch (Exception e) {

                    }
                    App.myVcard.setPhotos(pic.photoList);
                    // A new PhotoPagerAdapter is built over the updated list, and the pager is
                    // returned to currentPosition.
                    pic.photoAdapter = pic.new PhotoPagerAdapter(pic.getSupportFragmentManager(), pic.photoList);
                    pic.viewPager.setAdapter(pic.photoAdapter);
                    pic.viewPager.setCurrentItem(pic.currentPosition);
                    // Addition runs before concatenation, so currentPosition 2 with 5 pictures
                    // shows "3/5".
                    pic.indexText.setText(pic.currentPosition + 1 + "/" + App.myVcard.getNumofPic());
                    pic.authPosition = App.myVcard.getvAuthPos();
                    pic.updatePageInfo(pic.currentPosition);
                    App.myVcard.setPhotos(pic.photoList);
                    pic.sendBroadcast(new Intent(Events.ACTION_REQUEST_UPLOAD_MY_INFOMATION));
                    ToastUtil.getInstance().showCenterToast(
                            pic.getResources().getString(R.string.replace_photo_success));
                }

                pic.replacingPhoto = null;
            }
        }
    }
}
