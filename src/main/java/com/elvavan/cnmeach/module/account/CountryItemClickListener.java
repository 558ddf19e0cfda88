/*
 * Sends the tapped country string back to the calling activity as its result and closes that
 * activity.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class CountryItemClickListener implements AdapterView.OnItemClickListener{

	final SelectCountryAndNumActivity activity;
	
	CountryItemClickListener(SelectCountryAndNumActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list must hold String items, since any other item type makes this cast throw
		// ClassCastException.
		String str = (String) ((ListView) parent).getItemAtPosition(position);
		Intent intent = new Intent();
		intent.putExtra("country", str);
		// The caller receives result code 20 with the string under the key "country".
		activity.setResult(20, intent);
		activity.finish();
	}
}
