/*
 * Location row that inflates location_item through the shared App.layoutinflater and exposes its
 * jumper image and location text as public fields for callers to set.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

public class LocationItem extends RelativeLayout {

	public ImageView mJumper;
	public TextView mLocation;

	public LocationItem(Context context) {
		super(context);
		App.layoutinflater.inflate(R.layout.location_item, this);

		mJumper = (ImageView) findViewById(R.id.jumper);
		mLocation = (TextView) findViewById(R.id.location);
	}
}
