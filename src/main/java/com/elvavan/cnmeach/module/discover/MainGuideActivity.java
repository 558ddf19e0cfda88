/*
 * Runs a two-step first-run guide. The left-menu overlay's next button hides that overlay and
 * shows the discovery overlay. The discovery overlay's start button hides both overlays and the
 * guide background, stores is_first_main_guide as false in App.settings and finishes the activity.
 */
package com.elvavan.cnmeach.module.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

public class MainGuideActivity extends TitleBarActivity implements View.OnClickListener {

	private RelativeLayout leftMenuGuide;
	private RelativeLayout faxianGuide;
	private Button leftMenuNextButton;
	private Button faxianStartButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main_guide);
		
		this.leftMenuGuide = ((RelativeLayout)findViewById(R.id.rl_guide_left_menu));
		this.faxianGuide = ((RelativeLayout)findViewById(R.id.rl_guide_faxian));
		this.leftMenuNextButton = ((Button)findViewById(R.id.btn_guide_left_menu_next));
		this.faxianStartButton = ((Button)findViewById(R.id.btn_guide_faxian_start));
		this.leftMenuGuide.setOnClickListener(this);
		this.faxianGuide.setOnClickListener(this);
		this.leftMenuNextButton.setOnClickListener(this);
		this.faxianStartButton.setOnClickListener(this);
		this.leftMenuGuide.setFocusable(true);
		this.faxianGuide.setFocusable(true);
		// Touches on an overlay that miss its buttons are consumed here and go no further. Buttons
		// inside an overlay still receive their own touches first.
		this.leftMenuGuide.setOnTouchListener(new GuideLeftTouchListener(this));
		this.faxianGuide.setOnTouchListener(new GuideFaxianTouchListener(this));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Clicks from any other id, including the overlays themselves, do nothing.
		default:
			return;
		case R.id.btn_guide_left_menu_next:
			// 8 is View.GONE and 0 is View.VISIBLE.
			this.leftMenuGuide.setVisibility(8);
			this.faxianGuide.setVisibility(0);
			return;
		// This case has no statements, so control leaves the switch and runs the closing steps
		// below.
		case R.id.btn_guide_faxian_start:
		}
		this.leftMenuGuide.setVisibility(8);
		this.faxianGuide.setVisibility(8);
		findViewById(R.id.guild_bg).setVisibility(8);
		// The false flag records that the guide has been completed. commit writes it synchronously
		// before the activity finishes.
		App.settings.edit().putBoolean("is_first_main_guide", false).commit();
		finish();
	}
}
