/*
 * Activity that overlays guide images on the screen, one screen per GuideConfig. onCreate reads
 * either a GuideList or a single GuideConfig from the intent extras and shows the first one. Root
 * clicks go to GuideNextClickListener, which advances the shared pageIndex and calls showGuide
 * again. Clicks on the know view go to GuideCloseClickListener. showGuide adds one ImageView per
 * map entry to the root, placed with margins taken from that entry's Point.
 */
package com.elvavan.cnmeach.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.R;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GuidePage extends Activity {

	/**
	 * Its visibility follows each config's isVisibility flag, and clicking it closes the whole
	 * guide.
	 */
	View knowView;
	/**
	 * Index of the config being shown: read here for the first screen and incremented by
	 * GuideNextClickListener on each root click.
	 */
	int pageIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_page);
		
		GuideList guideList = (GuideList) getIntent().getSerializableExtra("guideList");
		GuideConfig guideConfig = null;
		
		// A passed list takes priority, and the single-config extra is read only when there is
		// none. The list must hold at least one config, and one of the two extras must be present
		// for showGuide to get a config.
		if(guideList != null){
			guideConfig = guideList.guideList.get(pageIndex);
		}else{
			guideConfig = (GuideConfig) getIntent().getSerializableExtra("guideConfig");
		}
		
		// Must be looked up before showGuide runs, because showGuide sets this view's visibility.
		knowView = findViewById(R.id.iv_know);
		showGuide(guideConfig);
		
		ViewGroup root = (ViewGroup) findViewById(R.id.root);
		root.setOnClickListener(new GuideNextClickListener(this, guideList));
		
		knowView.setOnClickListener(new GuideCloseClickListener(this));
	}
		
	void showGuide(GuideConfig guideConfig) {
		// Keys are drawable resource ids; each one is used both as the image and as the view id.
		// HashMap keys have no set order, so images are added in no fixed order, which matters
		// only where they overlap.
		Set<Integer> guideMap = guideConfig.guideMap.keySet();

		// INVISIBLE hides the view but keeps its layout space, unlike GONE.
		if (guideConfig.isVisibility) {
			knowView.setVisibility(View.VISIBLE);
		} else {
			knowView.setVisibility(View.INVISIBLE);
		}

		for (Integer iconId : guideMap) {
			ImageView imageView = new ImageView(this);
			// Because the drawable id doubles as the view id, and map keys are unique, a config
			// cannot show the same drawable twice.
			imageView.setId(iconId);
			imageView.setImageResource(iconId);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = guideConfig.guideMap.get(iconId).x;
			// Screen coordinates include the status bar, but the margins are measured inside the
			// activity's content, so the bar height is subtracted; e.g. y 300 with a 75 px bar
			// gives topMargin 225.
			params.topMargin = guideConfig.guideMap.get(iconId).y - getStatusBarHeight(this);

			// Among the constructors here, only Point(View, int, boolean) sets isCenterH; the rule
			// then centers the image horizontally in the root.
			if (guideConfig.guideMap.get(iconId).isCenterH) {
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			}

			imageView.setLayoutParams(params);
			ViewGroup root = (ViewGroup) findViewById(R.id.root);
			root.addView(imageView);
		}
	}
	
	/**
	 * Looks up the platform's internal status_bar_height dimension by reflection and converts that
	 * resource id to pixels with the app's resources. If any step throws, the stack trace is
	 * printed and 0 is returned, so no offset is applied.
	 */
	public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The static field holds the dimension's resource id; it is turned into text and
            // parsed back to an int.
            int resid = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(resid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

	/**
	 * One guide screen: a map from drawable resource id to position. It is Serializable so it can
	 * be passed as an intent extra. isVisibility defaults to true, so the know view shows unless a
	 * caller clears the flag.
	 */
	public static class GuideConfig implements Serializable{
		public Map<Integer, Point> guideMap;
		public boolean isVisibility;
		
		public GuideConfig() {
			guideMap = new HashMap<Integer, GuidePage.Point>();
			isVisibility = true;
		}
	}
	
	/**
	 * Ordered guide screens, shown one after another by pageIndex; it is serialized whole into the
	 * intent.
	 */
	public static class GuideList implements Serializable {
		public ArrayList<GuideConfig> guideList = new ArrayList<GuideConfig>();

		public GuideList() {

		}
	}
	
	/**
	 * Position of one guide image in screen pixels, given either as raw coordinates or derived
	 * from an anchor view found by id inside a given view.
	 */
	public static class Point implements Serializable {
		public int x;
		public int y;
		boolean isCenterH;
		boolean alignBottom;

		public Point(int x, int y) {
			this.x = x;
			this.y = y;
		}

		/**
		 * The anchor has to be attached and laid out for getLocationOnScreen to report a useful
		 * position.
		 */
		public Point(View view, int layout) {
			int[] location = new int[2];
			view.findViewById(layout).getLocationOnScreen(location);
			this.x = location[0];
			this.y = location[1];
		}

		public Point(View view, int layout, boolean isCenterH) {
			this(view, layout);
			this.isCenterH = isCenterH;
		}

		/**
		 * Places the point just below the anchor by adding its measured height to y; e.g. an
		 * anchor at (40, 500) with height 60 and offsets (10, 5) gives (50, 565).
		 */
		public Point(View view, int layout, boolean alignBottom, int offsetX, int offsetY) {
			int[] location = new int[2];
			View anchorView = view.findViewById(layout);
			anchorView.getLocationOnScreen(location);
			this.x = location[0] + offsetX;
			this.y = location[1] + offsetY + anchorView.getMeasuredHeight();
			this.alignBottom = alignBottom;
		}

		/**
		 * Offsets are added to the anchor's top-left corner without taking its size into account;
		 * e.g. (100, 200) with offsets (-20, 30) gives (80, 230).
		 */
		public Point(View view, int layout, int offsetX, int offsetY) {
			int[] location = new int[2];
			view.findViewById(layout).getLocationOnScreen(location);
			this.x = location[0] + offsetX;
			this.y = location[1] + offsetY;
		}

		/**
		 * Centers the icon on the anchor's top-left corner by shifting back half of the drawable's
		 * intrinsic size; e.g. an anchor at (200, 400) with an 80x60 icon gives (160, 370).
		 * Integer division drops any half pixel.
		 */
		public Point(View view, int layout, int icon) {
			int[] location = new int[2];
			view.findViewById(layout).getLocationOnScreen(location);
			Drawable drawable = view.getResources().getDrawable(icon);
			int height = drawable.getIntrinsicHeight();
			int width = drawable.getIntrinsicWidth();
			this.x = location[0] - width / 2;
			this.y = location[1] - height / 2;
		}
		
		
	}
}
