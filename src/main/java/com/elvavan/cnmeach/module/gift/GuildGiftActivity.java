/*
 * Shows a full-screen gift guide. It inflates the guide layout, moves the title block down by
 * App.giftGuildMarginTop, stores false under the gift-guide preference key and closes on any tap
 * on the main layout.
 */
package com.elvavan.cnmeach.module.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

public class GuildGiftActivity extends TitleBarActivity {
	private final String tag = "GuildGiftActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// commit writes the flag synchronously, before the click listener is set up.
		App.settings.edit().putBoolean(getString(R.string.sp_key_gift_guild), false).commit();

		findViewById(R.id.guild_main_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	private void initView() {
		View root = App.layoutinflater.inflate(R.layout.guild_gift, null);
		LinearLayout layout_title = (LinearLayout) root.findViewById(R.id.layout_title);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_title.getLayoutParams();
		params.topMargin = App.giftGuildMarginTop;
		layout_title.setLayoutParams(params);
		setContentView(root);
	}
}
