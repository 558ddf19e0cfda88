/*
 * Builds the favourites panel of the chat area: a list of saved users, a header of entry rows
 * (WeChat friends, two CollectionActivity lists, secretary) and a hidden load-more footer.
 * Loading, searching and counting run in FavoriteLoadTask, FavoriteSearchTask and
 * FavoriteCountTask, each handed this layout; the package-private fields they can reach
 * (allFriends, searchResults, totalCount, the header counts) are what refreshList and
 * updateHeaderText turn into views. The owner must set mActivity, and call initDialog before any
 * long-press, since the dialogs and most handlers use it. Row taps read searchResults while the
 * search box holds text and allFriends otherwise.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.view.CustomEditText;
import com.elvavan.cnmeach.common.view.SideBar;
import com.elvavan.cnmeach.module.chat.CollectAdapter2;
import com.elvavan.cnmeach.module.chat.CollectionActivity;
import com.elvavan.cnmeach.module.chat.FriendCache;
import com.elvavan.cnmeach.module.chat.SecretaryActivity;
import com.elvavan.cnmeach.module.chat.WeChatFriendActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

public class ChatFriendItemLayout extends LinearLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private LinearLayout clearLayout;
    CustomEditText searchInput;
    ListView listView;
    private TextView noRecordText;
    RelativeLayout noRecordLayout;
    /**
     * Same list object given to CollectAdapter2 at construction; refreshList passes it again
     * through setData.
     */
    ArrayList<User> allFriends = new ArrayList<User>();
    /**
     * Read by onItemClick instead of allFriends whenever the search box holds non-blank text.
     */
    ArrayList<User> searchResults = new ArrayList<User>();
    CollectAdapter2 friendAdapter = null;
    AlertDialogCreator itemDialog;
    AlertDialogCreator confirmDialog;
    /**
     * Shared by the header and footer builders, so it holds whichever was inflated last; initViews
     * builds the footer first, leaving the header here.
     */
    private View cachedView;
    public BaseActivity mActivity;
    /**
     * Adapter id of the last long-pressed row, kept on this layout that the delete listeners
     * receive.
     */
    int selectedPosition;
    public SideBar indexBar;
    private TextView weChatTitle;
    private View newBadge;
    private TextView unreadCountView;
    /**
     * These three counts only reach the screen through updateHeaderText, which appends each one in
     * brackets to its header title.
     */
    int collectionCount;
    int plazaCount;
    int weChatCount;
    private TextView collectionTitle;
    private TextView plazaTitle;
    private ImageView collectionIcon;
    /**
     * Badge rule in updateHeaderText: 0 or less hides it, 1 to 9 shows the digit, 10 or more shows
     * N.
     */
    int unreadCount;
    private View secretaryItem;
    private View secretaryChevron;
    private ImageView secretaryIcon;
    private TextView secretaryTitle;
    private LayoutInflater inflater;
    private Button moreButton;
    RelativeLayout moreLayout;
    public int myoffset = 0;
    private boolean loading = false;
    int totalCount = 0;
    private boolean refreshing = false;
    /**
     * Read in this class only inside initViews, where its initial true hides the side bar; setting
     * it later does not change the bar.
     */
    public boolean isOrderByHot = true;
    public boolean isGotoFirstRequest = false;

    public ChatFriendItemLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ChatFriendItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates the panel, wires the list, search box and clear button, and gives the list its
     * adapter; runs from both constructors.
     */
    private void initViews(final Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chat_friend_item, this);
        listView = (ListView) findViewById(R.id.my_collectionList);
        noRecordText = (TextView) findViewById(R.id.no_favourite_record_text);
        noRecordLayout = (RelativeLayout) findViewById(R.id.no_favourite_record);
        noRecordLayout.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setCacheColorHint(0);
        // Footer and header are added before setAdapter, which older ListView versions require for
        // such rows.
        listView.addFooterView(createFooterView());
        listView.addHeaderView(createHeaderView());
        friendAdapter = new CollectAdapter2(allFriends, context);
        indexBar = (SideBar) findViewById(R.id.sideBar);
        indexBar.setVisibility(View.VISIBLE);
        // Field initialisers run before the constructor body, so isOrderByHot is always true here
        // and the bar is hidden right after being made visible.
        if (isOrderByHot) {
            indexBar.setVisibility(View.GONE);
        }
        // The side bar is bound to the list and adapter before the adapter is set on the list.
        indexBar.bindList(listView, friendAdapter);


        listView.setAdapter(friendAdapter);
        searchInput = (CustomEditText) findViewById(R.id.search_input);
        clearLayout = (LinearLayout) findViewById(R.id.clear_ll);
        // The clear callback, text watcher and clear-button listener each receive this layout, so
        // searches are driven from those classes.
        searchInput.setmClearInputDataCallBack(new SearchEditCallback(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        clearLayout.setOnClickListener(new ClearSearchClickListener(this));

        FriendCache.getInstance().init();
    }

    /**
     * Requires mActivity. Builds a two-step delete flow: the list dialog's choice goes to
     * DeleteConfirmListener and the confirm dialog's left button to DeleteFavoriteListener, both
     * given this layout. onItemLongClick shows itemDialog, so this must run first.
     */
    public void initDialog() {
        itemDialog = AlertDialogCreator.createNoButtonWithListItemDialog(
                mActivity,
                false,
                new String[]{mActivity.getString(R.string.string_delete_favourite),
                        mActivity.getString(R.string.dialog_cancel)});
        itemDialog.setItemClickListener(new DeleteConfirmListener(this));
        confirmDialog = AlertDialogCreator.createTwoButtonNormalDialog(
                mActivity,
                false);
        confirmDialog.setMessage(mActivity.getString(R.string.reconfirm_delete_msg));
        confirmDialog.setLeftKeyListener(new DeleteFavoriteListener(this));
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a Looper
     * thread; the runnable then runs after the current message finishes.
     */
    final void postRefresh() {
        new Handler().post(new HideKeyboardRunnable(this));
    }

    private View createHeaderView() {
        cachedView = inflater.inflate(R.layout.chat_friend_header, null);
        cachedView.findViewById(R.id.wechat_item).setOnClickListener(this);
        weChatTitle = (TextView) cachedView.findViewById(R.id.we_title);
        newBadge = cachedView.findViewById(R.id.iv_new);
        // The WeChat row's new badge stays visible until this preference is true, which onClick
        // saves when that row is tapped.
        if (PreferenceUtils.getBooleanVal("ISWeChatFriendActivityClick", false)) {
            newBadge.setVisibility(INVISIBLE);
        } else {
            newBadge.setVisibility(VISIBLE);
        }
        unreadCountView = (TextView) cachedView.findViewById(R.id.num1);
        collectionTitle = (TextView) cachedView.findViewById(R.id.title1);
        plazaTitle = (TextView) cachedView.findViewById(R.id.title);
        cachedView.findViewById(R.id.fans_item).setOnClickListener(this);
        cachedView.findViewById(R.id.friends_item).setOnClickListener(this);
        collectionIcon = (ImageView) cachedView.findViewById(R.id.image);
        collectionIcon.setImageResource(R.drawable.news_icon_attention);
        collectionTitle.setText(
                App.ctx.getString(R.string.string_collection_me));
        plazaTitle.setText(App.ctx
                .getString(R.string.string_plaza_plazaselectuser_tab_2));
        secretaryIcon = (ImageView) cachedView.findViewById(R.id.secretaryImg);
        secretaryTitle = (TextView) cachedView.findViewById(R.id.secretaryTitle);
        secretaryChevron = cachedView.findViewById(R.id.seretaryChevron);
        secretaryItem = cachedView.findViewById(R.id.itemSecretary);
        secretaryItem.setOnClickListener(this);
        secretaryIcon.setImageResource(R.drawable.news_icon_xiaocairen);
        secretaryTitle.setText(R.string.string_secretary);

        return cachedView;
    }

    private View createFooterView() {
        cachedView = inflater.inflate(R.layout.settings_button_morebg_layout,
                null);
        moreButton = (Button) cachedView.findViewById(R.id.get_more_btn);
        moreLayout = (RelativeLayout) cachedView.findViewById(R.id.more_layout);
        // Starts hidden; refreshList shows it while fewer than totalCount friends are loaded.
        moreLayout.setVisibility(View.GONE);
        moreButton.setOnClickListener(new LoadMoreClickListener(this));
        return cachedView;
    }

    void searchFriends(String search) {
        // The query text goes to FavoriteSearchTask together with this layout; the search runs
        // after this returns.
        new FavoriteSearchTask(this, search).execute("");
    }

    /**
     * The lock covers only starting the task; the load itself runs on after the method returns.
     */
    final synchronized void getMyFavoriteData() {
        new FavoriteLoadTask(this).execute("");
    }

    final void refreshList() {
        updateEmptyState();
        friendAdapter.setData(allFriends);
        // Example: 20 friends loaded with totalCount 35 shows the footer; at 35 or more it is
        // hidden.
        if (allFriends.size() >= totalCount) {
            moreLayout.setVisibility(View.GONE);
        } else {
            noRecordText.setText(mActivity.getString(R.string.string_favorite_no_data));
            moreLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateEmptyState() {
        // Only reveals the list: with totalCount 0 the current visibility of the list and the
        // empty layout is left unchanged.
        if (totalCount > 0) {
            listView.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
        }
    }

    public void updateData() {
    }

    public synchronized void loadFriends() {
        mActivity.showLoadingProgress();
        getMyFavoriteData();

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Header and footer rows report id -1 from ListView, so they are skipped; for data rows
        // the adapter's id is kept as the index.
        if (id != -1) {
            selectedPosition = (int) id;
            itemDialog.showDialog();
        }

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (id != -1) {
            int index = (int) id;
            UmengUtils.onEvent(mActivity, "VIEW_HOME_PAGE", new String[]{
                            "界面"},
                    new String[]{"我的收藏界面"});
            Intent intent = new Intent(mActivity, NewFriendInfo.class);
            // The search box decides which list the row id indexes: any non-whitespace text
            // selects searchResults, otherwise allFriends.
            String edit = searchInput.getText().toString();
            // An out-of-range index or a failed start is caught and ignored, so the tap then does
            // nothing.
            try {
                if (edit.trim().length() != 0) {
                    intent.putExtra("user", searchResults.get(index));
                } else {
                    intent.putExtra("user", allFriends.get(index));
                }
                mActivity.startMyActivity(intent);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Both header rows open CollectionActivity, told apart only by the fans extra.
            case R.id.friends_item:
                intent = new Intent(mActivity, CollectionActivity.class);
                intent.putExtra("fans", true);
                mActivity.startMyActivity(intent);
                break;
            case R.id.fans_item:
                intent = new Intent(mActivity, CollectionActivity.class);
                intent.putExtra("fans", false);
                mActivity.startMyActivity(intent);
                break;
            case R.id.wechat_item:
                // Hiding the badge and saving the flag keeps it hidden now and on the next
                // createHeaderView.
                newBadge.setVisibility(INVISIBLE);
                PreferenceUtils.saveBooleanVal("ISWeChatFriendActivityClick", true);
                WeChatFriendActivity.launch(mActivity);
                break;
            case R.id.itemSecretary:
                intent = new Intent(mActivity, SecretaryActivity.class);
                mActivity.startActivity(intent);
                break;
            default:
                break;
        }

    }

    public void onFriendSelected() {
        // Loads only when nothing is held yet; with friends already in allFriends, selecting the
        // panel again starts no request.
        if (allFriends.size() == 0) {
            mActivity.showLoadingProgress();
            getMyFavoriteData();
        }
    }

    public void refreshNumbers() {
        loadCounts();
    }

    final void updateHeaderText() {
        weChatTitle.setText("微信好友(" + weChatCount + ")");
        collectionTitle.setText(
                App.ctx.getString(R.string.string_collection_me) + "(" + collectionCount
                        + ")");
        plazaTitle.setText(
                App.ctx.getString(R.string.string_plaza_plazaselectuser_tab_2)
                        + "(" + plazaCount + ")");
        // The badge is cleared and hidden first, then shown again only for a positive count.
        // Example: 7 shows "7", 12 shows "N", 0 stays hidden.
        unreadCountView.setText("");
        unreadCountView.setVisibility(View.GONE);
        if (unreadCount > 0) {
            if (unreadCount < 10) {
                unreadCountView.setText("" + unreadCount);
            } else {
                unreadCountView.setText("N");
            }
            unreadCountView.setVisibility(View.VISIBLE);
        } else {
            unreadCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Counts load in FavoriteCountTask, which is handed this layout; refreshNumbers is the public
     * way in.
     */
    private void loadCounts() {
        new FavoriteCountTask(this).execute("");
    }
}
