/*
 * Carries the inputs of one asynchronous image load: storage directory, URL and token, target
 * size, corner rounding, grayscale flag, placeholder bitmap, callback and the ImageView to fill.
 * Every convenience constructor funnels into the nine-argument one, which rejects a blank
 * directory or URL and a negative angle. Identity is the ImageView alone, so two params for the
 * same view compare equal whatever they load. clear() drops the held references once a load is
 * finished, after which validate() reports false.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elvavan.cnmeach.common.util.image.ImageSource;

/**
 * 图片异步加载参数
 */
public class ImageWorkerParams
{
	public static final String	TAG			= "ImageWorkerParams";

	/**
	 * 图片保存路径
	 */
	private String				imgDir;
	/**
	 * 图片的圆弧角度
	 */
	private float				imageRoundAngle;
	/**
	 * 图片token
	 */
	private String				token;
	/**
	 * 图片url
	 */
	private String				url;
	/**
	 * 图片的宽
	 */
	private int					width;
	/**
	 * 图片的高
	 */
	private int					height;
	/**
	 * 默认图片
	 */
	private Bitmap				defaultImage;
	/**
	 * 回调
	 */
	private ImageWorkerManager.ImageWorkerCallback	callback;
	/**
	 * 图片所关联的ImageView
	 */
	private ImageView			imageView;

	private String				fileId;
	
	private boolean grayimg;
	
	private ParamHolder			params;
	/**
	 * Starts false and changes only through setNeedLoad; this class reads it only in toString.
	 */
	private boolean				needLoad	= false;

	/**
	 * The argument order is height before width, the reverse of the field declarations, so passing
	 * them the other way round swaps the target size.
	 */
	public ImageWorkerParams(String imgDir, float imageRoundAngle,
			String token, String url, int height, int width,
			Bitmap defaultImage, ImageWorkerManager.ImageWorkerCallback callback,
			ImageView imageView)
	{
		// Both values must be non-blank as TextDateUtils judges it; the exception carries no
		// message.
		if (TextDateUtils.isNullOrBlankString(imgDir)
				|| TextDateUtils.isNullOrBlankString(url))
		{
			throw new IllegalArgumentException();
		}

		// Zero means square corners, so only negative values are refused.
		if (imageRoundAngle < 0.0)
		{
			throw new IllegalArgumentException();
		}

		this.imgDir = imgDir;
		
		this.imageRoundAngle = imageRoundAngle;
		this.token = token;
		this.url = url;
		this.width = width;
		this.height = height;
		this.defaultImage = defaultImage;
		this.callback = callback;
		this.imageView = imageView;
	}
	
	public boolean isGrayimg() {
		return grayimg;
	}

	public void setGrayimg(boolean grayimg) {
		this.grayimg = grayimg;
	}

	/**
	 * Drops the view, bitmap, callback and strings so a finished request holds no UI objects;
	 * angle, size, grayscale and needLoad keep their values.
	 */
	public void clear()
	{
		this.imgDir = null;
		this.token = null;
		this.url = null;
		this.defaultImage = null;
		this.callback = null;
		this.imageView = null;
		this.fileId = null;
		this.params = null;
	}

	/**
	 * A request is usable only while it still has both a view to draw into and a callback to
	 * report to; after clear() this is false.
	 */
	public boolean validate()
	{
		return this.imageView != null && this.callback != null;
	}

	public void setFileId(String fileId)
	{
		this.fileId = fileId;
	}
	
	/**
	 * 构造绘制单元的标志
	 */
	public String getUnitFlag() {
		// Concatenates angle and grayscale flag, e.g. angle 8 with grayscale on gives "8.0true"
		// and the defaults give "0.0false"; two requests get the same flag exactly when both
		// values match.
		return "" + imageRoundAngle + grayimg;
	}

	public String getFileId()
	{
		return fileId;
	}

	@Override
	public int hashCode()
	{
		// Consistent with equals, which also looks only at the view; it needs imageView to be
		// non-null, so it cannot be used after clear().
		return this.imageView.hashCode();
	}

	@Override
	public boolean equals(Object o)
	{
		boolean flag = o != null && o instanceof ImageWorkerParams;
		if (flag)
		{
			ImageWorkerParams p = (ImageWorkerParams) o;
			// Params whose views are null are unequal to everything, including themselves.
			flag = p.imageView != null && this.imageView != null
					&& p.imageView.equals(this.imageView);
		}
		return flag;
	}

	public ImageWorkerParams(String imgDir, float imageRoundAngle,
			String token, String url, Bitmap defaultImage,
			ImageWorkerManager.ImageWorkerCallback callback, ImageView imageView)
	{
		// Uses a default target size of 110 by 110.
		this(imgDir, imageRoundAngle, token, url, 110, 110, defaultImage, callback, imageView);
	}

	public ImageWorkerParams(ImageSource imageSource, ImageView imageView)
	{
		this(imageSource.getImgDir(), imageSource.getImageRoundAngle(), imageSource.getToken(), imageSource.getUrl(), imageSource.getDefaultImage(), imageSource.getCallback(), imageView);
		// All values are read out of the source before release() is called on it.
		imageSource.release();
	}
	
	public ImageWorkerParams(String imgDir, String token, String url,
			Bitmap defaultImage, ImageWorkerManager.ImageWorkerCallback callback,
			ImageView imageView)
	{
		// An angle of 0 gives unrounded corners.
		this(imgDir, 0, token, url, defaultImage,callback,imageView);
	}

	public String getImgDir()
	{
		return imgDir;
	}

	public float getImageRoundAngle()
	{
		return imageRoundAngle;
	}

	public String getToken()
	{
		return token;
	}

	public String getUrl()
	{
		return url;
	}

	public int getHeight()
	{
		return height;
	}

	public int getWidth()
	{
		return width;
	}

	public Bitmap getDefaultImage()
	{
		return defaultImage;
	}

	public ImageWorkerManager.ImageWorkerCallback getCallback()
	{
		return callback;
	}

	public ImageView getImageView()
	{
		return imageView;
	}

	public void setParams(ParamHolder params)
	{
		this.params = params;
	}

	public ParamHolder getParams()
	{
		return params;
	}

	public boolean isNeedLoad()
	{
		return needLoad;
	}

	public void setNeedLoad(boolean needLoad)
	{
		this.needLoad = needLoad;
	}

	@Override
	public String toString()
	{
		return "ImageWorkerParams [imgDir=" + imgDir + ", imageRoundAngle=" + imageRoundAngle + ", token=" + token + ", url=" + url + ", height=" + height + ", width=" + width + ", defaultImage=" + defaultImage + ", callback=" + callback + ", imageView=" + imageView + ", fileid=" + fileId + ", mParam=" + params + ", isNeedLoad=" + needLoad + "]";
	}

	public class ParamHolder
	{

	}

}
