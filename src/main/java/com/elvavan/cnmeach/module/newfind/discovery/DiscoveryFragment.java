/*
 * Shows the discovery screen with three entries (people nearby, seen me and the lucky wheel), each
 * of which opens its own activity when clicked. onCreateView inflates the layout, has ButterKnife
 * fill the @BindView fields through DiscoveryFragment_ViewBinding, and then calls init. init sets
 * the title and hides or shows the first two entries according to App.downLoadUrl. Clicks reach
 * onViewClicked through debounced listeners that the binding installs, and onDestroyView releases
 * the bindings.
 */
package com.elvavan.cnmeach.module.newfind.discovery;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.view.FamousIconHelper;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.newfind.LuckyWheelActivity;
import com.elvavan.cnmeach.module.newfind.VisitActivity;
import com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivity;

import de.greenrobot.event.EventBus;

public class DiscoveryFragment extends BaseFragment {

    /**
     * Filled by DiscoveryFragment_ViewBinding when ButterKnife.bind runs and set back to null by
     * unbind, so these views are usable only between onCreateView and onDestroyView.
     */
    @BindView(R.id.button_left)
    Button buttonLeft;
    @BindView(R.id.img_button_left)
    ImageButton imgButtonLeft;
    @BindView(R.id.new_num_left)
    TextView newNumLeft;
    @BindView(R.id.fl_img_button_left)
    FrameLayout flImgButtonLeft;
    @BindView(R.id.center_msg)
    TextView centerMsg;
    @BindView(R.id.button_right)
    Button buttonRight;
    @BindView(R.id.img_button_right)
    ImageButton imgButtonRight;
    @BindView(R.id.new_num_right)
    TextView newNumRight;
    @BindView(R.id.base_title_bar)
    RelativeLayout baseTitleBar;
    @BindView(R.id.iv_people_nearby_item_bg)
    ImageView ivPeopleNearbyItemBg;
    @BindView(R.id.iv_discovery_icon)
    ImageView ivDiscoveryIcon;
    @BindView(R.id.tv_discovery_item_title)
    TextView tvDiscoveryItemTitle;
    @BindView(R.id.tv_discovery_item_description)
    TextView tvDiscoveryItemDescription;
    @BindView(R.id.iv_seen_me_item_bg)
    ImageView ivSeenMeItemBg;
    @BindView(R.id.iv_seen_me_icon)
    ImageView ivSeenMeIcon;
    @BindView(R.id.tv_seen_me_item_title)
    TextView tvSeenMeItemTitle;
    @BindView(R.id.tv_discovery_item_description1)
    TextView tvDiscoveryItemDescription1;
    @BindView(R.id.iv_wheel_of_forturn_item_bg)
    ImageView ivWheelOfForturnItemBg;
    @BindView(R.id.iv_wheel_of_forturn_item_icon)
    ImageView ivWheelOfForturnItemIcon;
    @BindView(R.id.tv_wheel_of_forturn_item_title)
    TextView tvWheelOfForturnItemTitle;
    @BindView(R.id.tv_wheel_of_forturn_item_description)
    TextView tvWheelOfForturnItemDescription;
    /**
     * Holds the binding created in onCreateView; onDestroyView unbinds it, and a second unbind
     * would throw IllegalStateException.
     */
    Unbinder unbinder;

    public static DiscoveryFragment newInstance() {
        return new DiscoveryFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent view group, so no parent layout params are applied; rootView,
        // mActivity and mainActivity are declared outside this class.
        rootView = inflater.inflate(R.layout.fragment_discovery, null);
        mActivity = (TitleBarActivity) getActivity();
        // Both casts target the same host activity, so it must be both a MainActivity and a
        // TitleBarActivity, or a ClassCastException follows.
        mainActivity = (MainActivity) getActivity();
        // Binding must come before init, because init reads the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    @Override
    public void init() {
        mActivity.hideLeftButton(true);
        mActivity.hideRightButton(true);
        FamousIconHelper.setText(centerMsg, R.string.discovery);
        // When App.downLoadUrl equals this exact value, the nearby and seen-me entries are hidden;
        // the wheel entry is not touched here and keeps its layout visibility. The else branch
        // sets the entries visible explicitly, so each init call follows the current value.
        if ("yyy.vivo.com".equals(App.downLoadUrl)) {
            ivPeopleNearbyItemBg.setVisibility(View.GONE);
            ivDiscoveryIcon.setVisibility(View.GONE);
            tvDiscoveryItemTitle.setVisibility(View.GONE);
            tvDiscoveryItemDescription.setVisibility(View.GONE);

            ivSeenMeItemBg.setVisibility(View.GONE);
            ivSeenMeIcon.setVisibility(View.GONE);
            tvSeenMeItemTitle.setVisibility(View.GONE);
            tvDiscoveryItemDescription1.setVisibility(View.GONE);
        } else {
            ivPeopleNearbyItemBg.setVisibility(View.VISIBLE);
            ivDiscoveryIcon.setVisibility(View.VISIBLE);
            tvDiscoveryItemTitle.setVisibility(View.VISIBLE);
            tvDiscoveryItemDescription.setVisibility(View.VISIBLE);

            ivSeenMeItemBg.setVisibility(View.VISIBLE);
            ivSeenMeIcon.setVisibility(View.VISIBLE);
            tvSeenMeItemTitle.setVisibility(View.VISIBLE);
            tvDiscoveryItemDescription1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initUI() {

    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void onUpdateRequest() {

    }

    /**
     * Left empty: the three entries are handled by onViewClicked through the binding's listeners.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field and removes the three click listeners; it relies on the
        // unbinder created in onCreateView.
        unbinder.unbind();
    }


    /**
     * ButterKnife reads this annotation; here the binding calls this method from its debounced
     * listeners, and the switch picks the activity by the clicked view's id. Any other id does
     * nothing.
     */
    @OnClick({R.id.iv_people_nearby_item_bg, R.id.iv_seen_me_item_bg, R.id.iv_wheel_of_forturn_item_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_people_nearby_item_bg:
                PeopleNearbyActivity.start(getActivity());
                break;
            case R.id.iv_seen_me_item_bg:
                VisitActivity.start(getActivity());
                break;
            case R.id.iv_wheel_of_forturn_item_bg:
                LuckyWheelActivity.launch((Context) getActivity());
                break;
        }
    }
}
