/*
 * getCount reports the size of the URL list, and getView reuses or inflates a gallery item. It
 * then turns that position's URL into a file id through App.getBareFileId and asks the item's
 * NetworkedCacheableImageView to load that id. The URL list is held by reference, so later changes
 * to it change what the adapter shows.
 */
package com.elvavan.cnmeach.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.List;

/**
 * Shows one networked image per URL; the URLs and the context for the inflater are given to the
 * constructor.
 */
public class GalleryAdapter {
	private List<String> imageUrls;

	private LayoutInflater inflater;

	public GalleryAdapter(Context context, List<String> imageUrls) {
		this.inflater = LayoutInflater.from(context);
		this.imageUrls = imageUrls;
	}

	public int getCount() {
		return imageUrls.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder = null;
		// A recycled view already carries its holder in its tag, which saves a findViewById on
		// every bind.
		if (convertView == null) {
			holder = new GalleryViewHolder();
			convertView = inflater.inflate(R.layout.activity_index_gallery_item, parent, false);
			holder.imageView = (NetworkedCacheableImageView) convertView.findViewById(R.id.id_index_gallery_item_image);
			convertView.setTag(holder);
		} else {
			holder = (GalleryViewHolder) convertView.getTag();
		}
		String fileID = App.getBareFileId(imageUrls.get(position));
		holder.imageView.loadImage(fileID, false, 1.0f, "");
		return convertView;
	}

	private class GalleryViewHolder {
		NetworkedCacheableImageView imageView;

	}
}
