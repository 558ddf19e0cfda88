/*
 * Main-thread handler that applies the missions loaded into fragment.missionList to the UI; every
 * message first hides the loading indicator. Message 0 serves level mode: it updates the
 * isChenzhangRedPoint flag and, when isLevelMode is set, rebuilds the banner header and box
 * footer. It then binds a LevelMissionAdapter. Message 2 serves the normal and special lists: it
 * updates their red-point flags and binds a TaskItemAdapter. Both messages reuse an existing
 * fragment adapter through replaceAll.
 */
package com.elvavan.cnmeach.module.task;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.MissionInfo;

class MissionListHandler extends Handler {
    /**
     * Owning fragment; adapters created here receive this handler and reach the fragment through
     * it.
     */
    final MissionListFragment fragment;

    MissionListHandler(MissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before the switch, so even an unknown what value clears the loading indicator.
        fragment.hideLoading();
        switch (msg.what) {
            case 0:
                if (fragment.missionList != null) {

                    // The first mission with status "1" while App.isTaskCompletedNotify and
                    // isFirstInChenzhang are both set raises the flag and breaks. Every row before
                    // it sets the flag false. An empty list leaves the flag as it was.
                    for (MissionInfo info : fragment.missionList) {
                        if (info.getStatus().equals("1")
                                && App.isTaskCompletedNotify
                                && ((NewTaskHomeActivity) fragment.getActivity()).isFirstInChenzhang) {
                            NewTaskHomeActivity.isChenzhangRedPoint = true;
                            break;
                        } else {
                            NewTaskHomeActivity.isChenzhangRedPoint = false;
                        }
                    }
                    ((NewTaskHomeActivity) fragment.getActivity()).isFirstInChenzhang = false;
                    // The indicator adapter is notified so the tab red point redraws. This is
                    // skipped when the indicator has no adapter yet.
                    if (((NewTaskHomeActivity) fragment.getActivity()).scrollIndicatorView
                            .getIndicatorAdapter() != null) {
                        ((NewTaskHomeActivity) fragment.getActivity()).scrollIndicatorView
                                .getIndicatorAdapter().notifyDataSetChanged();
                    }

                    // An empty list leaves the header, footer and adapter untouched.
                    if (fragment.missionList != null
                            && fragment.missionList.size() > 0) {

                        // The banner level is taken only from the first mission.
                        MissionInfo taskInfo = fragment.missionList.get(0);
                        // The old header and footer are removed before new ones are inflated, so
                        // repeated loads do not stack extra views on the list.
                        if (fragment.headerView != null) {
                            fragment.listView.removeHeaderView(fragment.headerView);
                        }
                        if (fragment.footerView != null) {
                            fragment.listView.removeFooterView(fragment.footerView);
                        }
                        if (fragment.isLevelMode) {
                            fragment.headerView = View.inflate(
                                    fragment.getActivity(),
                                    R.layout.task_list_head, null);
                            fragment.levelBannerView = (ImageView) fragment.headerView
                                    .findViewById(R.id.iv_level);
                            // Levels "1" to "4" each pick a banner. Any other level leaves the
                            // image as inflated from task_list_head.
                            if (taskInfo.getTaskLevel().equals("1")) {
                                fragment.levelBannerView
                                        .setImageResource(R.drawable.task_chengzhang_xinshou_banner);
                            } else if (taskInfo.getTaskLevel().equals("2")) {
                                fragment.levelBannerView
                                        .setImageResource(R.drawable.task_chengzhang_chuji_banner);
                            } else if (taskInfo.getTaskLevel().equals("3")) {
                                fragment.levelBannerView
                                        .setImageResource(R.drawable.task_chengzhang_zhongji_banner);
                            } else if (taskInfo.getTaskLevel().equals("4")) {
                                fragment.levelBannerView
                                        .setImageResource(R.drawable.task_chengzhang_gaoji_banner);
                            }
                            fragment.listView.addHeaderView(fragment.headerView);

                            fragment.footerView = View.inflate(
                                    fragment.getActivity(),
                                    R.layout.task_list_footer, null);
                            // Footer views are stored on the fragment, which is also the click
                            // listener for the three box images.
                            fragment.boxDescView = (TextView) fragment.footerView
                                    .findViewById(R.id.tv_box_desc);
                            fragment.boxLayout = (ViewGroup) fragment.footerView
                                    .findViewById(R.id.ll_box);
                            fragment.boxImage1 = (NetworkedCacheableImageView) fragment.footerView
                                    .findViewById(R.id.iv_box_1);
                            fragment.boxImage2 = (NetworkedCacheableImageView) fragment.footerView
                                    .findViewById(R.id.iv_box_2);
                            fragment.boxImage3 = (NetworkedCacheableImageView) fragment.footerView
                                    .findViewById(R.id.iv_box_3);
                            fragment.boxDescView
                                    .setText(fragment.boxInfo.boxDesc);
                            // State "1" shows getBoxImg on all three boxes; any other state shows
                            // unGetBoxImg on all three.
                            if (fragment.boxInfo.state.equals("1")) {
                                fragment.boxImage1.displayImage(
                                        App.getBareFileId(fragment.boxInfo
                                                .getBoxImg),
                                        null);
                                fragment.boxImage2.displayImage(
                                        App.getBareFileId(fragment.boxInfo
                                                .getBoxImg),
                                        null);
                                fragment.boxImage3.displayImage(
                                        App.getBareFileId(fragment.boxInfo
                                                .getBoxImg),
                                        null);
                            } else {
                                fragment.boxImage1.displayImage(
                                        App.getBareFileId(fragment.boxInfo.unGetBoxImg),
                                        null);
                                fragment.boxImage2.displayImage(
                                        App.getBareFileId(fragment.boxInfo.unGetBoxImg),
                                        null);
                                fragment.boxImage3.displayImage(
                                        App.getBareFileId(fragment.boxInfo.unGetBoxImg),
                                        null);
                            }

                            // The fragment handles box clicks itself, so it must implement
                            // View.OnClickListener.
                            fragment.boxImage1.setOnClickListener(fragment);
                            fragment.boxImage2.setOnClickListener(fragment);
                            fragment.boxImage3.setOnClickListener(fragment);
                            fragment.listView.addFooterView(fragment.footerView);

                        } else {
                            // This branch creates no views, so boxLayout and levelBannerView must
                            // already be set on the fragment.
                            fragment.boxLayout.setVisibility(View.GONE);
                            fragment.levelBannerView.setVisibility(View.GONE);
                        }

                        // An existing adapter gets the new rows through replaceAll and keeps its
                        // type. Only the first load creates an adapter and sets it on the list.
                        if (fragment.adapter != null) {
                            fragment.adapter.replaceAll(fragment.missionList);
                        } else {
                            fragment.adapter = new LevelMissionAdapter(this,
                                    fragment.getActivity(), R.layout.task_level_item,
                                    fragment.missionList);
                            fragment.listView.setAdapter(fragment.adapter);
                        }
                    }

                }
                break;
            // Scans task_status rather than status. A match also needs App.isTaskCompletedNotify
            // and first entry into either the special or the normal list.
            case 2:
                for (MissionInfo info : fragment.missionList) {
                    if (info.getTask_status().equals("1")
                            && App.isTaskCompletedNotify
                            && (((NewTaskHomeActivity) fragment.getActivity()).isFirstInTeshu || ((NewTaskHomeActivity) fragment.getActivity()).isFirstInRichang)) {
                        if (fragment.isNormal) {
                            NewTaskHomeActivity.isRichangRedPoint = false;
                        } else {
                            NewTaskHomeActivity.isTeshuRedPoint = true;
                        }
                        break;
                    } else {
                        if (fragment.isNormal) {
                            NewTaskHomeActivity.isRichangRedPoint = false;
                        } else {
                            NewTaskHomeActivity.isTeshuRedPoint = false;
                        }
                    }
                }
                // Only the first-entry flag that belongs to this fragment's own list is cleared.
                if (fragment.isNormal) {
                    ((NewTaskHomeActivity) fragment.getActivity()).isFirstInRichang = false;
                } else {
                    ((NewTaskHomeActivity) fragment.getActivity()).isFirstInTeshu = false;
                }
                // Here a missing indicator or adapter is tolerated by catching the exception, not
                // by a null check as in case 0.
                try {
                    ((NewTaskHomeActivity) fragment.getActivity()).scrollIndicatorView
                            .getIndicatorAdapter().notifyDataSetChanged();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // Normal and special lists share this binding path, using TaskItemAdapter with the
                // task_item layout.
                if (fragment.missionList != null
                        && fragment.missionList.size() > 0) {
                    if (fragment.adapter != null) {
                        fragment.adapter.replaceAll(fragment.missionList);
                    } else {
                        fragment.adapter = new TaskItemAdapter(this,
                                fragment.getActivity(), R.layout.task_item,
                                fragment.missionList);
                        fragment.listView.setAdapter(fragment.adapter);
                    }
                }
                break;

            default:
                break;
        }
    }
}
