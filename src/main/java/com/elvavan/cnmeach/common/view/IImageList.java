/*
 * Marker type for image lists that can be written to a Parcel.
 */
package com.elvavan.cnmeach.common.view;

import android.os.Parcelable;

public interface IImageList extends Parcelable {
}
