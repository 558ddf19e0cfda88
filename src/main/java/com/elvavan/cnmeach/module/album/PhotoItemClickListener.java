/*
 * Decides what a tap on a photo grid cell does by reading PhotoActivity's mode flags in a fixed
 * priority: fileIdMode first, then pickMode, then longClickMode, otherwise the normal click
 * dialog. The two result modes hand data back with result -1 (RESULT_OK) and finish the activity,
 * while the other two open dialogs on the activity.
 */
package com.elvavan.cnmeach.module.album;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import net.dalrira.Photo;

/**
 * Handles photo grid item clicks including fileid mode, pick mode, long-click mode, and default.
 */
class PhotoItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PhotoActivity activity;

    PhotoItemClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // When fileIdMode is set it wins even if pickMode or longClickMode are also true.
        if (!activity.fileIdMode) {
            if (activity.pickMode) {
                Intent data = new Intent();
                // Pick mode returns the Photo object itself plus the int position; tapping cell 2
                // yields position=2.
                data.putExtra("photo", (Serializable) activity.photos.get(position));
                data.putExtra("position", position);
                activity.setResult(-1, data);
                activity.finish();
            } else if (activity.longClickMode) {
                activity.showPhotoLongClickDialog(position);
            } else {
                activity.showPhotoClickDialog(position, activity.photos);
            }
            return;
        }
        Intent data = new Intent();
        // File-id mode sends the position as a String under the "postion" key, for example "2",
        // along with the thumbnail file id, so readers must use that exact key and type.
        data.putExtra("postion", "" + position);
        data.putExtra("fileid", ((Photo) activity.photos.get(position)).getThumbnailFileid());
        activity.setResult(-1, data);
        activity.finish();
    }
}
