/*
 * Builds the app's PopupWindow instances. Most methods wrap a given or freshly inflated view in a
 * focusable, outside-touchable window, attach listeners that report to a Handler or dismiss the
 * window, and return it unshown for the caller to position. showCustomPopWindow is the exception
 * and displays its window at once. The wheel picker keeps its item list and current selection in
 * static fields, so those values are shared across every picker built here and outlive each
 * window.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alstudio.view.library.PagedView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.BrithdayArrayWheelAdapter;
import com.elvavan.cnmeach.common.view.PageIndicator;
import com.elvavan.cnmeach.common.view.WheelView;

public class PopUtil {
	
	public static final int SHOWHALL = 10101;
	public static final int SHOWNEARBY = 10102;
	
	public static HorizontalScrollView to_chat_layout;
	
	public  static GridView to_chat_grid;

	/**
	 * Inflates the filter menu and gives each of its five entries a distinct listener bound to the
	 * handler and window; the dismiss listener also gets the handler. The "my" entry's label is
	 * prefixed with " @ " before display.
	 */
	public static PopupWindow getPlazaSelectPopupWindow(Handler handler, Context context) {
		View view = App.layoutinflater.inflate(R.layout.plaza_select_popup,
				null);
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// A non-null background is what lets PopupWindow close on outside touches and the back key
		// on older Android versions; the same line recurs in every builder here.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOnDismissListener(new HandlerDismissListener(handler));
		TextView selectAll = (TextView) view.findViewById(R.id.select_all);
		TextView selectSystem = (TextView) view
				.findViewById(R.id.select_system);
		TextView selectUser = (TextView) view.findViewById(R.id.select_user);
		TextView selectMy = (TextView) view.findViewById(R.id.select_my);
		View audioSelect = view.findViewById(R.id.select_audio_fl);


		selectMy.setText(" @ "+context.getString(R.string.string_plaza_select_my));
		
		selectAll.setOnClickListener(new SendZeroAndDismissListener(handler,
				window));
		selectSystem.setOnClickListener(new SendOneAndDismissListener(handler,
				window));
		selectUser
				.setOnClickListener(new SendTwoAndDismissListener(handler, window));
		selectMy.setOnClickListener(new SendThreeAndDismissListener(handler,
				window));
		audioSelect.setOnClickListener(new SendFourAndDismissListener(handler,
				window));

		return window;
	}
	
	/**
	 * Unlike the method above, the caller supplies the view and wires its clicks; only the dismiss
	 * listener is set here.
	 */
	public static PopupWindow getPlazaSelectPopupWindowWithView(Handler handler, Context context, View view) {
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOnDismissListener(new SendOnDismissListener(handler));
		
		return window;
	}
	
	public static PopupWindow getConsumptionRecordsSelectPopupWindowWithView(Context context, View view) {
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOnDismissListener(new NoOpDismissListenerThree());
		
		return window;
	}
	
	/**
	 * Spans the full width and uses the AnimBottom style for its enter and exit animation.
	 */
	public static PopupWindow getPlazaActPop(Context context, View view) {
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOnDismissListener(new NoOpDismissListenerFour());
		window.setAnimationStyle(R.style.AnimBottom);
		
		return window;
	}

	public static PopupWindow getPlazaSuperTrips(Context context, String text) {
		View view = App.layoutinflater.inflate(
				R.layout.plaza_super_tip_popup, null);
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOnDismissListener(new NoOpDismissListener());

		TextView tip = (TextView) view.findViewById(R.id.tip);
		tip.setText(text);

		// Tapping anywhere on the tip view closes the window.
		view.setOnClickListener(new PopupDismissClickListener(window));
		return window;
	}

	public static PopupWindow getPlazaGiftShowPopupWindow(Context context,
			View view) {
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOnDismissListener(new NoOpPopupDismissListener());

		return window;
	}

	/**
	 * type selects the wheel content: 19 loads the gold-count array and 20 the people array. Any
	 * other value leaves wheelItems as the previous call set it, which is null on the first call.
	 * Both arrays need at least ten entries, since index 9 is preselected.
	 */
	public static PopupWindow wheelPopupWindow(Handler handler,Context context,final int type) {
		View view = App.layoutinflater.inflate(
				R.layout.wheel_view, null);
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		
		Button wheel_cancel = (Button) view.findViewById(R.id.wheel_cancel);
		Button wheel_sure = (Button) view.findViewById(R.id.wheel_sure);
		TextView wheel_title = (TextView) view.findViewById(R.id.wheel_title);
		WheelView wheel_info = (WheelView) view.findViewById(R.id.wheel_info);
		wheel_cancel.setOnClickListener(new PopupCloseClickListener(window));
		// Confirm receives the type along with the handler and window; cancel only closes.
		wheel_sure.setOnClickListener(new PopupMessageClickListener(type, handler,window));
		
		switch (type) {
		case 19:
			wheelItems = context.getResources().getStringArray(R.array.throw_ball_golds);
			wheel_title.setText(R.string.string_choose_gold_count);
			break;
		case 20:
			wheelItems = context.getResources().getStringArray(R.array.throw_ball_people);
			wheel_title.setText(R.string.string_video_title);
			break;
		}
	
		wheel_info.setTextSize(25);
		wheel_info.setAdapter(new BrithdayArrayWheelAdapter<String>(wheelItems));
		wheel_info.setCurrentItem(9);
		// Seeds selectedItem with the entry the wheel shows at start, so it holds a value even
		// before the wheel is turned.
		selectedItem = wheelItems[9];
		
		wheel_info.addChangingListener(new PopWheelChangeListener());
		window.setOnDismissListener(new NoOpDismissListener2());
		return window;
	}
	
	/**
	 * Static, so shared by every wheel popup; building a second picker replaces the first one's
	 * items and selection.
	 */
	static String[] wheelItems;
	static String selectedItem;
	private static boolean initialized = false;
	private static boolean visible = false;
	private static PagedView pagedView = null;
	private static PageIndicator pageIndicator = null;
	

	/**
	 * Shows immediately, centred vertically in the window that holds v, and keeps no reference, so
	 * the popup can only be closed by a touch outside or the back key.
	 */
	public static void showCustomPopWindow(String txt,View v){
		View view = App.layoutinflater.inflate(
				R.layout.custom_pop_window_layout, null);
		TextView textView = (TextView) view.findViewById(R.id.text);
		textView.setText(txt);
		
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.showAtLocation(v, Gravity.CENTER_VERTICAL, 0, 0);
		
	}

	/**
	 * Fills the screen with the given view; the caller shows and dismisses it.
	 */
	public static PopupWindow showMagicCropViewWindow(Context context, View view) {
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOnDismissListener(new NoOpDismissListenerTwo());
		
		return window;
	}
}
