/*
 * Shows a screenshot of a plaza magic effect, optionally cut to a centered square, and saves it to
 * the gallery. onCreate reads the effect type and a file path from the intent and wires four
 * buttons. It then either starts ShareCropTask at once or waits for a broadcast while the
 * screenshot is still being made. ShareCropTask builds cropBitmap off the UI thread and displays
 * it. Saving reads cropBitmap on a separate thread and can end in playSuccessAnimation. The static
 * instance points at the live page from onCreate until that page's own onDestroy.
 */
package com.elvavan.cnmeach.module.animation;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;

import java.io.File;

/**
 * 广场魔法特效的截图页: 显示特效截图 (可裁成正方形), 保存到相册后可以分享. 显示期间广场不再播放新的特效.
 */
public class NewShareCropMagicViewActivity extends BaseActivity {

	/** 正在显示的截图页, onDestroy 时清空 */
	public static NewShareCropMagicViewActivity instance;

	NewAnimationActivity.PalazaAnimationType animationType;
	String viewId;
	BroadcastReceiver viewIdReceiver = new ViewIdReceiver(this);
	/**
	 * Latest task result, used by saving; it is null until a task finishes, or when no source was
	 * found.
	 */
	Bitmap cropBitmap;
	boolean isSaving;
	/** 为 true 时截图裁成正方形 */
	boolean cropped = true;
	private ImageView cropImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentRes(R.layout.new_share_crop_magic_view);
		handler = new ResultHandler(this);
		animationType = (NewAnimationActivity.PalazaAnimationType) getIntent().getSerializableExtra("type");
		viewId = getIntent().getStringExtra("viewid");
		cropImage = (ImageView) findViewById(R.id.crop_image);
		findViewById(R.id.crop_finish).setOnClickListener(new ShareCropFinishClickListener(this));
		findViewById(R.id.crop_retry).setOnClickListener(new ShareCropRetryClickListener(this));
		findViewById(R.id.crop_save).setOnClickListener(new ShareCropSaveClickListener(this));
		findViewById(R.id.crop_toggle).setOnClickListener(new ShareCropToggleClickListener(this));
		// Starts at once when a shared screenshot already exists or there is no path to wait for;
		// if neither is there, the task yields null and the image stays empty.
		if (NewAnimationActivity.shareBitmap != null || viewId == null) {
			new ShareCropTask().execute(new String[] { viewId });
		} else {
			// 截图还在生成, 等它的 viewid 广播
			registerReceiver(viewIdReceiver, new IntentFilter(Events.NOTIFY_UI_DOWNLOAD_FINISH));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points here, so a newer page opened in the meantime keeps its
		// reference.
		if (instance == this)
			instance = null;
		// 没等到 viewid 广播时接收者还在; 未注册 (已由 ViewIdReceiver 注销或从未注册) 时注销会抛异常
		try {
			unregisterReceiver(viewIdReceiver);
		} catch (Exception e) {
		}
	}

	/** 重新生成截图 */
	final void retryCrop() {
		// Reads the shared bitmap or the file again, which picks up a screenshot that has appeared
		// since.
		new ShareCropTask().execute(new String[] { viewId });
	}

	/** 在裁剪和整张之间切换 */
	final void toggleCrop() {
		cropped = !cropped;
		// The task always starts from the uncut source, so toggling back gives the full picture
		// again.
		new ShareCropTask().execute(new String[] { viewId });
	}

	/** 存到相册; showSuccess 时放保存成功的动画而不关闭 */
	final void saveCrop(boolean showToast, boolean showSuccess) {
		// isSaving blocks a second save while one is running, and nothing is saved before the
		// first task result arrives.
		if (isSaving || cropBitmap == null)
			return;
		isSaving = true;
		showLoadingProgress();
		new SaveBitmapWithFlagsThread(this, showToast, showSuccess).start();
	}

	final String getSaveFileName() {
		// The millisecond timestamp gives each save its own file name.
		return App.SHARE_IMAGE_SAVE_PATH + "magic_" + System.currentTimeMillis() + ".jpg";
	}

	/** 保存成功: 勾号放大后淡出 */
	final void playSuccessAnimation() {
		View success = findViewById(R.id.crop_success);
		success.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.hit_icon);
		animation.setAnimationListener(new HideViewEndListenerD(success));
		success.startAnimation(animation);
	}

	/** 取特效截图 (没有时读 viewId 对应的文件), 需要时裁成居中的正方形 */
	class ShareCropTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... ids) {
			Bitmap source = NewAnimationActivity.shareBitmap;
			// The id is used as a file path, and it is decoded only when no shared bitmap exists
			// and the file is present.
			if (source == null && ids[0] != null && new File(ids[0]).exists())
				source = BitmapFactory.decodeFile(ids[0]);
			if (source == null || !cropped)
				return source;
			// Example: a 720x1280 source gives size 720 and offsets 0 and 280, which keeps the
			// middle square.
			int size = Math.min(source.getWidth(), source.getHeight());
			return Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Runs on the UI thread; a null result clears the image and makes saveCrop return
			// early.
			cropBitmap = bitmap;
			cropImage.setImageBitmap(bitmap);
		}
	}

	/**
	 * Hides the given view once the animation it listens to has ended.
	 */
	static class HideViewEndListenerD extends com.elvavan.cnmeach.common.util.animation.AnimationEndListener {
		final View view;

		HideViewEndListenerD(View view) {
			this.view = view;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			view.setVisibility(View.GONE);
		}
	}
}
