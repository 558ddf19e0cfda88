/*
 * Builds three rows of four avatar slots (guardians, fans, sworn) in onCreate and keeps every view
 * in numbered fields. onResume starts RelationUserTask with the guard list from App.myVcard,
 * RelationNickTask with the favourites list from the local database, and FellowAvatarTask with an
 * Intimate built from the card's sworn fellows. showProtectLevel, bindUser, bindMemberAvatar and
 * bindFellowAvatar are package-private and not called inside this class. Slots start INVISIBLE.
 * Tapping a bound guardian or fan avatar opens NewFriendInfo for that jid, except for my own jid.
 */
package com.elvavan.cnmeach.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.SimpleUser;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.Fellow;
import net.dalrira.Intimate;

/**
 * My relations at a glance: up to four guardians with their protect level, four fans and four
 * sworn brothers and sisters. Each slot stays hidden until a user fills it; a guardian or fan
 * opens his or her profile.
 */
public class MyRelationActivity extends TitleBarActivity {

    /**
     * Guardian slots, numbered 1 to 4 left to right.
     */
    NetworkedCacheableImageView userAvatar1, userAvatar2, userAvatar3, userAvatar4;
    TextView userName1, userName2, userName3, userName4;
    View userLayout1, userLayout2, userLayout3, userLayout4;
    /**
     * userFrameN and userAvatarN are the same head view, held under two types.
     */
    View userFrame1, userFrame2, userFrame3, userFrame4;
    /**
     * Each guardian slot's tv_age line is reused for the protect level.
     */
    TextView protectLevelView1, protectLevelView2, protectLevelView3, protectLevelView4;

    /**
     * Fan slots show only the avatar; their text lines are gone.
     */
    NetworkedCacheableImageView memberAvatar1, memberAvatar2, memberAvatar3, memberAvatar4;
    View memberLayout1, memberLayout2, memberLayout3, memberLayout4;

    /**
     * Sworn slots, also avatar only.
     */
    NetworkedCacheableImageView fellowAvatar1, fellowAvatar2, fellowAvatar3, fellowAvatar4;
    View fellowLayout1, fellowLayout2, fellowLayout3, fellowLayout4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "MyRelationActivity");
        setTitleBarContentView(R.layout.activity_my_relation);
        setCenterTextViewMessage("我的关系");
        leftUseImageButton(false);
        hideRightButton(true);
        LinearLayout guards = (LinearLayout) findViewById(R.id.ll_relation_guards);
        LinearLayout fans = (LinearLayout) findViewById(R.id.ll_relation_fans);
        LinearLayout sworn = (LinearLayout) findViewById(R.id.ll_relation_sworn);
        // Guardian slots keep their text lines (withText true) for the nick and the protect level.
        View[] g = new View[4];
        for (int i = 0; i < 4; i++) {
            g[i] = addSlot(guards, true);
        }
        userLayout1 = g[0]; userLayout2 = g[1]; userLayout3 = g[2]; userLayout4 = g[3];
        // The cast below needs item_relation_slot to declare iv_user_head as a
        // NetworkedCacheableImageView.
        userFrame1 = g[0].findViewById(R.id.iv_user_head); userFrame2 = g[1].findViewById(R.id.iv_user_head);
        userFrame3 = g[2].findViewById(R.id.iv_user_head); userFrame4 = g[3].findViewById(R.id.iv_user_head);
        userAvatar1 = (NetworkedCacheableImageView) userFrame1; userAvatar2 = (NetworkedCacheableImageView) userFrame2;
        userAvatar3 = (NetworkedCacheableImageView) userFrame3; userAvatar4 = (NetworkedCacheableImageView) userFrame4;
        userName1 = (TextView) g[0].findViewById(R.id.tv_nick); userName2 = (TextView) g[1].findViewById(R.id.tv_nick);
        userName3 = (TextView) g[2].findViewById(R.id.tv_nick); userName4 = (TextView) g[3].findViewById(R.id.tv_nick);
        protectLevelView1 = (TextView) g[0].findViewById(R.id.tv_age); protectLevelView2 = (TextView) g[1].findViewById(R.id.tv_age);
        protectLevelView3 = (TextView) g[2].findViewById(R.id.tv_age); protectLevelView4 = (TextView) g[3].findViewById(R.id.tv_age);
        memberLayout1 = addSlot(fans, false); memberLayout2 = addSlot(fans, false);
        memberLayout3 = addSlot(fans, false); memberLayout4 = addSlot(fans, false);
        memberAvatar1 = avatarOf(memberLayout1); memberAvatar2 = avatarOf(memberLayout2);
        memberAvatar3 = avatarOf(memberLayout3); memberAvatar4 = avatarOf(memberLayout4);
        fellowLayout1 = addSlot(sworn, false); fellowLayout2 = addSlot(sworn, false);
        fellowLayout3 = addSlot(sworn, false); fellowLayout4 = addSlot(sworn, false);
        fellowAvatar1 = avatarOf(fellowLayout1); fellowAvatar2 = avatarOf(fellowLayout2);
        fellowAvatar3 = avatarOf(fellowLayout3); fellowAvatar4 = avatarOf(fellowLayout4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so new tasks start each time the screen comes back; a null guard
        // list skips the guardian row.
        ArrayList<User> guards = App.myVcard.getGuardList();
        if (guards != null) {
            new RelationUserTask(this, guards).execute("");
        }
        // The favourites list from the local database goes to RelationNickTask with a null third
        // argument.
        new RelationNickTask(this, App.dbUtil.getAllFavoriteForMyList(0), null).execute("");
        if (App.myVcard.getmSwornInfo() != null && App.myVcard.getmSwornInfo().getFellows() != null) {
            // The sworn members on my card have all joined.
            Intimate intimate = new Intimate();
            ArrayList<Fellow> fellows = new ArrayList<Fellow>();
            for (SimpleUser su : App.myVcard.getmSwornInfo().getFellows()) {
                // Only jid and avatar are carried over from each SimpleUser; other Fellow fields
                // keep their defaults.
                Fellow fellow = new Fellow();
                fellow.setJid(su.getJid());
                fellow.setAvatar(su.getAvatar());
                fellow.setIsJoin(1);
                fellows.add(fellow);
            }
            intimate.setFellows(fellows);
            new FellowAvatarTask(this, intimate).execute("");
        }
    }

    /** One hidden slot (avatar, name and a small line below) added to a row. */
    private View addSlot(LinearLayout row, boolean withText) {
        // Inflated without a parent, so the layout params given at addView below are the ones that
        // apply.
        View slot = View.inflate(this, R.layout.item_relation_slot, null);
        if (!withText) {
            slot.findViewById(R.id.tv_nick).setVisibility(View.GONE);
            slot.findViewById(R.id.tv_age).setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the slot's share of the row, so four slots always split
        // the width in quarters, even when empty.
        slot.setVisibility(View.INVISIBLE);
        // Width 0 with weight 1 gives each slot an equal share of the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        lp.gravity = Gravity.CENTER;
        row.addView(slot, lp);
        return slot;
    }

    private NetworkedCacheableImageView avatarOf(View slot) {
        return (NetworkedCacheableImageView) slot.findViewById(R.id.iv_user_head);
    }

    /**
     * A null or empty level hides the line; level "3" shows "守护Lv3".
     */
    void showProtectLevel(TextView view, String level) {
        if (TextUtils.isEmpty(level)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText("守护Lv" + level);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing without an avatar view; otherwise loads the avatar, sets the nick and the sex
     * icon when those views are given, and makes the avatar open the user. Any sex other than
     * "female", null included, gets the male icon.
     */
    void bindUser(int index, final User user, NetworkedCacheableImageView avatar, ImageView sexIcon, TextView name) {
        if (avatar == null) {
            return;
        }
        loadAvatar(avatar, user.getmAvatar());
        if (name != null) {
            name.setText(user.getNick());
        }
        if (sexIcon != null) {
            sexIcon.setImageResource("female".equals(user.getSex()) ? R.drawable.yy_gerenzhuye_icon_nv : R.drawable.yy_gerenzhuye_icon_nan);
        }
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUser(user.getJid());
            }
        });
    }

    /**
     * The fan version of bindUser: avatar and click only.
     */
    void bindMemberAvatar(final User user, NetworkedCacheableImageView avatar) {
        if (avatar == null) {
            return;
        }
        loadAvatar(avatar, user.getmAvatar());
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUser(user.getJid());
            }
        });
    }

    /**
     * Sworn avatars only load the picture; no click is attached, so a sworn member opens no
     * profile.
     */
    void bindFellowAvatar(int index, String avatarId, NetworkedCacheableImageView avatar) {
        if (avatar != null) {
            loadAvatar(avatar, avatarId);
        }
    }

    /**
     * An empty avatar id falls back to the male icon; otherwise the id passes through
     * App.getBareFileId before loading.
     */
    private void loadAvatar(NetworkedCacheableImageView view, String avatarId) {
        if (TextUtils.isEmpty(avatarId)) {
            view.setImageResource(R.drawable.yy_gerenzhuye_icon_nan);
        } else {
            view.loadImage(App.getBareFileId(avatarId));
        }
    }

    /**
     * Empty jids and my own jid are ignored; otherwise a User with only the jid set goes as "user"
     * to NewFriendInfo.
     */
    private void openUser(String jid) {
        if (TextUtils.isEmpty(jid) || jid.equals(App.myVcard.getJid())) {
            return;
        }
        User u = new User();
        u.setJid(jid);
        Intent intent = new Intent(this, NewFriendInfo.class);
        intent.putExtra("user", u);
        startMyActivity(intent);
    }
}
