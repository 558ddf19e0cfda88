/*
 * Builds and shows an Android AlertDialog in one of four layouts: a one-button message, a
 * two-button message, a plain item list, or a cache list with a button on each row. The layout is
 * chosen by a type fixed in the static factory. Callers set text, colors and listeners through the
 * setters, then call showDialog, which builds the dialog once from that state and reuses it
 * afterwards. So every setter except setCancelable only takes effect if it is called before the
 * first showDialog. A button click runs every listener registered for that button, and show,
 * dismiss and cancel all go to the one dialog-events listener, while DeleteCacheAdapter reads the
 * creator's cache list and button label directly.
 */
package com.elvavan.cnmeach.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener;
import com.elvavan.cnmeach.common.dialog.callback.OnLeftButtonClickListener;
import com.elvavan.cnmeach.common.util.FileUtil;

import net.dalrira.CacheItem;

import java.util.ArrayList;

/**
 * 统一创建应用内的提示框: 一个/两个按钮的普通提示框, 列表选择框和清理缓存框.
 * 先用 create* 取得实例, 设置文字与回调, 再 showDialog().
 */
public class AlertDialogCreator {

    /** 勾选类提示框的结果 */
    public interface OnDialogResultListener {
        void onResult(boolean checked);
    }

    /** 缓存框里按钮对某一缓存项的操作 */
    public interface OnActionListener {
        void execute(CacheItem arg);
    }

    /** 缓存框的适配器建好后通知调用方 */
    public interface OnAdapterCreatedListener {
        void onAdapterCreated(DeleteCacheAdapter deleteCacheAdapter);
    }

    /** 点击缓存项 */
    public interface OnCacheItemClickListener {
        void onCacheItemClick(CacheItem item);
    }

    /** 列表框选中某一项 */
    public interface ItemSelectListener {
        void onItemSelected(int which);
    }

    /**
     * Type codes pick the branch in build(); several factories share a code and differ only in how
     * callers fill in the texts and listeners.
     */
    private static final int TYPE_ONE_BUTTON = 1;
    private static final int TYPE_TWO_BUTTON = 2;
    private static final int TYPE_LIST = 3;
    private static final int TYPE_CACHE = 4;

    private final Activity activity;
    private final int type;
    private boolean cancelable;
    private String title;
    private String message;
    private String secondMessage;
    /**
     * message, secondMessage and threeMessage are joined by fullMessage for every non-list type,
     * not only for the three-text factory.
     */
    private String threeMessage;
    private String leftButtonName;
    private String rightButtonName;
    private String centralButtonName;
    /**
     * Zero means unset, because styleButton skips a color of 0; a parsed fully transparent black
     * ("#00000000") is therefore ignored.
     */
    private int leftButtonColor;
    private int rightButtonColor;
    /**
     * The left, right and center action listeners take no arguments; the center button can also
     * have a View listener and a DialogInterface listener, and every one that is set runs on a
     * single click.
     */
    private com.elvavan.cnmeach.common.dialog.callback.OnActionListener leftKeyListener;
    private com.elvavan.cnmeach.common.dialog.callback.OnActionListener rightKeyListener;
    private com.elvavan.cnmeach.common.dialog.callback.OnActionListener centerKeyListener;
    private View.OnClickListener leftClickListener;
    private OnLeftButtonClickListener dialogEventsListener;
    OnItemClickListener mItemClickListener;
    private ItemSelectListener itemSelectListener;
    private String[] items;
    private ArrayList<CacheItem> cacheItems;
    private OnActionListener cacheActionListener;
    private OnAdapterCreatedListener adapterCreatedListener;
    /**
     * Created lazily by the first showDialog and kept for the creator's lifetime.
     */
    private AlertDialog dialog;

    /**
     * Only the factories construct instances; type can never change afterwards, while cancelable
     * can.
     */
    private AlertDialogCreator(Activity activity, boolean cancelable, int type) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.type = type;
    }

    public static AlertDialogCreator createOneButtonNormalDialog(Activity activity, boolean cancelable) {
        return new AlertDialogCreator(activity, cancelable, TYPE_ONE_BUTTON);
    }

    public static AlertDialogCreator createTwoButtonNormalDialog(Activity activity, boolean cancelable) {
        return new AlertDialogCreator(activity, cancelable, TYPE_TWO_BUTTON);
    }

    /** 两个按钮, 正文下可再加两行说明(setSecondMessage/setThreeMessage) */
    public static AlertDialogCreator createTwoButtonThreeTxtNormalDialog(Activity activity, boolean cancelable) {
        // Same type as the plain two-button dialog; the extra lines come from setSecondMessage and
        // setThreeMessage through fullMessage.
        return new AlertDialogCreator(activity, cancelable, TYPE_TWO_BUTTON);
    }

    /** 组织福利说明, 一个按钮 */
    public static AlertDialogCreator createOrgFuliDialog(Activity activity, boolean cancelable) {
        return new AlertDialogCreator(activity, cancelable, TYPE_ONE_BUTTON);
    }

    /** 加入组织成功/新手组织说明, 一个按钮 */
    public static AlertDialogCreator createAddOrgSuccessDialog(Activity activity, boolean cancelable) {
        return new AlertDialogCreator(activity, cancelable, TYPE_ONE_BUTTON);
    }

    public static AlertDialogCreator createNoButtonWithListItemDialog(Activity activity, boolean cancelable, String[] items) {
        // Delegates with a null title, and build only sets a title when it is non-empty, so no
        // title row is shown.
        return createNoButtonWithListItemDialog(activity, cancelable, null, items);
    }

    public static AlertDialogCreator createNoButtonWithListItemDialog(Activity activity, boolean cancelable, String title, String[] items) {
        // The array reference is kept and handed to setItems in build; a row click reports the row
        // index.
        AlertDialogCreator creator = new AlertDialogCreator(activity, cancelable, TYPE_LIST);
        creator.title = title;
        creator.items = items;
        return creator;
    }

    public static AlertDialogCreator createNoButtonNoTitleWithListItemDialog(Activity activity, boolean cancelable, String[] items) {
        // Identical to the two-argument list factory, since both pass a null title.
        return createNoButtonWithListItemDialog(activity, cancelable, null, items);
    }

    /** 带标题的列表选择框, 选中后回调 listener */
    public static AlertDialogCreator createOrgInvateCheckDialog(Activity activity, boolean cancelable, String title,
            String[] items, ItemSelectListener listener) {
        AlertDialogCreator creator = createNoButtonWithListItemDialog(activity, cancelable, title, items);
        creator.itemSelectListener = listener;
        return creator;
    }

    /** 清理缓存框: 每个缓存项一行, 点击或按钮执行 listener */
    public static AlertDialogCreator createCacheDeleteDialog(Activity activity, boolean cancelable, ArrayList<CacheItem> items,
            String buttonName, OnActionListener listener, OnAdapterCreatedListener adapterListener) {
        // buttonName goes into leftButtonName, which DeleteCacheAdapter uses as the label of every
        // row button; the list reference is stored as is, so the adapter sees later changes to
        // that list.
        AlertDialogCreator creator = new AlertDialogCreator(activity, cancelable, TYPE_CACHE);
        creator.cacheItems = items;
        creator.leftButtonName = buttonName;
        creator.cacheActionListener = listener;
        creator.adapterCreatedListener = adapterListener;
        return creator;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSecondMessage(String secondMessage) {
        this.secondMessage = secondMessage;
    }

    public void setThreeMessage(String threeMessage) {
        this.threeMessage = threeMessage;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // This is the only setter that also reaches a dialog that has already been built.
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setLeftButtonName(String name) {
        leftButtonName = name;
    }

    public void setRightButtonName(String name) {
        rightButtonName = name;
    }

    public void setCentralButtonName(String name) {
        centralButtonName = name;
    }

    public void setLeftButtonTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as
        // "#12".
        leftButtonColor = Color.parseColor(color);
    }

    public void setRightButtonTextColor(String color) {
        rightButtonColor = Color.parseColor(color);
    }

    /** 左按钮的背景 */
    public void setLeftKeySelector(int resId) {
        leftButtonBg = resId;
    }

    /** 右按钮的背景 */
    public void setRightKeySelector(int resId) {
        rightButtonBg = resId;
    }

    private int leftButtonBg;
    private int rightButtonBg;

    public void setLeftKeyListener(com.elvavan.cnmeach.common.dialog.callback.OnActionListener listener) {
        leftKeyListener = listener;
    }

    /** 左按钮当作第 0 项 */
    public void setLeftKeyListener(final DialogCallbacks callbacks) {
        // Wraps the callbacks so that the left button reports item index 0 through onItemClick.
        leftKeyListener = new com.elvavan.cnmeach.common.dialog.callback.OnActionListener() {
            @Override
            public void execute() {
                callbacks.onItemClick(0);
            }
        };
    }

    /**
     * Stored apart from leftKeyListener; both run if both are set, and the View passed in is the
     * positive button.
     */
    public void setLeftKeyListener(View.OnClickListener listener) {
        leftClickListener = listener;
    }

    public void setRightKeyListener(com.elvavan.cnmeach.common.dialog.callback.OnActionListener listener) {
        rightKeyListener = listener;
    }

    public void setCenterKeyListener(com.elvavan.cnmeach.common.dialog.callback.OnActionListener listener) {
        centerKeyListener = listener;
    }

    /** 中间按钮的点击, 收到的 View 是该按钮 */
    public void setCenterKeyListener(View.OnClickListener listener) {
        centerClickListener = listener;
    }

    /** 中间按钮的点击, 按 AlertDialog 的方式收到对话框和 BUTTON_NEUTRAL */
    public void setCenterKeyListener(DialogInterface.OnClickListener listener) {
        centerDialogListener = listener;
    }

    private View.OnClickListener centerClickListener;
    private DialogInterface.OnClickListener centerDialogListener;

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** 左按钮, 返回键以及显示/关闭都通知 listener */
    public void setDialogEventsListener(OnLeftButtonClickListener listener) {
        dialogEventsListener = listener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void showDialog() {
        // Does nothing while the activity is null or finishing, so no window is attached to an
        // activity on its way out.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = build();
        }
        // Styling must come after show(): AlertDialog creates its buttons when first shown, so
        // getButton returns null before that and styleButton would skip them.
        dialog.show();
        // The left button is the positive button and the right one is the negative button; the
        // neutral button is never styled.
        styleButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), leftButtonColor, leftButtonBg);
        styleButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), rightButtonColor, rightButtonBg);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 所属界面已经销毁
            }
        }
    }

    /**
     * Alias of dismissDialog.
     */
    public void dismiss() {
        dismissDialog();
    }

    private static void styleButton(Button button, int color, int bg) {
        if (button == null) {
            return;
        }
        // A zero color or background leaves the theme default in place.
        if (color != 0) {
            button.setTextColor(color);
        }
        if (bg != 0) {
            button.setBackgroundResource(bg);
        }
    }

    /**
     * Joins the non-empty texts with newlines. For example, "A", "" and "C" give "A\nC"; if all
     * three are empty the result is null, so the dialog shows no message area.
     */
    private String fullMessage() {
        StringBuilder sb = new StringBuilder();
        for (String s : new String[] { message, secondMessage, threeMessage }) {
            if (!TextUtils.isEmpty(s)) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(s);
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /**
     * Called once from showDialog and reads every configured field at that moment.
     */
    private AlertDialog build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        switch (type) {
        case TYPE_LIST:
            // A row click first gives the index to itemSelectListener, then passes the same click
            // to a new AlertDialogItemClickAdapter for this creator.
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelected(which);
                    }
                    new AlertDialogItemClickAdapter(AlertDialogCreator.this).onClick(d, which);
                }
            });
            if (centralButtonName != null) {
                // With a null listener, pressing this button only dismisses the dialog; the center
                // listeners are not used in list mode.
                builder.setNeutralButton(centralButtonName, null);
            }
            break;
        case TYPE_CACHE:
            // The cache layout replaces the message and the buttons entirely; actions come only
            // from the per-row buttons.
            builder.setView(buildCacheList());
            break;
        default:
            builder.setMessage(fullMessage());
            // 一个按钮的提示框只显示一个按钮: 调用方给了中间按钮(名字或任一点击)时显示中间按钮, 否则显示左按钮
            boolean central = centralButtonName != null || centerKeyListener != null || centerClickListener != null
                    || centerDialogListener != null;
            // The left button always appears in two-button mode, but in one-button mode only when
            // no center button was asked for. For example, a one-button dialog given only
            // setCenterKeyListener shows a single neutral button with the system OK label.
            if (type == TYPE_TWO_BUTTON || !central) {
                builder.setPositiveButton(leftButtonName != null ? leftButtonName : activity.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                // All registered left callbacks run in order: the action listener,
                                // then the View listener with the positive button, then the events
                                // listener; AlertDialog dismisses itself after the click.
                                if (leftKeyListener != null) {
                                    leftKeyListener.execute();
                                }
                                if (leftClickListener != null) {
                                    leftClickListener.onClick(((AlertDialog) d).getButton(which));
                                }
                                if (dialogEventsListener != null) {
                                    dialogEventsListener.onLeftButtonClick();
                                }
                            }
                        });
            }
            if (type == TYPE_TWO_BUTTON) {
                // The right button falls back to the system Cancel label, and only
                // rightKeyListener is notified.
                builder.setNegativeButton(rightButtonName != null ? rightButtonName : activity.getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                if (rightKeyListener != null) {
                                    rightKeyListener.execute();
                                }
                            }
                        });
            }
            if (central) {
                // The label falls back to the system OK string when only a listener was given.
                builder.setNeutralButton(centralButtonName != null ? centralButtonName : activity.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                if (centerKeyListener != null) {
                                    centerKeyListener.execute();
                                }
                                if (centerClickListener != null) {
                                    centerClickListener.onClick(((AlertDialog) d).getButton(which));
                                }
                                if (centerDialogListener != null) {
                                    centerDialogListener.onClick(d, which);
                                }
                            }
                        });
            }
            break;
        }
        // The lifecycle listeners read dialogEventsListener when each event fires, so a listener
        // set after building is still called.
        AlertDialog d = builder.create();
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                if (dialogEventsListener != null) {
                    dialogEventsListener.onShow();
                }
            }
        });
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                if (dialogEventsListener != null) {
                    dialogEventsListener.onDismiss();
                }
            }
        });
        // A cancel, such as the back key on a cancelable dialog, is reported as onBackPressed; the
        // dismiss that follows also reports onDismiss.
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface di) {
                if (dialogEventsListener != null) {
                    dialogEventsListener.onBackPressed();
                }
            }
        });
        return d;
    }

    /**
     * Passes the new adapter to adapterCreatedListener before the dialog itself exists, so the
     * caller can keep a handle on it.
     */
    private View buildCacheList() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(activity);
        final DeleteCacheAdapter adapter = new DeleteCacheAdapter(this);
        list.setAdapter(adapter);
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (adapterCreatedListener != null) {
            adapterCreatedListener.onAdapterCreated(adapter);
        }
        return layout;
    }

    /** 清理缓存框的列表: 每行显示缓存名, 大小(统计中显示省略号)和清理按钮 */
    public static class DeleteCacheAdapter extends BaseAdapter {
        private final AlertDialogCreator creator;

        DeleteCacheAdapter(AlertDialogCreator creator) {
            this.creator = creator;
        }

        @Override
        public int getCount() {
            // A null cache list counts as empty; otherwise the creator's list is read on every
            // call, so the adapter follows the caller's list.
            return creator.cacheItems == null ? 0 : creator.cacheItems.size();
        }

        @Override
        public CacheItem getItem(int position) {
            return creator.cacheItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused; every call builds a new row.
            final CacheItem item = getItem(position);
            LinearLayout row = new LinearLayout(creator.activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(20, 10, 20, 10);
            TextView name = new TextView(creator.activity);
            // Shows the name and two spaces, then "..." while isRunCount is true, or otherwise the
            // size as formatted by FileUtil.
            name.setText(item.getCacheName() + "  " + (item.isRunCount() ? "..." : FileUtil.FormetFileSize(item.getCacheSize())));
            // Width 0 with weight 1 lets the name take all the space the button leaves.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button button = new Button(creator.activity);
            button.setText(creator.leftButtonName);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (creator.cacheActionListener != null) {
                        // The click acts on the item captured for this row, and the dialog stays
                        // open.
                        creator.cacheActionListener.execute(item);
                    }
                }
            });
            row.addView(button);
            return row;
        }
    }
}
