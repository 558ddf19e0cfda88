/*
 * Background task that turns GiftRankActivity's untyped list into MarryInfo entries, then hands
 * each one, with its position and a matching image view, to the activity's showMarryInfo.
 */
package com.elvavan.cnmeach.common.view.gift;

import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.MarryInfo;

class MarryInfoLoadTask extends AsyncTask<String, String, ArrayList<MarryInfo>> {
	final GiftRankActivity owner;
	final ArrayList sourceInfos;

	MarryInfoLoadTask(GiftRankActivity giftRankActivity, ArrayList arrayList) {
		super();
		this.owner = giftRankActivity;
		this.sourceInfos = arrayList;
	}

	@Override
	protected ArrayList<MarryInfo> doInBackground(String... strings) {
		// Each element is cast to MarryInfo; an element of another type makes the cast throw.
		ArrayList<MarryInfo> list = new ArrayList<MarryInfo>();
		int count = sourceInfos.size();
		for (int i = 0; i < count; i++) {
			list.add((MarryInfo) sourceInfos.get(i));
		}
		return list;
	}

	@Override
	protected void onPostExecute(ArrayList<MarryInfo> marryInfos) {
		super.onPostExecute(marryInfos);
		NetworkedCacheableImageView imageView = null;
		// Positions 0 to 4 map to marryImage1 to marryImage5; any later position keeps the view
		// chosen for the one before it.
		for (int i = 0; i < marryInfos.size(); i++) {
			switch (i) {
				case 0:
					imageView = owner.marryImage1;
					break;
				case 1:
					imageView = owner.marryImage2;
					break;
				case 2:
					imageView = owner.marryImage3;
					break;
				case 3:
					imageView = owner.marryImage4;
					break;
				case 4:
					imageView = owner.marryImage5;
					break;
				default:
					break;
			}
			owner.showMarryInfo(i, marryInfos.get(i), imageView);
		}
	}
}
