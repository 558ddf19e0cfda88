/*
 * Shows either one picture or a swipeable album full screen. onCreate registers three receivers,
 * one each for download and photo-list results, upload results and new-message hints. It then
 * chooses album or single-picture mode from the Intent. In single mode the picture comes from a
 * local file or from a download broadcast. In album mode, photoList feeds a PhotoPagerAdapter,
 * which onPhotoListLoaded rebuilds after each change. For the own album, the option menu sends
 * delete to ViewLargerPicDeleteMenuCallback and other items to ViewLargerPicAvatarMenuCallback.
 * Any OK camera or gallery result starts ViewLargerPicResizer on a worker thread.
 */
package com.elvavan.cnmeach.module.album;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.dalrira.Photo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 看大图：聊天里的单张图片，或相册（自己的相册可设头像、替换、删除）
 */
public class ViewLargerPic extends BaseActivity {

    /**
     * isIcon comes from the Intent; showAlbum works out isMine, which decides whether the option
     * button is shown.
     */
    boolean isIcon;
    boolean isMine;
    User user;

    ViewPager viewPager;
    PhotoPagerAdapter photoAdapter;
    ArrayList<Photo> photoList = new ArrayList<Photo>();
    ImageView largeImage;
    Bitmap largeBitmap;
    String largeFileId;
    ProgressBar progressBar;
    TextView progressText;
    TextView indexText;
    Button saveButton;
    ImageView newMessageHint;
    AlertDialogUtil optionDialog;

    int currentPosition;
    /**
     * Stays -1 until showAlbum reads it from App.myVcard.
     */
    int authPosition = -1;
    int markedPosition = -1;
    /**
     * These mark which slot a camera or gallery replacement targets; switchPic and changePhoto
     * each reset the other one to -1.
     */
    int replacePosition = -1;
    int switchPosition = -1;
    /**
     * Holds the Photo that viewLargerPicUpload built while its upload is outstanding.
     */
    Photo replacingPhoto;
    boolean needRefreshUi;

    float downX, downY, touchX, touchY, lastX;
    boolean swiping;

    /**
     * All three receivers live from onCreate to onDestroy, where each is unregistered.
     */
    private final BroadcastReceiver receiver = new ViewLargerPicReceiver(this);
    private final BroadcastReceiver uploadReceiver = new ViewLargerPicUploadReceiver(this);
    private final BroadcastReceiver hintReceiver = new ViewLargerPicHintReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_larger_pic);
        viewPager = (ViewPager) findViewById(R.id.vp_photos);
        largeImage = (ImageView) findViewById(R.id.iv_large);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        progressText = (TextView) findViewById(R.id.tv_progress);
        indexText = (TextView) findViewById(R.id.tv_index);
        saveButton = (Button) findViewById(R.id.btn_save);
        newMessageHint = (ImageView) findViewById(R.id.iv_new_message_hint);
        findViewById(R.id.iv_close).setOnClickListener(new ViewLargerPicCloseListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_FAIL);
        filter.addAction(Events.NOTIFY_UI_GET_USER_PHOTO_LIST);
        registerReceiver(receiver, filter);
        registerReceiver(uploadReceiver, new IntentFilter(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS));
        IntentFilter hints = new IntentFilter();
        hints.addAction(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);
        hints.addAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
        registerReceiver(hintReceiver, hints);

        isIcon = getIntent().getBooleanExtra("isIcon", false);
        user = (User) getIntent().getSerializableExtra("user");
        // Album mode is chosen when a list is passed, or for an icon view without a user, where
        // showAlbum falls back to the own card's photos.
        if (getIntent().hasExtra("list") || (isIcon && user == null)) {
            showAlbum();
        } else {
            showSinglePicture();
        }
    }

    /** 单张图片：有本地文件就直接显示，否则下载 */
    private void showSinglePicture() {
        viewPager.setVisibility(View.GONE);
        indexText.setVisibility(View.GONE);
        findViewById(R.id.btn_photo_option).setVisibility(View.GONE);
        largeFileId = getIntent().getStringExtra("fileid");
        String path = getIntent().getStringExtra("pic_path");
        // pic_path is preferred, and file_path is the fallback extra.
        if (TextUtils.isEmpty(path)) {
            path = getIntent().getStringExtra("file_path");
        }
        saveButton.setOnClickListener(new ViewLargerPicSaveClickListener(this, path));
        largeImage.setOnTouchListener(new ViewLargerPicTouchListener(this));
        // A local file is used before a download; with neither a file nor a fileid, nothing is
        // loaded.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            largeBitmap = BitmapUtil.decodeFile(path, 1);
            viewLargerPicGallary(largeBitmap);
        } else if (!TextUtils.isEmpty(largeFileId)) {
            showLoadingProgress();
            // The download result comes back through the receiver registered in onCreate for the
            // attachment success and fail actions.
            Intent intent = new Intent(Events.ACTION_DOWNLOAD_ATTACHMENT);
            intent.putExtra("fileid", largeFileId);
            intent.putExtra("path", App.IMAGE_PATH);
            sendBroadcast(intent);
        }
    }

    @SuppressWarnings("unchecked")
    private void showAlbum() {
        largeImage.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        // No user means the own album; otherwise the album is the user's own only when both jids
        // match, and a null own jid never matches.
        isMine = user == null || (App.myVcard.getJid() != null && App.myVcard.getJid().equals(user.getJid()));
        ArrayList<Photo> list = (ArrayList<Photo>) getIntent().getSerializableExtra("list");
        if (list == null) {
            list = isMine ? App.myVcard.getPhotos() : user.getPhotos();
        }
        if (list != null) {
            // photoList is a copy, so deletes here change App.myVcard only through deletePhoto.
            photoList = new ArrayList<Photo>(list);
        }
        currentPosition = getIntent().getIntExtra("position", 0);
        authPosition = App.myVcard.getvAuthPos();
        View option = findViewById(R.id.btn_photo_option);
        if (isMine) {
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPhotoOptions(currentPosition);
                }
            });
        } else {
            option.setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePageInfo(position);
            }
        });
        onPhotoListLoaded();
    }

    void onPhotoListLoaded() {
        if (photoList == null) {
            photoList = new ArrayList<Photo>();
        }
        // Clamps the start page: with 3 photos, position 5 becomes page 2; an empty list gives 0.
        if (currentPosition >= photoList.size()) {
            currentPosition = Math.max(0, photoList.size() - 1);
        }
        // A new adapter each time makes the pager lay out its pages again after the list changes.
        photoAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), photoList);
        viewPager.setAdapter(photoAdapter);
        viewPager.setCurrentItem(currentPosition);
        updatePageInfo(currentPosition);
    }

    void updatePageInfo(int position) {
        currentPosition = position;
        // position is zero-based, so the second of five photos shows "2/5"; an empty album shows
        // nothing.
        indexText.setText(photoList.isEmpty() ? "" : (position + 1) + "/" + photoList.size());
    }

    void viewLargerPicGallary(Bitmap bitmap) {
        // A null bitmap, such as from a failed decode, leaves the view and the save button
        // unchanged.
        if (bitmap != null) {
            largeImage.setImageBitmap(bitmap);
            largeImage.setVisibility(View.VISIBLE);
            saveButton.setEnabled(true);
        }
    }

    /** 单张图片时左滑不翻页 */
    boolean onSwipeLeft() {
        swiping = true;
        return false;
    }

    private void showPhotoOptions(int position) {
        AlertDialogCreator creator = AlertDialogCreator.createNoButtonWithListItemDialog(this, true,
                new String[]{"设为头像", "从本地图库替换", "拍照替换", "删除"});
        creator.setItemClickListener(new PhotoMenuCallback(position, creator));
        creator.showDialog();
    }

    private class PhotoMenuCallback implements com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener {
        final int position;
        final AlertDialogCreator creator;

        PhotoMenuCallback(int position, AlertDialogCreator creator) {
            this.position = position;
            this.creator = creator;
        }

        @Override
        public void onItemClick(int index) {
            creator.dismissDialog();
            // Index 3 is the delete entry; the other entries go to the avatar callback with the
            // index unchanged.
            if (index == 3) {
                new ViewLargerPicDeleteMenuCallback(ViewLargerPic.this, position).execute();
            } else {
                new ViewLargerPicAvatarMenuCallback(ViewLargerPic.this, position, creator).onItemClick(index);
            }
        }
    }

    void setAvatar(int position) {
        // Out-of-range positions, including any position in an empty album, are ignored.
        if (position < 0 || position >= photoList.size()) {
            return;
        }
        Photo photo = photoList.get(position);
        // Makes the same card update as the grid page, then requests the own-info upload and shows
        // a toast.
        App.myVcard.setPicindex("" + position);
        App.myVcard.setLarge_avatar(photo.getPicFileid());
        App.myVcard.setSmall_avatar(photo.getThumbnailFileid());
        sendBroadcast(new Intent(Events.ACTION_REQUEST_UPLOAD_MY_INFOMATION));
        ToastUtil.getInstance().showCenterToast("已设为头像");
    }

    /** 用图库里的照片换掉这一张 */
    void switchPic(int position) {
        // Request code 3 opens the gallery; clearing replacePosition leaves only switchPosition
        // marking the target.
        switchPosition = position;
        replacePosition = -1;
        MediaHelper.selectPicture(this, 3);
    }

    /** type 2：拍照换掉这一张 */
    void changePhoto(int type, int position) {
        replacePosition = position;
        switchPosition = -1;
        // type is passed through as the request code.
        MediaHelper.takePhoto(this, type);
    }

    void deletePhoto(int position) {
        if (position < 0 || position >= photoList.size()) {
            return;
        }
        // The card gets a copy of the shortened list and an upload request; deleting the last
        // photo closes the viewer instead of showing an empty pager.
        photoList.remove(position);
        App.myVcard.setPhotos(new ArrayList<Photo>(photoList));
        sendBroadcast(new Intent(Events.ACTION_REQUEST_UPLOAD_MY_PHOTOS));
        if (photoList.isEmpty()) {
            finish();
            return;
        }
        onPhotoListLoaded();
    }

    /** 压缩后的图片上传，结果见 ViewLargerPicUploadReceiver */
    void viewLargerPicUpload(String path) {
        Photo photo = new Photo();
        photo.setThumbnailPath(path);
        photo.setPicPath(path);
        replacingPhoto = photo;
        Intent intent = new Intent(Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
        intent.putExtra("path", path);
        intent.putExtra("name", new File(path).getName());
        sendBroadcast(intent);
        showLoadingProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // A gallery Uri becomes a file Uri when it resolves to a path, and it is stored in
        // MediaHelper.tmpuri before the resizer thread starts.
        if (requestCode == 3 && data != null && data.getData() != null) {
            String path = FileUtil.getFilePathByUri(data.getData());
            MediaHelper.tmpuri = path != null ? Uri.fromFile(new File(path)) : data.getData();
        }
        // Any OK result starts the resizer, whatever the request code.
        new Thread(new ViewLargerPicResizer(this)).start();
    }

    /**
     * Uses the same mapping as the grid page: only the three rotation tags give a nonzero angle.
     */
    int getRotateDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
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

    void copyFile(File from, File to, boolean overwrite) {
        // Does nothing when the source is missing, or when the target exists and overwrite is
        // false.
        if (!from.exists() || (to.exists() && !overwrite)) {
            return;
        }
        try {
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8192-byte blocks until read reports the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        unregisterReceiver(uploadReceiver);
        unregisterReceiver(hintReceiver);
        // Recycles the decoded single picture only if it is still live; album pages load their own
        // images.
        if (largeBitmap != null && !largeBitmap.isRecycled()) {
            largeBitmap.recycle();
        }
        super.onDestroy();
    }

    class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        final ArrayList<Photo> photos;

        PhotoPagerAdapter(FragmentManager fm, ArrayList<Photo> photos) {
            super(fm);
            // Keeps a reference to the list passed in, which is photoList itself, so removals show
            // up here until onPhotoListLoaded swaps the adapter.
            this.photos = photos;
        }

        @Override
        public Fragment getItem(int position) {
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            // The Photo goes into the fragment arguments so a recreated fragment can rebuild its
            // view from them.
            args.putSerializable("photo", photos.get(position));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return photos.size();
        }
    }

    /** 相册里的一页 */
    public static class PhotoFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView view = new ImageView(getActivity());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Photo photo = (Photo) getArguments().getSerializable("photo");
            if (photo != null) {
                // A local file is shown first; otherwise the large picture is loaded by file id
                // through ImageLoader, and a photo with neither stays blank.
                if (!TextUtils.isEmpty(photo.getPicPath()) && new File(photo.getPicPath()).exists()) {
                    view.setImageURI(Uri.fromFile(new File(photo.getPicPath())));
                } else if (!TextUtils.isEmpty(photo.getPicFileid())) {
                    ImageLoader.getInstance().displayImage(
                            ((BaseActivity) getActivity()).getDownloadUrl(false) + photo.getPicFileid(), view);
                }
            }
            return view;
        }
    }
}
