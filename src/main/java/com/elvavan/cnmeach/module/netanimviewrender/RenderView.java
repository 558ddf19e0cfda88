/*
 * Full-screen overlay that builds a scripted animation from one AnimViewConfig.List entry and
 * plays it. Constructors only copy their inputs (from a Tweet, a user and car, raw values or a
 * props name) into fields. onFinishInflate looks the entry up by props name or animation id, adds
 * one child view per configured part, scales the 750×1134 canvas to cover the screen and, when
 * playEntrance is set, starts the entrance. Posted helpers such as AnimEndListener,
 * DelayedHideTask, ShowHeadRunnable and StopPlayerRunnable read the package-visible fields to
 * continue the sequence. The ending paths stop musicPlayer and call FinishCallback.onFinish.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.anim.ZoomSlideIn;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.util.BgmSettings;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.Tweet;
import com.daimajia.androidanimations.library.YoYo;
import com.talrera.lib.media.MediaManager;
import com.talrera.lib.media.player.IMusicPlayerEngine;

import net.dalrira.Car;

public class RenderView extends RelativeLayout {

    /**
     * Canvas size in pixels: onMeasure reports exactly this size whatever the parent asks, and
     * part margins are laid out on this canvas before it is scaled.
     */
    public static final int MEASURED_WIDTH = 750;
    public static final int MEASURED_HEIGHT = 1134;

    /**
     * Holds the child built by the current part branch; the end of the addParts loop rotates it
     * and adds it.
     */
    View currentPartView = null;
    /**
     * Created only for a "sound" part outside preview and null otherwise, which is why every stop
     * call checks for null.
     */
    IMusicPlayerEngine musicPlayer;
    AnimViewConfig.List config;

    ImageView otherView;
    NetworkedCacheableImageView selfAvatarView;
    TextView textView;
    /**
     * Set in onFinishInflate to the factor that makes the canvas cover the screen.
     */
    float scale = 0f;

    int layoutX = 0;
    int layoutY = 0;

    private String animate;
    private String propsName;
    private String petFileId;
    private String avatar;
    private String otherAvatar;
    private String license;
    int screenWidth;
    int screenHeight;
    /**
     * True only when built from a Tweet.
     */
    boolean fromTweet;
    FinishCallback finishListener;
    private boolean playEntrance;
    private boolean isDanChe;
    private boolean isCopilot;
    private String userLink;
    private String copilotLink;
    private String carType;
    private boolean isPreview;
    /**
     * Selects which catalogue entries can match: with pathFlag set, only entries whose path is
     * "1"; without it, only the others.
     */
    private boolean pathFlag;
    private String petId;
    private ImageView smallFlyView;
    private ImageView bigFlyView;
    private View.OnClickListener clickListener;

    /**
     * A null tweet returns before any field is set; propsName then stays null, so onFinishInflate
     * looks up a null animation id, matches nothing and finishes at once.
     */
    public RenderView(Context context, Tweet tweet, FinishCallback finishListener) {
        super(context);
        if (tweet == null)
            return;

        // Concatenating with "" turns getAnimate's value into its string form before the empty
        // check.
        this.animate = nullToEmpty(tweet.getAnimate() + "");
        // propsName stays empty here, so onFinishInflate finds a Tweet's animation by animate id.
        this.propsName = nullToEmpty("");
        this.petFileId = nullToEmpty(tweet.getPet_fileid());
        this.avatar = nullToEmpty(tweet.getAvatar());
        this.otherAvatar = nullToEmpty(tweet.getOtherAvatar());
        this.license = nullToEmpty(tweet.getCarnum());
        this.screenWidth = App.screen_width;
        this.screenHeight = App.screen_height;
        this.finishListener = finishListener;
        this.playEntrance = true;
        this.fromTweet = true;
        // isDanChe is true only when isCopitop is empty, and isCopilot is false only when
        // isCopitop equals "true". Example: isCopitop "false" gives isDanChe false and isCopilot
        // true, so addParts uses text1.
        if(TextUtils.isEmpty(tweet.isCopitop)){
            this.isDanChe = true;
        } else{
            this.isDanChe = false;
        }
        if(!TextUtils.isEmpty(tweet.isCopitop) && tweet.isCopitop.equals("true")){
            this.isCopilot = false;
        } else{
            this.isCopilot = true;
        }
        this.userLink = nullToEmpty(tweet.getNick());
        this.copilotLink = nullToEmpty(tweet.getOtherNick());
        this.carType = nullToEmpty(tweet.getCarnum_type());
        this.isPreview = false;
        this.pathFlag = false;
        this.petId = nullToEmpty(tweet.getUser_petid());
    }

    /**
     * Car preview: returns early with every field unset if car is null, and reads user's small
     * avatar, so user must not be null. isPreview leaves out text, pet and sound parts, and
     * pathFlag true limits matching to path "1" entries.
     */
    public RenderView(Context context, User user, Car car, int screenWidth, int screenHeight, FinishCallback finishListener, View.OnClickListener clickListener) {
        super(context);
        if (car == null)
            return;
        this.animate = nullToEmpty("");
        this.propsName = nullToEmpty(car.getcName());
        this.petFileId = nullToEmpty("");
        this.avatar = nullToEmpty(user.getSmall_avatar());
        this.otherAvatar = nullToEmpty("");
        this.license = nullToEmpty(car.getCarnum());
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.fromTweet = false;
        this.finishListener = finishListener;
        this.playEntrance = false;
        // getcName must not be null here, since equals is called on it; only "CAR_DANCHE" sets
        // isDanChe.
        if(car.getcName().equals("CAR_DANCHE")){
            this.isDanChe = true;
        } else{
            this.isDanChe = false;
        }
        if(!TextUtils.isEmpty(car.getIs_copilot()) && car.getIs_copilot().equals("true")){
            this.isCopilot = false;
        } else{
            this.isCopilot = true;
        }
        this.userLink = nullToEmpty(car.getNick());
        this.copilotLink = nullToEmpty(car.getVicenick());
        this.carType = nullToEmpty(car.getCarnum_type());
        this.isPreview = true;
        this.pathFlag = true;
        this.petId = nullToEmpty("");
        this.clickListener = clickListener;
    }

    /**
     * Copies every argument as given, with no null-to-empty conversion; fromTweet and
     * clickListener keep their defaults. addParts calls equals on carType and passes userLink,
     * copilotLink and license to replaceAll, so those arguments must not be null when the matching
     * parts are present.
     */
    public RenderView(Context context,String animate,String propsName,
            String petFileId,String avatar,String otherAvatar,String license,
            int screenWidth,int screenHeight, FinishCallback finishListener,boolean playEntrance,
            boolean isDanChe,boolean isCopilot,String userLink,String copilotLink,String carType,
            boolean isPreview,boolean pathFlag,String petId) {
        super(context);
        this.animate = animate;
        this.propsName = propsName;
        this.petFileId = petFileId;
        this.avatar = avatar;
        this.otherAvatar = otherAvatar;
        this.license = license;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.finishListener = finishListener;
        this.playEntrance = playEntrance;
        this.isDanChe = isDanChe;
        this.isCopilot = isCopilot;
        this.userLink = userLink;
        this.copilotLink = copilotLink;
        this.carType = carType;
        this.isPreview = isPreview;
        this.pathFlag = pathFlag;
        this.petId = petId;
    }

    /**
     * Props-name preview: an empty propsName returns early and leaves it null, so onFinishInflate
     * takes the id path with a null id and finishes. Otherwise no avatars, license or caption are
     * set, and the caller chooses pathFlag.
     */
    public RenderView(Context context,String propsName, int screenWidth, int screenHeight, boolean pathFlag, FinishCallback finishListener, View.OnClickListener clickListener) {
        super(context);
        if (TextUtils.isEmpty(propsName))
            return;
        this.fromTweet = false;
        this.animate = nullToEmpty("");
        this.propsName = nullToEmpty(propsName);
        this.petFileId = nullToEmpty("");
        this.avatar = nullToEmpty("");
        this.otherAvatar = nullToEmpty("");
        this.license = nullToEmpty("");
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.finishListener = finishListener;
        this.playEntrance = false;
        this.isDanChe = false;
        this.isCopilot = false;
        this.userLink = nullToEmpty("");
        this.copilotLink = nullToEmpty("");
        this.carType = nullToEmpty("");
        this.isPreview = true;
        this.pathFlag = pathFlag;
        this.petId = nullToEmpty("");
        this.clickListener = clickListener;
    }

    /**
     * Turns null as well as "" into "", so later equals and replaceAll calls receive a non-null
     * string.
     */
    private String nullToEmpty(String arg){
        return TextUtils.isEmpty(arg) ? "" : arg;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // super still runs so that the children are measured before the fixed size replaces the
        // layout's own result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MEASURED_WIDTH, MEASURED_HEIGHT);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // A non-empty propsName takes priority; Tweet views leave it empty, so they are always
        // looked up by animate id.
        if(TextUtils.isEmpty(propsName)){
            config = findConfigByAniId(animate);
        }else {
            config = findConfigByPropsName(propsName);
        }
        // With no matching entry nothing is added: the view stops any player and calls onFinish at
        // once, so the caller is not left waiting for an animation that will never play.
        if (config == null) {
            try {
                if (musicPlayer != null)
                    musicPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (finishListener != null) {
                finishListener.onFinish();
            }
            return;
        }

        addParts(config);

        // Example: on a 1080×1920 screen, 1080/750 = 1.44 and 1920/1134 ≈ 1.693. max picks about
        // 1.693, so the canvas covers the screen vertically and overflows it horizontally.
        scale = Math.max(screenWidth / (float) MEASURED_WIDTH, screenHeight / (float) MEASURED_HEIGHT);

        if (playEntrance) {
            // Running ZoomSlideIn for only 1 ms applies its effect almost at once, before
            // playAnimation starts the real sequence.
            YoYo.with(new ZoomSlideIn(screenWidth, screenHeight))
                    .duration(1L)
                    .playOn(this);
            playAnimation(config);
        }
        // Pivoting on the centre of the measured size keeps the scaled canvas centred on the view
        // rather than growing from its top-left corner.
        com.nineoldandroids.view.ViewHelper.setPivotX(this, getMeasuredWidth() / 2f);
        com.nineoldandroids.view.ViewHelper.setPivotY(this, getMeasuredHeight() / 2f);
        this.setScaleX(scale);
        this.setScaleY(scale);
    }

    /**
     * Two sequences. Type "1": an 800 ms ZoomSlideIn, then AnimEndListener, a 2000 ms pause,
     * DelayedHideTask's slide-out and AnimFinishListener's finish. Any other type: hide the own
     * avatar, start the small-fly animation, show the head after 300 ms, attach the big-fly
     * animation and finish through StopPlayerRunnable after 2000 ms.
     */
    private void playAnimation(AnimViewConfig.List aniItem) {
        if(aniItem.ani_type_id.equals("1")){
            YoYo.with(new ZoomSlideIn(screenWidth, screenHeight))
                    .duration(800L)
                    .onEnd(new AnimEndListener(this))
                    .playOn(this);
        }else{
            try {
                try {
                    // selfAvatarView exists only if a "myself" part with a non-empty avatar was
                    // added, so it may be null; this inner catch lets the fly animations still
                    // start.
                    selfAvatarView.setVisibility(INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnimationUtils.startAnimation(smallFlyView, AnimationUtils.getSmallFlyAnimation());
                postDelayed(new ShowHeadRunnable(this), 300);
                bigFlyView.setAnimation(AnimationUtils.getBigFlyAnimation());
                postDelayed(new StopPlayerRunnable(this), 2000);
            } catch (Exception e) {
                // Any failure in this sequence, such as a missing big-fly view, ends the show at
                // once: music stops and onFinish is called.
                try {
                    if (musicPlayer != null)
                        musicPlayer.stop();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (finishListener != null)
                    finishListener.onFinish();
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one child per part in config order, so later parts draw above earlier ones. A
     * continue skips both the rotation and the addView at the end of the loop, so a skipped part
     * adds nothing. x and y become left and top margins on the canvas.
     */
    private void addParts(AnimViewConfig.List config) {
        currentPartView = null;
        layoutX = 0;
        layoutY = 0;
        for (AnimViewConfig.List.Part part : config.part) {
            // Fresh params for each part; an empty x or y leaves that margin at 0, and a
            // non-numeric one throws NumberFormatException out of addParts.
            RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (!TextUtils.isEmpty(part.x)) {
                params.leftMargin = Integer.parseInt(part.x);
            }
            if (!TextUtils.isEmpty(part.y)) {
                // y is raised by App.dip2px(50) pixels; for example, if that returns 150, a y of
                // "400" gives a topMargin of 250.
                params.topMargin = Integer.parseInt(part.y) - App.dip2px(50);
            }
            if (part.part.equals("text")) {
                // Captions are left out of previews; otherwise a fixed 150 px left margin and 450
                // px width replace the configured x.
                if(isPreview) continue;
                params.leftMargin = 150;
                params.width = 450;
                currentPartView = this.textView = new TextView(getContext());
                textView.setTextSize(10);
                textView.setTextColor(Color.parseColor("#ff9f00"));
                // Template choice: text3 when isDanChe, otherwise text1 when isCopilot, otherwise
                // text2. In each, the {$user_link}, {$copilot_link} and {$license} placeholders
                // are replaced; the patterns escape the braces and dollar sign because replaceAll
                // takes a regex.
                if(isDanChe){
                    String initStr = config.text3.replaceAll("\\{\\$user_link\\}",userLink);
                    initStr = initStr.replaceAll("\\{\\$copilot_link\\}",copilotLink);
                    textView.setText(initStr.replaceAll("\\{\\$license\\}",license));
                }else if(isCopilot){
                    String initStr = config.text1.replaceAll("\\{\\$user_link\\}",userLink);
                    initStr = initStr.replaceAll("\\{\\$copilot_link\\}",copilotLink);
                    textView.setText(initStr.replaceAll("\\{\\$license\\}",license));
                }else {
                    String initStr = config.text2.replaceAll("\\{\\$user_link\\}",userLink);
                    initStr = initStr.replaceAll("\\{\\$copilot_link\\}",copilotLink);
                    textView.setText(initStr.replaceAll("\\{\\$license\\}",license));
                }
                // The caption starts hidden; TextGravityRunnable centres it after 200 ms and
                // ShowTextRunnable reveals it after 1500 ms.
                textView.setVisibility(INVISIBLE);
                textView.postDelayed(new ShowTextRunnable(this), 1500);
                textView.postDelayed(new TextGravityRunnable(this), 200);
            } else if (part.part.equals("pet")) {
                // A pet is shown only outside preview, when petId is set and equals this part's
                // val and a pet file id exists; it loads at 100×100.
                if(isPreview || TextUtils.isEmpty(petId) || !petId.equals(part.val) || TextUtils.isEmpty(petFileId)) continue;
                NetworkedCacheableImageView pet = new NetworkedCacheableImageView(getContext());
                params.width = params.height = 100;
                currentPartView = pet;
                pet.loadImage(petFileId, true);
            } else if (part.part.equals("other")) {
                try {
                    otherView = new ImageView(getContext());
                    currentPartView = otherView;
                    // Each comma-separated file name becomes one frame of a looping animation,
                    // shown for 200 ms; for example, "a.png,b.png" gives a 400 ms loop.
                    String[] files = part.filename.split(",");
                    AnimationDrawable animationDrawable = new AnimationDrawable();
                    animationDrawable.setOneShot(false);
                    for (String filename : files) {
                        animationDrawable.addFrame(loadFrame(filename), 200);
                    }
                    otherView.setBackground(animationDrawable);
                    ((AnimationDrawable) otherView.getBackground()).start();
                    if (clickListener != null)
                        otherView.setOnClickListener(clickListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (part.part.equals("license")) {
                if(TextUtils.isEmpty(license)) continue;
                TextView licenseView = new TextView(getContext());
                currentPartView = licenseView;
                licenseView.setGravity(Gravity.CENTER);
                String[] files = part.filename.split(",");
                // carType "1" picks the first file name and any other value picks the second, so
                // filename needs two entries unless carType is "1".
                if(carType.equals("1")){
                    licenseView.setBackground(loadFrame(files[0]));
                }
                else{
                    licenseView.setBackground(loadFrame(files[1]));
                }
                licenseView.setTextSize(6);
                licenseView.setText(license);
            } else if (part.part.equals("myself")) {
                if(TextUtils.isEmpty(avatar)) continue;
                selfAvatarView = new NetworkedCacheableImageView(getContext());
                currentPartView = selfAvatarView;
                // Avatars are 130 px square for any animation type other than "1" and 70 px for
                // type "1".
                if(!config.ani_type_id.equals("1")) {
                    params.width = params.height = 130;
                }
                else{
                    params.width = params.height = 70;
                }
                selfAvatarView.loadImage(avatar);
            } else if (part.part.equals("otherhead")) {
                if(TextUtils.isEmpty(otherAvatar)) continue;
                NetworkedCacheableImageView otherheadView = new NetworkedCacheableImageView(getContext());
                currentPartView = otherheadView;
                if(!config.ani_type_id.equals("1")) {
                    params.width = params.height = 130;
                }
                else{
                    params.width = params.height = 70;
                }
                otherheadView.loadImage(otherAvatar);
            } else if (part.part.equals("smallfly")) {
                // Same frame loop as the "other" part, but with no try block, so an exception here
                // leaves addParts.
                smallFlyView = new ImageView(getContext());
                currentPartView = smallFlyView;
                String[] files = part.filename.split(",");
                AnimationDrawable animationDrawable = new AnimationDrawable();
                animationDrawable.setOneShot(false);
                for (String filename : files) {
                    animationDrawable.addFrame(loadFrame(filename), 200);
                }
                smallFlyView.setBackground(animationDrawable);
                ((AnimationDrawable)smallFlyView.getBackground()).start();
                if (clickListener != null)
                    smallFlyView.setOnClickListener(clickListener);
            } else if (part.part.equals("bigfly")) {
                // Builds the view that playAnimation attaches the big-fly animation to; it is
                // built in the same way as the small-fly view.
                bigFlyView = new ImageView(getContext());
                currentPartView = bigFlyView;
                String[] files = part.filename.split(",");
                AnimationDrawable animationDrawable = new AnimationDrawable();
                animationDrawable.setOneShot(false);
                for (String filename : files) {
                    animationDrawable.addFrame(loadFrame(filename), 200);
                }
                bigFlyView.setBackground(animationDrawable);
                ((AnimationDrawable)bigFlyView.getBackground()).start();
                if (clickListener != null)
                    bigFlyView.setOnClickListener(clickListener);
            } else if (part.part.equals("sound")) {
                // The player is created whenever this is not a preview, even when the BGM setting
                // keeps it silent, and the end paths stop it if it exists.
                if (!isPreview) {
                    musicPlayer = MediaManager.createMusicPlayer(getContext(), new MusicCallbackAdapter(this));

                    if (BgmSettings.isPlazaMagicBgmOn()) {
                        musicPlayer.play(getFramePath(part.filename));
                    }
                }
                // A sound part adds no view, so it skips both the rotation and addView.
                continue;
            }
            // Rotates about the top-left corner by deg degrees; a malformed deg string is printed
            // and the part is added without rotation.
            try {
                currentPartView.setPivotX(0);
                currentPartView.setPivotY(0);
                currentPartView.setRotation(Float.parseFloat(part.deg));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            addView(currentPartView, params);
        }
    }

    private Drawable loadFrame(String filename) {
        // decodeFile returns null for a missing or undecodable file, and the drawable is built
        // around that null.
        Bitmap bitmap = BitmapFactory.decodeFile(getFramePath(filename));
        return new BitmapDrawable(getResources(), bitmap);
    }

    @NonNull
    private String getFramePath(String filename) {
        // Depends on config, so it works only once config is assigned. Example: ani_id "12" with
        // filename "a.png" gives the external storage path followed by /.downanimview/12/a.png.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/.downanimview/" + config.ani_id + "/" + filename;
    }

    /**
     * Returns the first entry whose ani_id matches and whose path fits pathFlag, or null if none
     * does. An exception, such as a null list or field, stops music, calls onFinish and also
     * returns null.
     */
    private AnimViewConfig.List findConfigByAniId(String aniId) {
        try{
            for (AnimViewConfig.List list1 : AnimViewConfig.getAnimViewConfigInstance().list) {
                if (list1.ani_id.equals(aniId)) {
                    // entries with path "1" only match when pathFlag is set, others only when it is not
                    if(list1.path.equals("1")){
                        if(pathFlag) {
                            return list1;
                        }
                    }else{
                        if(!pathFlag) {
                            return list1;
                        }
                    }
                }
            }
        }catch (Exception e){
            try {
                if (musicPlayer != null)
                    musicPlayer.stop();
            } catch (Exception ex) {
                e.printStackTrace();
            }
            if (finishListener != null)
                finishListener.onFinish();
            e.printStackTrace();
        }
        return null;

    }
    /**
     * Same matching rule as findConfigByAniId, but compares props_name; a matching entry with the
     * wrong path kind is passed over.
     */
    private AnimViewConfig.List findConfigByPropsName(String propsName) {
        try{
            for (AnimViewConfig.List list1 : AnimViewConfig.getAnimViewConfigInstance().list) {
                if (list1.props_name.equals(propsName)) {
                    if(list1.path.equals("1")){
                        if(pathFlag) {
                            return list1;
                        }
                    }else{
                        if(!pathFlag) {
                            return list1;
                        }
                    }
                }
            }
        }catch (Exception e){
            try {
                if (musicPlayer != null)
                    musicPlayer.stop();
            } catch (Exception ex) {
                e.printStackTrace();
            }
            if (finishListener != null)
                finishListener.onFinish();
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Told when the animation sequence ends or cannot start.
     */
    public interface FinishCallback {
        public void onFinish();
    }

}
