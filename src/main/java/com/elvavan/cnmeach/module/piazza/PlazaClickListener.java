/*
 * One click handler shared by the plaza's game buttons, back buttons and recommended-alliance
 * icon; it switches on the view id and calls into the PlazaFragment it was built with. It keeps no
 * state of its own: recommendOrgInfo, hudongLayout, mActivity and the static SHOW_TYPE are read at
 * the moment of the click, so each click sees the fragment's current values. Ids not listed fall
 * to the default branch and do nothing.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import android.content.Intent;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;

/**
 * 广场里互动游戏区和返回键的点击：掷骰子、猜拳、真心话、冒险、强盗、宝箱，以及推荐联盟。
 */
class PlazaClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    PlazaClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dice_layout:
                // Dice and finger-guessing share startGameGif and differ only in the string
                // passed: "1" for dice, "2" for finger-guessing.
                fragment.startGameGif("1");
                break;
            case R.id.caiquan_layout:
                fragment.startGameGif("2");
                break;
            case R.id.zhenxinhua_layout:
                fragment.startTruewordSelect();
                break;
            case R.id.maoxian_layout:
                fragment.startMaoXian();
                break;
            case R.id.qiangdao_layout:
                fragment.startRobber();
                break;
            case R.id.baoxiang_layout:
                fragment.startOrgBox();
                break;
            case R.id.hudong_game_close:
            // Both the panel's close button and a tap on the plaza's main area only hide the
            // interactive game panel; nothing else is reset.
            case R.id.plaza_main:
                fragment.hudongLayout.setVisibility(View.GONE);
                break;
            case R.id.tuijian_orgicon_i_org_img:
                // Until the recommended alliance info has arrived, a tap on its icon does nothing;
                // afterwards it opens that alliance's detail page with isCreate false.
                if (fragment.recommendOrgInfo != null) {
                    Intent intent = new Intent(fragment.mActivity, OrganizationDetailActivity.class);
                    intent.putExtra("id", fragment.recommendOrgInfo.getOrgId());
                    intent.putExtra("isCreate", false);
                    fragment.mActivity.startMyActivity(intent);
                }
                break;
            case R.id.ib_back:
            case R.id.left_ll:
                // 查看别的联盟时返回自己的广场，否则交给所在页面处理返回
                if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_VIEW_ORG) {
                    // SHOW_TYPE is static on PlazaFragment, so this check reads the shared view
                    // mode rather than a per-fragment value.
                    fragment.clearViewOrgTrace(true);
                    fragment.changeView();
                } else {
                    fragment.mActivity.onBackPressed();
                }
                break;
            default:
                break;
        }
    }
}
