/*
 * Shows an entrance card for an org master: a background, avatar, pet, flag, rank title and
 * description lines. Each constructor inflates the layout straight into this view and caches the
 * children. onFinishInflate then starts every entrance animation and schedules an OrgMasterStarter
 * for 3000 ms later. setTweet fills the views from a Tweet. Its animate code goes through
 * setOrgRank(Tweet) to choose the arrival text and flag image, and that method calls
 * setOrgRank(int) to tag the rank view and refresh it.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.view.CbyTextView;
import com.elvavan.cnmeach.common.view.StaggeredAnimator;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.piazza.Tweet;
import com.daimajia.androidanimations.library.YoYo;
import com.makeramen.roundedimageview.RoundedImageView;

public class OrgMasterAnimView extends RelativeLayout {

    YoYo.AnimatorCallback animCallback;
    private ImageView bgView;
    private RoundedImageView avatarView;
    private ImageView petView;
    private ImageView flagView;
    private LinearLayout topDesLayout;
    private LinearLayout bottomDesLayout;
    private CbyTextView rankView;
    private RelativeLayout flagColorLayout;
    private TextView flagNameView;//旗帜名称
    private TextView orgNameView;
    private TextView comingView;
    private TextView masterNameView;//族长姓名

    public OrgMasterAnimView(Context context) {
        super(context);
        initViews();
    }

    public OrgMasterAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrgMasterAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as the root adds the children directly and keeps their XML
        // layout parameters, so every field below is set as soon as any constructor returns.
        View.inflate(getContext(), R.layout.org_master_anim, this);
        bgView = (ImageView) findViewById(R.id.iv_bg);
        petView = (ImageView) findViewById(R.id.iv_pet);
        flagView = (ImageView) findViewById(R.id.iv_flag);
        avatarView = (RoundedImageView) findViewById(R.id.iv_avatar);
        topDesLayout = (LinearLayout) findViewById(R.id.ll_des_top);
        bottomDesLayout = (LinearLayout) findViewById(R.id.ll_des_bottom);
        rankView = (CbyTextView) findViewById(R.id.tv_org_rank);
        flagColorLayout = (RelativeLayout) findViewById(R.id.rl_flag_color);
        flagNameView = (TextView) findViewById(R.id.tv_flag_name);
        orgNameView = (TextView) findViewById(R.id.tv_org_name);
        comingView = (TextView) findViewById(R.id.tv_org_master_coming);
        masterNameView = (TextView) findViewById(R.id.tv_org_master_name);
    }

    /**
     * Ranks 1 to 5 store the matching tag on the rank view; for example, 4 gives
     * "gc_banghui_biaoti_4". Any other rank keeps the earlier tag. In every case the rank view's
     * onFinishInflate is then called again, so whatever that method does runs with the current
     * tag.
     */
    private void setOrgRank(int rank) {
        switch (rank) {
            case 1:
                rankView.setTag("gc_banghui_biaoti_1");
                break;
            case 2:
                rankView.setTag("gc_banghui_biaoti_2");
                break;
            case 3:
                rankView.setTag("gc_banghui_biaoti_3");
                break;
            case 4:
                rankView.setTag("gc_banghui_biaoti_4");
                break;
            case 5:
                rankView.setTag("gc_banghui_biaoti_5");
                break;
        }
        rankView.onFinishInflate();
    }


    /**
     * Avatar, pet and both description layouts all start at once and run for 500 ms. The flag
     * waits 200 ms and then runs for 300 ms, so all five YoYo animations finish by 500 ms, while
     * bgView plays rotate_always on its own.
     */
    private void startAnimations() {
        bgView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_always));
        YoYo.with(new SlideUpFadeAnimator())
                .duration(500)
                .delay(0)
                .interpolate(new LinearInterpolator())
                .playOn(avatarView);
        YoYo.with(new FadeInAnimator())
                .duration(500)
                .delay(0)
                .interpolate(new LinearInterpolator())
                .playOn(petView);
        YoYo.with(new SlideDiagonalFadeAnimator())
                .duration(300)
                .delay(200)
                .interpolate(new LinearInterpolator())
                .playOn(flagView);
        YoYo.with(new SlideUpAnimator())
                .duration(500)
                .delay(0)
                .interpolate(new LinearInterpolator())
                .playOn(topDesLayout);
        YoYo.with(new SlideUpAnimator())
                .duration(500)
                .delay(0)
                .interpolate(new LinearInterpolator())
                .playOn(bottomDesLayout);
        // StaggeredAnimator is given this view and the text_anim id for its entrance animation,
        // alongside the YoYo animations above.
        StaggeredAnimator.create().playEntranceAnimation(this, R.id.text_anim);
        // The 3000 ms delay counts from this call, which means from the end of inflation, not from
        // setTweet.
        postDelayed(new OrgMasterStarter(this), 3000);
    }

    /**
     * Runs when XML inflation completes, so the animations and the timer begin before any caller
     * has the view back to call setTweet.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        startAnimations();
    }

    /**
     * A null tweet leaves every view unchanged.
     */
    public void setTweet(Tweet tweet) {
        if (tweet != null) {
            String orgName = tweet.getOrgname();
            SafeParser.parseIntOrDefault(tweet.getOrgrank(), -1);
            String flagName = tweet.getOrgFlagName();
            // Concatenation turns the flag id into text so it can be compared as a string below; a
            // null id would become "null" and fall to the default branch.
            String orgFlagId = "" + tweet.getOrgFlagId();
            tweet.getOrgPosition();

            orgNameView.setText(orgName);
            setOrgRank(tweet);
            flagNameView.setText(flagName);

            // Flag id "1" maps to gc_banghui_2_tubiao and "3" to gc_banghui_3_tubiao; any other
            // id, "2" included, gets gc_banghui_1_tubiao.
            if (orgFlagId.equals("1")) {
                flagColorLayout.setBackgroundResource(R.drawable.gc_banghui_2_tubiao);
            } else if (orgFlagId.equals("3")) {
                flagColorLayout.setBackgroundResource(R.drawable.gc_banghui_3_tubiao);
            } else {
                flagColorLayout.setBackgroundResource(R.drawable.gc_banghui_1_tubiao);
            }

            // The avatar URL uses the prefix for false and the pet URL the prefix for true, each
            // followed by the file id as the tweet gives it.
            App.displayImage(NetworkedCacheableImageView.getImageUrlPrefix(false) + tweet.getAvatar(), avatarView);
            masterNameView.setText(tweet.getNick());

            // Setting GONE when there is no pet file id clears a pet left from an earlier tweet
            // when the view is reused.
            if (!TextUtils.isEmpty(tweet.getPet_fileid())) {
                petView.setVisibility(VISIBLE);
                App.displayImage(NetworkedCacheableImageView.getImageUrlPrefix(true) + tweet.getPet_fileid(), petView);
            }else{
                petView.setVisibility(GONE);
            }
        }

    }

    

    /**
     * The top description layout is reset to wrap-content and made VISIBLE before the switch
     * because case 307 shrinks it to 1 px and hides it; without the reset, a later tweet would
     * stay collapsed. Codes 301 to 306 come in pairs by rank: odd codes use org_master_coming and
     * even codes use org_master_coming_2. For example, 304 gives rank 2, coming_2 and flag 2. Any
     * other code changes nothing beyond the reset.
     */
    private void setOrgRank(Tweet tweet) {
        // This cast requires ll_des_top's parent in the layout to be a RelativeLayout.
        LayoutParams params = (LayoutParams) topDesLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        topDesLayout.setLayoutParams(params);
        topDesLayout.setVisibility(VISIBLE);

        switch (tweet.getAnimate()) {
            case 301:
                setOrgRank(1);
                comingView.setText(getResources().getString(R.string.org_master_coming));
                flagView.setImageResource(R.drawable.gc_banghui_1_qizhi);
                break;
            case 302:
                setOrgRank(1);
                comingView.setText(getResources().getString(R.string.org_master_coming_2));
                flagView.setImageResource(R.drawable.gc_banghui_1_qizhi);
                break;
            case 303:
                setOrgRank(2);
                comingView.setText(getResources().getString(R.string.org_master_coming));
                flagView.setImageResource(R.drawable.gc_banghui_2_qizhi);
                break;
            case 304:
                setOrgRank(2);
                comingView.setText(getResources().getString(R.string.org_master_coming_2));
                flagView.setImageResource(R.drawable.gc_banghui_2_qizhi);
                break;
            case 305:
                setOrgRank(3);
                comingView.setText(getResources().getString(R.string.org_master_coming));
                flagView.setImageResource(R.drawable.gc_banghui_3_qizhi);
                break;
            case 306:
                setOrgRank(3);
                comingView.setText(getResources().getString(R.string.org_master_coming_2));
                flagView.setImageResource(R.drawable.gc_banghui_3_qizhi);
                break;
            // For code 307 the top layout keeps a 1 px height and goes INVISIBLE, so it still
            // takes part in layout. Position "1" gives rank 4 and flag 1, any other or empty
            // position gives rank 5 and flag 2, and the arrival text is cleared.
            case 307:
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = 1;
                topDesLayout.setLayoutParams(params);
                topDesLayout.setVisibility(INVISIBLE);
                String orgPosition = tweet.getOrgPosition();
                if (!TextUtils.isEmpty(orgPosition) && orgPosition.equals("1")) {//正族长
                    setOrgRank(4);
                    flagView.setImageResource(R.drawable.gc_banghui_1_qizhi);
                } else {
                    //副族长
                    setOrgRank(5);
                    flagView.setImageResource(R.drawable.gc_banghui_2_qizhi);
                }
                comingView.setText("");
                break;
        }
        
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setAnimCallback(YoYo.AnimatorCallback animCallback) {
        this.animCallback = animCallback;
    }


}
