/*
 * Turns a tapped index from the long-press tweet menu into an action. It rebuilds the same
 * conditions the menu was built from, so each index lands on the entry the user saw. With forbid
 * shown, the order is forbid 0, copy 1, invite 2; without it, the order is copy 0, invite 1.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener;
import net.calnovan.TalreraService;

/**
 * 长按留言的菜单，项目与 PlazaFragment.showTweetMenu 排的一样：至尊（名人 3 级）在广场上先有“禁言”，然后“复制”，是联盟盟主或副盟主时再加“邀请加入联盟”。
 */
class TweetMenuItemClickListener implements OnItemClickListener {
    final PlazaFragment fragment;
    final Tweet tweet;
    final String content;

    TweetMenuItemClickListener(PlazaFragment fragment, Tweet tweet, String content) {
        this.fragment = fragment;
        this.tweet = tweet;
        this.content = content;
    }

    @Override
    public void onItemClick(int which) {
        String jid = tweet.getUsername();
        // A user tweet is any tweet not from the three listed jids, and it only counts while the
        // plaza tab is showing.
        boolean isUser = !"system@mk".equals(jid) && !"100000@mk".equals(jid) && !"200000@mk".equals(jid)
                && PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_PLAZA;
        boolean canInvite = TalreraService.instance != null && TalreraService.instance.myOrganization != null
                && (TalreraService.instance.myOrganization.getMyorg() == 1
                || TalreraService.instance.myOrganization.getMyorg() == 2);
        boolean isZhiZun = App.myVcard.getFamouslevel() == 3 && isUser;
        if (isZhiZun) {
            if (which == 0) {
                fragment.zhiZunForbid(jid);
                return;
            }
            // Dropping the forbid slot makes the remaining indices match the ordinary menu, so 2
            // becomes 1 and reaches the invite branch.
            which--;
        } else if (!(canInvite && isUser)) {
            canInvite = false;
        }
        if (which == 0) {
            fragment.copyText(content);
        } else if (which == 1 && canInvite) {
            fragment.sendInviteToOrg(jid);
        }
    }
}
