/*
 * Builds and shows either a platform AlertDialog or a Dialog with an inflated custom layout, using
 * settings that the constructors and setters store in fields and that showDialog or showDialog2
 * reads at show time. The isSystemDialog flag picks the path. The platform path maps the title,
 * message, items, single-choice items and named buttons onto an AlertDialog.Builder. The other
 * path inflates a two-button layout and attaches View click listeners to its buttons. Setters
 * therefore only take effect if called before showing, and the built Dialog is kept in the dialog
 * field that dismissDialog later uses. Showing and dismissing also set and clear the shared
 * App.isUIDialogShowing flag.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

import java.io.Serializable;

public class AlertDialogUtil implements Serializable{

	private static final long serialVersionUID = -7471331418217585598L;
	protected Activity mContext;
	public Dialog dialog;
	private int dialogStyle = -1;
	/**
	 * True selects the AlertDialog.Builder path in both show methods and false selects the
	 * inflated layout path; every constructor overwrites this default.
	 */
	private boolean isSystemDialog = true;
	/**
	 * Honoured only on the custom-layout path, and only when no custom content view was given,
	 * because mIcon is looked up only in that case.
	 */
	private boolean isNeedIcon = false;
	/**
	 * Passed to setCancelable on the built dialog; touches outside the dialog never cancel it,
	 * because every branch turns that off separately.
	 */
	protected boolean isCancelable = true;
	/**
	 * Replaces the built-in back-key handler, but only on the custom-layout path of showDialog;
	 * showDialog2 and both platform paths ignore it.
	 */
	private DialogInterface.OnKeyListener onKeyListener;
	/**
	 * When true, the platform path adds a positive button, falling back to a default one if
	 * postiveButton is null; when false it adds no buttons. The custom-layout path ignores this
	 * flag.
	 */
	private boolean is_has_default_button = true;
	/**
	 * Null makes the platform path use the R.string.dialog_accp label with its built-in listener;
	 * the negative button is added only when this name is non-null.
	 */
	private String postiveButton = null;
	private String negativeButton = null;
	// set the dialog title and message
	private String title = "", message = "";
	private DialogInterface.OnClickListener postiveListener;
	private DialogInterface.OnClickListener negativeListener;
	/**
	 * On the platform path it is passed to setView. On the custom-layout path it takes the place
	 * of the message text, so tvmsg and mIcon are not looked up.
	 */
	private View custoContentView = null;
	/**
	 * -1 keeps the layout's own button background; any other value is applied as a drawable
	 * resource id.
	 */
	private int rightButtonSelector = -1;
	private int LeftButtonSelector = -1;
	/**
	 * Filled in when the custom-layout path inflates; getTvmsg returns null before the first show,
	 * or when a custom content view replaced the message area.
	 */
	private TextView tvmsg = null, tvtitle = null;
	/**
	 * Click handlers for the inflated layout's buttons; a null right listener hides the right
	 * button and gives the left one a fixed 160 dp width.
	 */
	private android.view.View.OnClickListener leftKeyListener,
			rightKeyListener;
	private ImageView mIcon = null;
	private Bitmap mBitmap;
	private String leftButtonName;
	/**
	 * Colour strings are passed to Color.parseColor, so they must be in a form it accepts, such as
	 * "#RRGGBB", or showing throws IllegalArgumentException; null or empty keeps the layout
	 * colour. Only showDialog applies them.
	 */
	private String leftTextColor;
	private String rightButtonName;
	private String rightTextColor;
	private DialogInterface.OnClickListener itemListener;
	/**
	 * Passed to setEnabled on the two layout buttons; both buttons start enabled.
	 */
	private boolean leftClickable = true, rightClickable = true;
	private int style = 0, buttonCount = 0;
	private boolean hasCustomView = false, hasItems = false;
	private CharSequence[] items;
	private AlertDialogCreator mDialogCreate;
	private DialogInterface.OnClickListener singleChoiceListener;
	private CharSequence[] singleChoiceItems;
	private int checkedItem;
	private ImageView dialog_title_line;

	@SuppressWarnings("unused")
	private void checkSystemDialogConfig() {
		 // buttonCount becomes 1 when no positive name is set and 2 when both names are set; with
		 // only a positive name it keeps its previous value.
		 if (is_has_default_button) {
	            if (null == postiveButton) {
	                //it should has a defualt button for the dialog to close it's self.
	                buttonCount = 1;
	            } else if (null != negativeButton) {
	                //just set two buttons
	                buttonCount = 2;
	            }
	         }
		 AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		 if (null != custoContentView) {
	            //if you need a custom view.
	            builder.setView(custoContentView);
	            hasCustomView = true;
	         }
		if(null != items){			
			builder.setItems(items, itemListener);
			hasItems = true;
		}
		if(null != singleChoiceItems){
			builder.setSingleChoiceItems(singleChoiceItems, checkedItem, singleChoiceListener);
		}
		builder.setTitle(title);
		if (!message.equals("")) {
            builder.setMessage(message);
         }
		if (0 == buttonCount) {
            if (hasCustomView) {
            }
        }
	}
	
	public TextView getTvmsg() {
		return tvmsg;
	}

	/**
	 * Plain message dialog; the other constructors differ only in which of custom view, items,
	 * single-choice items and the default-button flag they also set.
	 */
	public AlertDialogUtil(Activity context, boolean isSystem, boolean needIcon,
			String title, String msg) {
		super();

		this.mContext = context;
		this.isSystemDialog = isSystem;
		this.title = title;
		this.message = msg;
		this.isNeedIcon = needIcon;
	}

	public AlertDialogUtil(Activity context, boolean isSystem, boolean needIcon,
			String title, String msg,View view) {
		super();
		this.mContext = context;
		this.isSystemDialog = isSystem;
		this.title = title;
		this.message = msg;
		this.isNeedIcon = needIcon;
		this.custoContentView = view;
	}

	public AlertDialogUtil(Activity context, boolean isSystem, boolean needIcon,
			String title, String msg, View view, boolean haveDefaultButton) {
		super();
		this.mContext = context;
		this.isSystemDialog = isSystem;
		this.title = title;
		this.message = msg;
		this.isNeedIcon = needIcon;
		this.custoContentView = view;
		this.is_has_default_button = haveDefaultButton;
	}

	/**
	 * Item-list dialog. message keeps its empty default, so no message line is shown, and clicks
	 * reach only a listener supplied through setItemListener.
	 */
	public AlertDialogUtil(Activity context, boolean isSystem, boolean needIcon,
			String title, CharSequence[] items) {
		super();
		this.mContext = context;
		this.isSystemDialog = isSystem;
		this.title = title;
		this.isNeedIcon = needIcon;
		this.items = items;
	}

	/**
	 * Single-choice list; checkedItem is the index selected at first, and per AlertDialog.Builder
	 * -1 selects nothing.
	 */
	public AlertDialogUtil(
			Activity context,
			boolean isSystem,
			boolean needIcon,
			String title,
			CharSequence[] singleChoiceItems, int checkedItem,
			DialogInterface.OnClickListener listener) {
		super();
		this.mContext = context;
		this.isSystemDialog = isSystem;
		this.title = title;
		this.isNeedIcon = needIcon;
		this.singleChoiceItems = singleChoiceItems;
		this.checkedItem = checkedItem;
		this.singleChoiceListener = listener;
	}

	public AlertDialogUtil(Activity context, boolean isSystem, boolean needIcon,
			String title, CharSequence[] items, boolean haveDefaultButton) {
		super();
		this.mContext = context;
		this.isSystemDialog = isSystem;
		this.title = title;
		this.isNeedIcon = needIcon;
		this.items = items;
		this.is_has_default_button = haveDefaultButton;
	}

	/**
	 * show the dialog.
	 */
	public void showDialog() {
		// Returns while the activity is finishing, before anything is built or
		// App.isUIDialogShowing is set, so no dialog is attached to an activity that is going
		// away.
		if(mContext.isFinishing()){
			return ;
		}
		if (isSystemDialog) {
			// the default style
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			if (null != custoContentView) {
				// if you need a custom view.
				builder.setView(custoContentView);
			}
			if (null != items) {
				builder.setItems(items, itemListener);
			}
			if (null != singleChoiceItems) {
				builder.setSingleChoiceItems(singleChoiceItems, checkedItem,
						singleChoiceListener);
			}
			builder.setOnKeyListener(new UiDialogBackKeyListener(this));
			builder.setCancelable(isCancelable);
			builder.setTitle(title);
			if (!message.equals("")) {
				builder.setMessage(message);
			}
			// With the default flag on: if there is no positive name, one button labelled from
			// R.string.dialog_accp with UiDialogOkListener; otherwise the named positive button,
			// plus a negative button only when a negative name is also set.
			if (is_has_default_button) {
				if (null == postiveButton) {
					// default values
					builder.setPositiveButton(App.ctx.getString(R.string.dialog_accp),
							new UiDialogOkListener(this));
				} else {
					builder.setPositiveButton(postiveButton, postiveListener);
					if (null != negativeButton) {
						builder.setNegativeButton(negativeButton,
								negativeListener);
					}

				}
			}
			// setCanceledOnTouchOutside is a Dialog method rather than a Builder one, so it can
			// only be applied after create().
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else {
			dialog = new Dialog(mContext, R.style.mydialog);
			dialog.setOnKeyListener(new UiDialogBackKeyHandler(this));

			// A Dialog holds a single key listener, so a caller-supplied one replaces
			// UiDialogBackKeyHandler instead of running alongside it.
			if (onKeyListener!=null) {
				dialog.setOnKeyListener(onKeyListener);
			}
			View alertDlgView = View.inflate(mContext, R.layout.my_dialog,
					null);
			Button bt_left = (Button) alertDlgView.findViewById(R.id.bt_left);
			Button bt_right = (Button) alertDlgView.findViewById(R.id.bt_right);

			bt_left.setEnabled(leftClickable);
			bt_right.setEnabled(rightClickable);

			tvtitle = (TextView) alertDlgView.findViewById(R.id.title);
			tvtitle.setText(title);
			dialog_title_line = (ImageView) alertDlgView.findViewById(R.id.dialog_title_line);
			// A custom view clears dialog_content_view and takes its place, so the message text is
			// not shown and the msg and icon views stay unset.
			if (custoContentView == null) {
				tvmsg = (TextView) alertDlgView.findViewById(R.id.msg);
				mIcon = (ImageView) alertDlgView.findViewById(R.id.icon);
				tvmsg.setText(message);
			}else{
				LinearLayout ll_dialog_content_view = (LinearLayout) alertDlgView.findViewById(R.id.dialog_content_view);
				ll_dialog_content_view.removeAllViews();
				ll_dialog_content_view.addView(custoContentView);
			}

			if (leftButtonName != null) {
				bt_left.setText(leftButtonName);
			}

			if (rightButtonName != null) {
				bt_right.setText(rightButtonName);
			}

			if (rightButtonSelector != -1) {
				bt_right.setBackgroundResource(rightButtonSelector);
			}

			if (LeftButtonSelector != -1) {
				bt_left.setBackgroundResource(LeftButtonSelector);
			}

			if (!TextUtils.isEmpty(leftTextColor)) {
				bt_left.setTextColor(Color.parseColor(leftTextColor));
			}

			if (!TextUtils.isEmpty(rightTextColor)) {
				bt_right.setTextColor(Color.parseColor(rightTextColor));
			}

			bt_left.setOnClickListener(leftKeyListener);

			// A custom view suppresses the icon even when isNeedIcon is set, because mIcon is then
			// null; a null mBitmap leaves the image empty.
			if (isNeedIcon && null != mIcon) {
				mIcon.setVisibility(View.VISIBLE);
				mIcon.setImageBitmap(mBitmap);
			}
			// TextUtils.isEmpty treats null and "" alike, and either one hides both the title text
			// and its divider line.
			if (TextUtils.isEmpty(title)) {
				tvtitle.setVisibility(View.GONE);
				dialog_title_line.setVisibility(View.GONE);
			}else{
				tvtitle.setText(title);
			}
			// Single-button case. The width goes through dip2px, so 160 dp becomes 320 px at
			// density 2.0.
			if (rightKeyListener == null) {
				bt_right.setVisibility(View.GONE);
				bt_left.setLayoutParams(new LinearLayout.LayoutParams(
						dip2px(mContext,160), ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				bt_right.setOnClickListener(rightKeyListener);
			}
			dialog.setCancelable(isCancelable);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			dialog.addContentView(alertDlgView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;

		}
		// Set on both paths once the dialog is shown; dismissDialog clears it again.
		App.isUIDialogShowing = true;
	}
	
	

	/**
	 * Follows the same flow as showDialog, with these differences. The platform path uses
	 * UiDialogBackKeyWatcher, and UiDialogCancelListener for the default button. The custom path
	 * inflates my_new_dialog and uses UiDialogDismissKeyListener. It never applies onKeyListener,
	 * the left selector or either text colour, and leaves the window width attribute unchanged.
	 */
	public void showDialog2() {
		if(mContext.isFinishing()){
			return ;
		}
		if (isSystemDialog) {
			// the default style
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			if (null != custoContentView) {
				// if you need a custom view.
				builder.setView(custoContentView);
			}
			if (null != items) {
				builder.setItems(items, itemListener);
			}
			if (null != singleChoiceItems) {
				builder.setSingleChoiceItems(singleChoiceItems, checkedItem,
						singleChoiceListener);
			}
			builder.setOnKeyListener(new UiDialogBackKeyWatcher(this));
			builder.setCancelable(isCancelable);
			builder.setTitle(title);
			if (!message.equals("")) {
				builder.setMessage(message);
			}
			if (is_has_default_button) {
				if (null == postiveButton) {
					// default values
					builder.setPositiveButton(App.ctx.getString(R.string.dialog_accp),
							new UiDialogCancelListener(this));
				} else {
					builder.setPositiveButton(postiveButton, postiveListener);
					if (null != negativeButton) {
						builder.setNegativeButton(negativeButton,
								negativeListener);
					}

				}
			}
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else {
			dialog = new Dialog(mContext, R.style.mydialog);
			dialog.setOnKeyListener(new UiDialogDismissKeyListener(this));

			View alertDlgView = View.inflate(mContext,
					R.layout.my_new_dialog, null);
			Button bt_left = (Button) alertDlgView.findViewById(R.id.bt_left);
			Button bt_right = (Button) alertDlgView.findViewById(R.id.bt_right);

			bt_left.setEnabled(leftClickable);
			bt_right.setEnabled(rightClickable);

			tvtitle = (TextView) alertDlgView.findViewById(R.id.title);
			tvtitle.setText(title);
			dialog_title_line = (ImageView) alertDlgView.findViewById(R.id.dialog_title_line);
			if (custoContentView == null) {
				tvmsg = (TextView) alertDlgView.findViewById(R.id.msg);
				mIcon = (ImageView) alertDlgView.findViewById(R.id.icon);
				tvmsg.setText(message);
			}else{
				LinearLayout ll_dialog_content_view = (LinearLayout) alertDlgView.findViewById(R.id.dialog_content_view);
				ll_dialog_content_view.removeAllViews();
				ll_dialog_content_view.addView(custoContentView);
			}

			if (leftButtonName != null) {
				bt_left.setText(leftButtonName);
			}

			if (rightButtonName != null) {
				bt_right.setText(rightButtonName);
			}

			if (rightButtonSelector != -1) {
				bt_right.setBackgroundResource(rightButtonSelector);
			}

			bt_left.setOnClickListener(leftKeyListener);

			if (isNeedIcon && null != mIcon) {
				mIcon.setVisibility(View.VISIBLE);
				mIcon.setImageBitmap(mBitmap);
			}
			if (null == title || title.equals("")) {
				tvtitle.setVisibility(View.GONE);
				dialog_title_line.setVisibility(View.GONE);
			}else{
				tvtitle.setText(title);
			}
			if (rightKeyListener == null) {
				bt_right.setVisibility(View.GONE);
				bt_left.setLayoutParams(new LinearLayout.LayoutParams(
						dip2px(mContext,160), ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				bt_right.setOnClickListener(rightKeyListener);
			}
			dialog.setCancelable(isCancelable);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			dialog.addContentView(alertDlgView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		App.isUIDialogShowing = true;
	}

	/**
	 * Needs a prior show, since dialog is assigned only there; it dismisses first, then clears the
	 * shared flag and notifies through App.
	 */
	public void dismissDialog() {
		dialog.dismiss();
		App.isUIDialogShowing = false;
		App.notifyServiceUIdialogDismiss();
	}

	public void dismiss() {
		dismissDialog();
	}

	/**
	 * set the dialog icon picture
	 * 
	 * @param b
	 */
	public void setIcon(Bitmap b) {
		this.mBitmap = b;
	}

	public void setDialogStyle(int dialogStyle) {
		this.dialogStyle = dialogStyle;
	}

	public int getDialogStyle() {
		return dialogStyle;
	}

	public void setSystemDialog(boolean isSystem) {
		this.isSystemDialog = isSystem;
	}

	public boolean isSystemDialog() {
		return isSystemDialog;
	}

	public void setPostiveButtonName(String name) {
		postiveButton = name;
	}

	public String getPostiveButtonName() {
		return postiveButton;
	}

	public void setNegativeButtonName(String name) {
		negativeButton = name;
	}

	public String getNegativeButtonName() {
		return negativeButton;
	}

	public DialogInterface.OnKeyListener getOnKeyListener() {
		return onKeyListener;
	}

	public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
		this.onKeyListener = listener;
	}

	public void setPostiveButtonListener(
			DialogInterface.OnClickListener listener) {
		postiveListener = listener;
	}

	public DialogInterface.OnClickListener getPostiveButtonListener(
			DialogInterface.OnClickListener listener) {
		return postiveListener;
	}

	public void setNegativeButtonListener(
			DialogInterface.OnClickListener listener) {
		negativeListener = listener;
	}

	public DialogInterface.OnClickListener getNegativeButtonListener(
			DialogInterface.OnClickListener listener) {
		return negativeListener;
	}

	public void setLeftKeyListener(View.OnClickListener listener) {
		this.leftKeyListener = listener;
	}

	public void setRightKeyListener(View.OnClickListener listener) {
		this.rightKeyListener = listener;
	}

	public void setRightKeySelector(int resId) {
		this.rightButtonSelector = resId;
	}

	public void setLeftKeySelector(int resId) {
		this.LeftButtonSelector = resId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setLeftButtonName(String name) {
		this.leftButtonName = name;
	}

	public void setLeftButtonTextColor(String leftTextColor) {
		this.leftTextColor = leftTextColor;
	}

	public void setRightButtonName(String name) {
		this.rightButtonName = name;
	}

	public void setRightButtonTextColor(String rightTextColor) {
		this.rightTextColor = rightTextColor;
	}

	public void setItemListener(DialogInterface.OnClickListener listener) {
		this.itemListener = listener;
	}

	public void setSingleChoiceListener(
			DialogInterface.OnClickListener listener) {
		this.singleChoiceListener = listener;
	}

	public void setCancelable(boolean cancelable) {
		this.isCancelable = cancelable;
	}

	public Dialog getAlertDialog() {
		return dialog;
	}

	/**
	 * Converts dp to pixels with rounding by adding 0.5 before truncation: 160 dp at density 1.5
	 * gives 240.5, which truncates to 240. Zero returns 0 without reading the display metrics.
	 */
	private int dip2px(Context context, float value) {
		if (value == 0) {
			return 0;
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (value * scale + 0.5f);
	}

	public void setLeftClickable(boolean clickable) {
		this.leftClickable = clickable;
	}

	public void setRightClickable(boolean clickable) {
		this.rightClickable = clickable;
	}
}
