/*
 * Shows a user's album as a grid; for the user's own album it also lets photos be added from the
 * camera or gallery, replaced, deleted or made the avatar. Adding or replacing records the target
 * slot in pendingPhotoIndex and launches the camera (request 2) or the gallery (request 3).
 * onActivityResult then starts PhotoActivityResizer on a worker thread. Given a prepared file,
 * pathSave broadcasts an upload request and keeps the new Photo in uploadingPhoto. uploadReceiver
 * matches the answer by path, fills in the file ids, puts the photo in its slot and calls
 * savePhotos, which copies the list into App.myVcard and requests its upload.
 */
package com.elvavan.cnmeach.module.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.Photo;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册：自己的照片可拍照、从图库上传、替换、删除；别人的照片只能看
 */
public class PhotoActivity extends TitleBarActivity {

    /**
     * The cap is checked only when adding through showAddPhotoDialog; replacements reuse an
     * existing slot and are not counted.
     */
    static final int MAX_PHOTOS = 8;

    boolean isMyIcon;
    boolean avatarChanged;
    boolean fileIdMode;
    boolean pickMode;
    boolean longClickMode;
    /**
     * A pendingPhotoIndex equal to photos.size() means append, and a smaller value means replace
     * that slot.
     */
    boolean hasPendingPhoto;
    int pendingPhotoIndex = -1;
    int pickPhotoIndex = -1;
    int takePhotoIndex = -1;
    ArrayList<Photo> photos = new ArrayList<Photo>();
    AlertDialogUtil dialogUtil;
    User user;

    private GridView gridView;
    private final PhotoGridAdapter adapter = new PhotoGridAdapter();
    /**
     * Set by pathSave and cleared by uploadReceiver; while it is null, upload broadcasts are
     * ignored.
     */
    private Photo uploadingPhoto;

    private final BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("path");
            // The answer is matched by comparing its path with the path pathSave stored as the
            // thumbnail path, so results for other files fall through.
            if (uploadingPhoto == null || path == null || !path.equals(uploadingPhoto.getThumbnailPath())) {
                return;
            }
            dismissLoadingProgress();
            uploadingPhoto.setPicFileid(intent.getStringExtra("lFileid"));
            uploadingPhoto.setThumbnailFileid(intent.getStringExtra("sFileid"));
            // Example: with 3 photos, adding uses index 3, which is not below size 3, so the photo
            // is appended; replacing slot 1 overwrites photos[1]. An index of -1 also appends.
            if (pendingPhotoIndex >= 0 && pendingPhotoIndex < photos.size()) {
                photos.set(pendingPhotoIndex, uploadingPhoto);
            } else {
                photos.add(uploadingPhoto);
            }
            uploadingPhoto = null;
            hasPendingPhoto = false;
            pendingPhotoIndex = -1;
            savePhotos();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        setContentLayout(R.layout.activity_photo);
        setLeftButtonClickListener(this);
        hideRightButton(true);
        isMyIcon = getIntent().getBooleanExtra("isMyIcon", true);
        // When another user's album is opened without a User extra, it falls back to the own card
        // but keeps isMyIcon false, so the title and buttons still treat it as someone else's
        // album.
        user = isMyIcon ? App.myVcard : (User) getIntent().getSerializableExtra("user");
        if (user == null) {
            user = App.myVcard;
        }
        // 设置头像时从相册里挑一张，结果带回 photo 和 position
        pickMode = getIntent().getBooleanExtra("isFromSettingAvator", false);
        longClickMode = isMyIcon;
        setCenterTextViewMessage(isMyIcon ? "我的相册" : user.getNick() + "的相册");
        if (user.getPhotos() != null) {
            // This is a local copy; edits here reach App.myVcard only when savePhotos copies the
            // list back.
            photos.addAll(user.getPhotos());
        }
        gridView = (GridView) findViewById(R.id.gv_photos);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new PhotoItemClickListener(this));
        if (isMyIcon) {
            findViewById(R.id.btn_add_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddPhotoDialog();
                }
            });
        } else {
            findViewById(R.id.btn_add_photo).setVisibility(View.GONE);
        }
        // Stays registered for the whole activity lifetime and is paired with the unregister in
        // onDestroy.
        registerReceiver(uploadReceiver, new IntentFilter(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(uploadReceiver);
        super.onDestroy();
    }

    private void showAddPhotoDialog() {
        // Both dialog choices pass photos.size() as the slot, so photos added here always go to
        // the end.
        if (photos.size() >= MAX_PHOTOS) {
            showOneButtonNoticeDialog("最多只能上传" + MAX_PHOTOS + "张照片", "提示");
            return;
        }
        final AlertDialogCreator creator = AlertDialogCreator.createNoButtonWithListItemDialog(this, true,
                new String[]{"拍照", "本地图库", "取消"});
        creator.setItemClickListener(new com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                creator.dismissDialog();
                if (index == 0) {
                    takePhoto(photos.size());
                } else if (index == 1) {
                    openLocalLibrary(photos.size());
                }
            }
        });
        creator.showDialog();
    }

    /** 别人的照片或自己照片的单击：看大图 */
    void showPhotoClickDialog(int position, ArrayList<Photo> list) {
        // Locked albums of others are stopped here, before ViewLargerPic is opened from this grid.
        if (!photosUnlocked()) {
            showOneButtonNoticeDialog("使用观颜卡后才能查看TA的照片", "提示");
            return;
        }
        Intent intent = new Intent(this, ViewLargerPic.class);
        intent.putExtra("isIcon", isMyIcon);
        intent.putExtra("user", user);
        intent.putExtra("list", list);
        intent.putExtra("position", position);
        intent.putExtra("fileid", list.get(position).getPicFileid());
        startMyActivity(intent);
    }

    /** 自己的照片：拍照替换、图库替换、设为头像 */
    void showPhotoLongClickDialog(int position) {
        AlertDialogCreator creator = AlertDialogCreator.createNoButtonWithListItemDialog(this, true,
                new String[]{"拍照替换", "从本地图库替换", "设为头像", "取消"});
        creator.setItemClickListener(new PhotoOptionSelectListener(this, position, creator));
        creator.showDialog();
    }

    /** 别人的照片要解锁（观颜卡）后才能看清 */
    boolean photosUnlocked() {
        // The own album is always viewable; others need the review flag on the own card or the
        // download flag in App.
        return isMyIcon || App.myVcard.isReviewImages() || App.isHuaweiOrOppoDownload();
    }

    void takePhoto(int position) {
        // Request code 2 is what onActivityResult treats as a camera result; the index fields are
        // set before any result can be delivered on the main thread.
        MediaHelper.takePhoto(this, 2);
        takePhotoIndex = position;
        hasPendingPhoto = true;
        pendingPhotoIndex = position;
    }

    void openLocalLibrary(int position) {
        // Request code 3 marks a gallery result in onActivityResult.
        MediaHelper.selectPicture(this, 3);
        pickPhotoIndex = position;
        hasPendingPhoto = true;
        pendingPhotoIndex = position;
    }

    void replacePhoto(int position) {
        openLocalLibrary(position);
    }

    void deletePhoto(int position) {
        if (position < 0 || position >= photos.size()) {
            return;
        }
        photos.remove(position);
        savePhotos();
    }

    /** state 2：设为头像 */
    void updatePhotoState(int state, int position) {
        // Only state 2 (set as avatar) is handled; any other state or an index past the end is
        // ignored.
        if (state != 2 || position >= photos.size()) {
            return;
        }
        Photo photo = photos.get(position);
        // picindex holds the slot as a string, such as "2" for the third photo, and the avatar ids
        // are copied from that photo's file ids.
        App.myVcard.setPicindex("" + position);
        App.myVcard.setLarge_avatar(photo.getPicFileid());
        App.myVcard.setSmall_avatar(photo.getThumbnailFileid());
        avatarChanged = true;
        sendBroadcast(new Intent(Events.ACTION_REQUEST_UPLOAD_MY_INFOMATION));
        adapter.notifyDataSetChanged();
    }

    private void savePhotos() {
        // A fresh copy is handed over so later changes to photos do not change the card's list;
        // gotPhotos turns false once the last photo is gone.
        App.myVcard.setPhotos(new ArrayList<Photo>(photos));
        App.myVcard.setGotPhotos(photos.size() > 0);
        sendBroadcast(new Intent(Events.ACTION_REQUEST_UPLOAD_MY_PHOTOS));
        adapter.notifyDataSetChanged();
    }

    /** 压缩好的图片交给服务上传，结果见 uploadReceiver */
    void pathSave(String path) {
        // A missing or empty file is dropped silently, and the pending fields keep their values.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        Photo photo = new Photo();
        // The same local path goes into both fields; uploadReceiver later matches on the thumbnail
        // path.
        photo.setThumbnailPath(path);
        photo.setPicPath(path);
        uploadingPhoto = photo;
        Intent intent = new Intent(Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
        intent.putExtra("path", path);
        intent.putExtra("name", new File(path).getName());
        sendBroadcast(intent);
        showLoadingProgress();
    }

    /**
     * Maps the EXIF orientation tag to degrees; mirrored orientations, a missing tag or an
     * unreadable file all give 0.
     */
    int getRotateDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            // A cancelled camera or gallery clears only the flag; pendingPhotoIndex keeps its old
            // value until the next add or replace sets it.
            hasPendingPhoto = false;
            return;
        }
        // A gallery result is a Uri. When it resolves to a file path, the file Uri is stored
        // instead. The shared MediaHelper.tmpuri is set before the resizer thread starts.
        if (requestCode == 3 && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String path = FileUtil.getFilePathByUri(uri);
            MediaHelper.tmpuri = path != null ? Uri.fromFile(new File(path)) : uri;
        }
        if (requestCode == 2 || requestCode == 3) {
            // Resizing runs off the main thread; other request codes do nothing here.
            new Thread(new PhotoActivityResizer(this)).start();
        }
    }

    private class PhotoGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused only when it is the image view type built here.
            NetworkedCacheableImageView view = convertView instanceof NetworkedCacheableImageView
                    ? (NetworkedCacheableImageView) convertView : new NetworkedCacheableImageView(PhotoActivity.this);
            // Cell height is a quarter of the screen width.
            view.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, App.screen_width / 4));
            view.setScaleType(NetworkedCacheableImageView.ScaleType.CENTER_CROP);
            Photo photo = photos.get(position);
            // Locked albums and photos without an uploaded thumbnail id load nothing into the
            // cell.
            if (photosUnlocked() && !TextUtils.isEmpty(photo.getThumbnailFileid())) {
                view.loadImage(photo.getThumbnailFileid());
            }
            return view;
        }
    }
}
