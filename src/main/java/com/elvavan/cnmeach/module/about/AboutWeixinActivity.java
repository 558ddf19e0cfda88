/*
 * Shows a page with two share buttons. Each builds a ShareParams with content text 14, the WeChat
 * description and site URL 14, attaches a drawable image cropped to a square and encoded as PNG,
 * and hands it to ShareManager for the wechat platform. The friend button also sets flag 0; the
 * other button leaves the flag unset.
 */
package com.elvavan.cnmeach.module.about;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.share.ShareParamsFactory;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;

import java.io.ByteArrayOutputStream;

public class AboutWeixinActivity extends TitleBarActivity {

	private TextView shareFriendView;
	private TextView shareView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers under the tag "TitleBarActivity" rather than a tag of its own.
		App.registerActivity(this, "TitleBarActivity");

		setContentLayout(R.layout.activity_about_weixin);

		setCenterTextViewMessage(R.string.about_weixin_title);
		leftUseImageButton(false);
		hideRightButton(true);
		// Left-button clicks go to this class's onClick, which passes every click to super.onClick
		// before its own switch.
		setLeftButtonClickListener(this);

		initViews();

	}

	private void initViews() {

		shareFriendView = (TextView) findViewById(R.id.tv_share_friend);
		shareView = (TextView) findViewById(R.id.tv_share);

		shareFriendView.setOnClickListener(this);
		shareView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {

		case R.id.tv_share_friend:

			ShareParams params = new ShareParams();
			params.setTitle(ShareParamsFactory.getContentText(this, 14, null));
			params.setText(ShareParamsFactory.getWechatDescription(this));
			params.setSiteUrl(ShareParamsFactory.getDuimainSiteUrl(14));

			params.setFlag(0);

			// The decoded bitmap is used only here, so bitmapToPngBytes may recycle it.
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.guanyu_erweima);
			params.setImageData(bitmapToPngBytes(bmp, true));

			ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, this, params);
			
			break;

		case R.id.tv_share:
			ShareParams params2 = new ShareParams();
			params2.setTitle(ShareParamsFactory.getContentText(this, 14, null));
			params2.setText(ShareParamsFactory.getWechatDescription(this));
			params2.setSiteUrl(ShareParamsFactory.getDuimainSiteUrl(14));

			Bitmap bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.guanyu_erweima);
			params2.setImageData(bitmapToPngBytes(bmp2, true));
			ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, this, params2);
		}

	}

	/**
	 * 将bitmap裁成正方形后转换为 png 格式的 byte[].
	 * 
	 * @param bitmap
	 *            the picture.
	 * @param needRecycle
	 *            whether to recycle the source bitmap.
	 * @return PNG bytes of the square-cropped bitmap.
	 */
	public byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycle) {
		// Crops the top-left square, whose side is the smaller of width and height. For example, a
		// 300×200 bitmap gives a 200×200 region from (0,0). The square is drawn into an RGB_565
		// bitmap, so transparency is lost. The source is recycled if needRecycle is set, and the
		// temporary bitmap is always recycled. The caller must not touch the source afterwards
		// when needRecycle is true.
		int size, size2;
		if (bitmap.getHeight() > bitmap.getWidth()) {
			size2 = size = bitmap.getWidth();
		} else {
			size2 = size = bitmap.getHeight();
		}

		Bitmap bitmap2 = Bitmap.createBitmap(size, size2, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap2);
		while (true) {
			canvas.drawBitmap(bitmap, new Rect(0, 0, size, size2), new Rect(0, 0, size, size2), null);

			if (needRecycle)
				bitmap.recycle();

			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap2.compress(Bitmap.CompressFormat.PNG, 100, output);

			bitmap2.recycle();

			byte[] result = output.toByteArray();
			try {
				// ByteArrayOutputStream.close has no effect, so the bytes are returned on the
				// first pass through the loop.
				output.close();
				return result;
			} catch (Exception e) {
				size = bitmap.getHeight();
				size2 = bitmap.getHeight();
			}
		}
	}
}
