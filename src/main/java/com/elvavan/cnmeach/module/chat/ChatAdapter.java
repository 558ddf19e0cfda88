/*
 * Turns each Message in chatMsgUtil.totalMsgList into a ListView row, using a right-hand bubble
 * layout when the sender matches the user's own JID and a left-hand one otherwise. Binding a row
 * follows one path: the public getView hands off to the private getView, which either inflates a
 * new row through findViewIds or resets a reused row through reductionrValueByHolder, and then
 * fillVal dispatches on the message's url or type to one fill method. These methods share state
 * through fields, so call order matters. The isFromMe field must be set before fillVal runs, and
 * chatMsgUtil.preTimetemp carries the last shown time stamp from one bound row to the next. Voice
 * playback goes through voicePlayAndStop, processingWhetherDownload and clickOrientation, which
 * are reached through helper objects built with this adapter, and updateSingleRow redraws a single
 * visible row in place.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.ChatMsgUtil.ViewHolder;
import com.elvavan.cnmeach.common.util.DateUtils;
import com.elvavan.cnmeach.common.util.DensityUtil;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.SexIconUtils;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.view.BabushkaText;
import com.elvavan.cnmeach.common.view.ClickableColorSpan;
import com.elvavan.cnmeach.common.view.FamousIconHelper;
import com.elvavan.cnmeach.common.view.RunGigImageView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.gifplayer.GifMovieView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.talrera.lib.http.TalreraHttp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import net.dalrira.Ball;
import net.dalrira.ButtonInfo;
import net.dalrira.ChatFace;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.dalrira.Praise;

import pl.droidsonroids.gif.GifImageView;

/**
 * Adapter over the list owned by chatMsgUtil. It keeps no copy of that list, so getCount, getItem
 * and getView always read whatever chatMsgUtil.totalMsgList holds at the moment of the call.
 */
public class ChatAdapter extends BaseAdapter {
    private int currentHolderIndex;

    /**
     * Avatar file id most recently chosen by setAvatar. For a left message bound while
     * chatMsgUtil.user is null, setAvatar leaves this unassigned, so the value from the previous
     * bind is loaded.
     */
    private String fromAvatar;

    private static final int BUBBLE = 5;

    int currentNoViewIndex;
    int currentUnReadIndex;
    int currentNoReadIndex;
    String fromJid;

    /**
     * Gap in milliseconds that setTimeStamp needs before it shows a new stamp: 5 × 60 × 1000 =
     * 300000. A gap must be strictly larger, so 300000 ms hides the stamp and 300001 ms shows it.
     */
    private long showtimeInterval = 5 * 60 * 1000; // 5分钟

    /**
     * The activity used to read string resources and to start the user page in gotoUserPager.
     */
    final BaseActivity ctx;
    /**
     * Supplies the message list, the layout inflater, the handlers, the peer user, the audio
     * player and the ListView that the methods below read and write.
     */
    final ChatMsgUtil chatMsgUtil;



    public ChatAdapter(BaseActivity ctx, ChatMsgUtil chatMsgUtil) {
        this.ctx = ctx;
        this.chatMsgUtil = chatMsgUtil;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView asks for no views until chatMsgUtil
        // fills the list.
        return chatMsgUtil.totalMsgList == null ? 0 : chatMsgUtil.totalMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        // Needs a non-null list, which holds whenever getCount reported at least one row.
        return chatMsgUtil.totalMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    /**
     * Side of the message being bound, shared by the fill methods. getConvertView sets it when a
     * row is inflated and the private getView sets it again before fillVal. setAvatar,
     * setChatMargin, imageMsg, textMsg and dynamicMsg read it instead of recomputing it.
     */
    boolean isFromMe = false;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        // Any NullPointerException raised while the row is bound, for example from a widget a
        // layout lacks, is caught here, and the row comes back as null.
        try {
            v = getView(chatMsgUtil.totalMsgList.get(position), convertView, position);
        } catch (NullPointerException e) {
            v = null;
        }
        return v;
    }

    private String TAG = "ChatMsgUtil";

    /**
     * 填充对话气泡内容，提取方法，易于护理
     *
     * @param contents
     */
    private View getView(final Message contents, View convertView, int position) {
        // Builds or reuses the row for one message. A convertView is reused only when its holder's
        // side matches this message, and it is reset to a baseline before fillVal turns on the
        // widgets the message type needs.
        final ViewHolder viewHolder;

        View view = null;
        // isSameType compares only left against right, not message type. Because findViewIds looks
        // up every widget for both layouts, one holder can serve any message type on the same
        // side.
        if (!isSameType(convertView, contents)) {
            // 如果view不存在，或者需要再次填充文字，该方法调用
            viewHolder = chatMsgUtil.new ViewHolder();
            view = findViewIds(contents, viewHolder);
        } else {
            // 如果view存在，
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
            // The reset must come before fillVal. Each fill method only makes its own widgets
            // visible, so without the reset a reused row would still show the image, voice or gift
            // views of the message it held before.
            reductionrValueByHolder(viewHolder, view, contents);
        }

        // Recomputed here because a reused row skips getConvertView, which is the only other place
        // that sets isFromMe.
        isFromMe = isRightMessage(contents);
        // Stored on the holder so that the next isSameType call for this view compares against the
        // side it now shows. A newly inflated holder gets its side only here.
        viewHolder.isRightMessage = isRightMessage(contents);
        fillVal(contents, view, viewHolder, position);
        return view;
    }

    /**
     * Puts every holder widget into a neutral state. Content views are hidden, frame views such as
     * the avatar, time text and voice box are made visible again, texts are cleared, and listeners
     * that one type attaches are removed. The first three gif calls have no null check, so both
     * bubble layouts must contain gifView and gifImageView.
     */
    private void reductionrValueByHolder(ViewHolder viewHolder, View view, Message content) {
        if (viewHolder.chat_avatar != null) {
            viewHolder.chat_avatar.setVisibility(View.VISIBLE);
        }
        viewHolder.gifView.setMovie(null);
        viewHolder.gifView.setVisibility(View.GONE);
        viewHolder.gifImageView.setVisibility(View.GONE);

        if (viewHolder.chat_like_share_text != null) {
            viewHolder.chat_like_share_text.setVisibility(View.VISIBLE);
            viewHolder.chat_like_share_text.setText("");
        }

        if (viewHolder.chat_text_layout != null) {
            viewHolder.chat_text_layout.setVisibility(View.GONE);
        }
        if (viewHolder.chat_time_txt != null) {
            viewHolder.chat_time_txt.setVisibility(View.VISIBLE);
            viewHolder.chat_time_txt.setText("");
        }

        if (viewHolder.chatImage != null) {
            viewHolder.chatImage.setVisibility(View.VISIBLE);
            viewHolder.chatImage.setImageDrawable(null);
            // imageMsg replaces these params with a fixed square, so they are put back to
            // wrap_content for a reused row whose new message is not an image.
            ViewGroup.LayoutParams layoutParams = viewHolder.chatImage.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.chatImage.setLayoutParams(layoutParams);
        }

        if (viewHolder.chatLike != null) {
            viewHolder.chatLike.setVisibility(View.GONE);
        }
        if (viewHolder.chat_like_content != null) {
            viewHolder.chat_like_content.setVisibility(View.GONE);
        }

        if (viewHolder.chatLikeBackText != null) {
            viewHolder.chatLikeBackText.setVisibility(View.VISIBLE);
            viewHolder.chatLikeBackText.setText("");
        }
        if (viewHolder.chatLikeImg != null) {
            viewHolder.chatLikeImg.setVisibility(View.VISIBLE);
        }
        if (viewHolder.chatLikeText != null) {
            viewHolder.chatLikeText.setVisibility(View.VISIBLE);
            viewHolder.chatLikeText.setText("");
        }
        if (viewHolder.chatText != null) {
            viewHolder.chatText.setVisibility(View.GONE);
            viewHolder.chatText.setText("");
        }
        if (viewHolder.chatVoice != null) {
            viewHolder.chatVoice.setVisibility(View.GONE);
        }
        if (viewHolder.chatVoice_bg_layout != null) {
            viewHolder.chatVoice_bg_layout.setVisibility(View.VISIBLE);
        }

        if (viewHolder.chatVoiceImage != null) {
            viewHolder.chatVoiceImage.setVisibility(View.VISIBLE);
        }
        if (viewHolder.dynamic != null) {
            viewHolder.dynamic.setVisibility(View.GONE);
        }
        if (viewHolder.edit_person_intro_layout != null) {
            viewHolder.edit_person_intro_layout.setVisibility(View.GONE);
        }
        if (viewHolder.face_image != null) {
            viewHolder.face_image.setVisibility(View.GONE);
        }
        if (viewHolder.face_image_bg != null) {
            viewHolder.face_image_bg.setVisibility(View.VISIBLE);
        }
        if (viewHolder.gifView != null) {
            viewHolder.gifView.setVisibility(View.GONE);
        }
        if (viewHolder.imagenoreadImage != null) {
            viewHolder.imagenoreadImage.setVisibility(View.GONE);
        }
        if (viewHolder.iv_famous != null) {
            viewHolder.iv_famous.setVisibility(View.GONE);
        }
        if (viewHolder.layout_limit_money != null) {
            viewHolder.layout_limit_money.setVisibility(View.GONE);
        }
        if (viewHolder.magic_face_play != null) {
            viewHolder.magic_face_play.setVisibility(View.GONE);
        }
        if (viewHolder.progress != null) {
            viewHolder.progress.setVisibility(View.GONE);
        }
        if (viewHolder.runGamegifView != null) {
            viewHolder.runGamegifView.setVisibility(View.GONE);
        }
        if (viewHolder.timetemp != null) {
            viewHolder.timetemp.setVisibility(View.VISIBLE);
        }
        if (viewHolder.txt_limit_money != null) {
            viewHolder.txt_limit_money.setVisibility(View.VISIBLE);
        }
        if (viewHolder.txt_not_show_again != null) {
            viewHolder.txt_not_show_again.setVisibility(View.VISIBLE);
        }
        if (viewHolder.voicenoreadImage != null) {
            viewHolder.voicenoreadImage.setVisibility(View.VISIBLE);
        }

        if (viewHolder.ll_ball_desc != null) {
            // setBallDesc attaches a listener here, and it is removed so that a reused row with
            // another message type does not keep reacting to taps.
            viewHolder.ll_ball_desc.setOnClickListener(null);
            viewHolder.ll_ball_desc.setVisibility(View.GONE);
        }
        if (viewHolder.ll_mini_userinfo != null) {
            viewHolder.ll_mini_userinfo.setVisibility(View.GONE);
        }
        if(viewHolder.tv_interest_setting_tip!=null){
            viewHolder.tv_interest_setting_tip.setVisibility(View.GONE);
        }

        if(viewHolder.btn_re_play != null) {
            viewHolder.btn_re_play.setVisibility(View.GONE);
        }

        if (viewHolder.rl_chat_body != null) {
            viewHolder.rl_chat_body.setVisibility(View.VISIBLE);
        }

        // faceMsg clears the background of this layout. Only right-hand rows get their box
        // drawable restored here.
        view.findViewById(R.id.chat_image_layout).setVisibility(View.GONE);

        if (isRightMessage(content)) {
            view.findViewById(R.id.chat_image_layout).setBackgroundResource(
                    R.drawable.chat_record_box2);
        }

    }

    /**
     * Reads the tag as a ViewHolder, so every convertView handed in must have been built by
     * findViewIds. A null convertView always counts as a different type.
     */
    private boolean isSameType(View convertView, Message content) {
        // 判断是否是同一类型
        return (convertView != null && (((ViewHolder) convertView.getTag()).isRightMessage == isRightMessage(content)));
    }

    /**
     * Order of steps: the safety tip is wired first, then the avatar (except for type 50, which
     * hides it), then the time stamp. After that the content is filled, either as a downloadable
     * gif face or through one fill method chosen by type. Finally the row-level click listeners
     * are attached. Type 35 returns early and so never gets those row listeners.
     */
    private void fillVal(final Message content, View view, ViewHolder viewHolder, int position) {
        safetyTips(viewHolder);
        if (content.getType() != 50) {
            viewHolder.chat_avatar.setVisibility(View.VISIBLE);
            setAvatar(content, viewHolder);
        } else {
            viewHolder.chat_avatar.setVisibility(View.GONE);
        }

        setTimeStamp(content, viewHolder);
        viewHolder.dynamic.setVisibility(View.GONE);

        // A url of "face_gif" is checked before the type dispatch, so such a message never reaches
        // the type branches below, whatever its type.
        if (!TextUtils.isEmpty(content.url) && content.url.equals("face_gif")) {
            view.findViewById(R.id.chat_image_layout).setVisibility(View.VISIBLE);
            ChatFace chatFace = content.getChatFace();
            String fileid = chatFace.getFileid();
            String name = chatFace.getName();
            viewHolder.gifImageView.setVisibility(View.VISIBLE);
            // The expected local file is external storage + "/.faces/" + face name + "/up/" +
            // fileid. For example, name "a" and fileid "b" give <storage>/.faces/a/up/b.
            File facesDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/.faces/");
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/.faces/" + chatFace.getName() + "/up/" + fileid);
            // This cast requires chatMsgUtil.ctx to be a ChatMain. The instanceof check near the
            // end of fillVal does not cover this line.
            viewHolder.gifImageView.setOnLongClickListener(((ChatMain) chatMsgUtil.ctx)
                    .addMsgLongClickListener(content, viewHolder.gifImageView, position));
            viewHolder.gifImageView.setTag(file.getAbsolutePath());
            if (isFromMe) {
                // The gif is shown as a square one third of the screen width on each side, for
                // example 360 × 360 px on a 1080 px wide screen, aligned to the bubble's side.
                viewHolder.gifImageView.setLayoutParams(new FrameLayout.LayoutParams(
                        App.screen_width / 3, App.screen_width / 3, Gravity.RIGHT));
            } else {
                viewHolder.gifImageView.setLayoutParams(new FrameLayout.LayoutParams(
                        App.screen_width / 3, App.screen_width / 3, Gravity.LEFT));
            }

            // Playing and downloading happen only when the canonical path stays under the faces
            // directory. A name or fileid whose ".." parts resolve outside it is ignored, and the
            // row keeps an empty gif view.
            if (isInsideDir(facesDir, file)) {
                if (file.exists()) {
                    // Playback is posted to the view's message queue rather than run inline in the
                    // bind. The runnable gets the holder and file it needs.
                    viewHolder.gifImageView.post(new GifPlayRunnable(this,viewHolder,file));
                } else {
                    // If the file is missing, it is downloaded from the gif url into the same
                    // ".faces/<name>/up" directory under the fileid as its file name, so the next
                    // bind finds it at the path built above.
                    TalreraHttp.createHttp().download(
                            getGifImageUrl(fileid),
                            Environment.getExternalStorageDirectory().getAbsolutePath() + "/.faces/"
                                    + name + "/up", fileid, true, false, new GifDownloadListener(this,viewHolder,file));
                }
            }
        } else {
            // The types are matched by their plain numeric value and each goes to its own fill
            // method. Type 22 has no fill method and hides the whole row instead.
            if (content.getType() == 35) {
                dynamicMsg(content, viewHolder);
                return;
            } else if (content.getType() == 0 || content.getType() == 10) {
                textMsg(content, viewHolder);
            } else if (content.getType() == 3) {
                imageMsg(content, view, viewHolder, position);
            } else if (content.getType() == 1) {
                audioMsg(content, viewHolder, position);
            } else if (content.getType() == 13) {
                praiseMsg(content, viewHolder);
            } else if (content.getType() == 14) {
                giftMsg(content, viewHolder);
            } else if (content.getType() == 21) {
                giftTimer(content, viewHolder);
            } else if (content.getType() == 22) {
                view.setVisibility(View.GONE);
            } else if (content.getType() == 26) {
                faceMsg(content, view, viewHolder);
            } else if (content.getType() == 24) {
                gameMsg(content, view, viewHolder);
            } else if (content.getType() == 19) {
                pickingUpByBall(content, viewHolder);
            } else if (content.getType() == 47) {
                shareChatBarMsg(content, viewHolder);
            } else if (content.getType() == 49) {
                setBallDesc(content, viewHolder);
            } else if (content.getType() == 50) {
                setMiniCardInfo(content, viewHolder);
            } else if ("face_gif".equals(content.chatType)) {

            }
        }

        // Long-press handling for the whole row is attached only when the context is a ChatMain.
        // The click listener below is shared by all rows through chatMsgUtil.
        if (chatMsgUtil.ctx instanceof ChatMain) {
            view.setOnLongClickListener(((ChatMain) chatMsgUtil.ctx).addMsgLongClickListener(
                    content, view, position));
        }

        view.setOnClickListener(chatMsgUtil.mOnClickListener);
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator is appended
     * so that a sibling such as "/sd/.facesX/a" does not pass as being inside "/sd/.faces". If
     * either path cannot be resolved, the IOException makes the answer false.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String base = baseDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Type 49: the normal bubble body is replaced by the ball description block. The head image is
     * the peer user's avatar, or the default drawable when no user is loaded, and the message body
     * is the description text.
     */
    private void setBallDesc(Message content, ViewHolder viewHolder) {

        viewHolder.ll_ball_desc.setVisibility(View.VISIBLE);
        viewHolder.rl_chat_body.setVisibility(View.GONE);

        if (chatMsgUtil.user != null) {
            String imageFieldId = chatMsgUtil.user.getImageFileId();
            viewHolder.iv_ball_head.displayImage(App.getBareFileId(imageFieldId), App.roundImageDisplayOptions);
        } else {
            viewHolder.iv_ball_head.setImageResource(R.drawable.yuanliangwo);
        }

        viewHolder.ll_ball_desc.setOnClickListener(new UserClickListener(this));
        viewHolder.tv_ball_desc.setText(content.getBody());

    }

    /**
     * Type 50: mini user card. Like setBallDesc, it shows a default image when no user is
     * loaded.
     */
    private void setMiniCardInfo(final Message content, final ViewHolder viewHolder) {
        // 这里设置名片布局
        viewHolder.ll_mini_userinfo.setVisibility(View.VISIBLE);
        // The head image uses normal display options here, while setBallDesc uses round ones.
        if (chatMsgUtil.user != null) {
            viewHolder.iv_mini_userhead.displayImage(App.getBareFileId(chatMsgUtil.user.getImageFileId()), App.normalImageDisplayOptions);
        } else {
            viewHolder.iv_mini_userhead.setImageResource(R.drawable.yuanliangwo);
        }
        viewHolder.tv_mini_username.setText(content.getFromNick());
        SexIconUtils.setSexIcon(viewHolder.iv_mini_sex, content.getSex());
        SexIconUtils.setSexBackground(viewHolder.ll_mini_sex, content.getSex());
        viewHolder.tv_mini_age.setText(content.getAge());
        // The address line is province followed by city with no separator, for example "A" and "B"
        // give "AB". When the province is empty, only the tip icon is hidden and the address text
        // is not set.
        if (TextUtils.isEmpty(content.getProvince())) {
            viewHolder.iv_address_tip.setVisibility(View.GONE);
        } else {
            viewHolder.iv_address_tip.setVisibility(View.VISIBLE);
            viewHolder.tv_mini_address.setText(content.getProvince() + content.getCity());
        }

        // A simple card (body equal to url) has a single text. It is shown as the interest and the
        // recommendation line is hidden. A full card shows the body as the recommendation and the
        // url as the interest.
        if (isSimpleMiniCard(content)) {
            viewHolder.tv_recommend_body.setVisibility(View.GONE);
        } else {
            viewHolder.tv_recommend_body.setVisibility(View.VISIBLE);
            viewHolder.tv_recommend_body.setText(content.getBody());
        }
        // 老版本名片没有url中兴趣，需要判断一下
        if (isSimpleMiniCard(content)) {
            viewHolder.tv_mini_interest.setText(content.getBody());
        } else {
            viewHolder.tv_mini_interest.setText(content.url);
        }
        // The tip that links to interest settings appears when the user's own vcard is missing or
        // lists no interests.
        if (App.myVcard == null || App.myVcard.getInterests() == null || App.myVcard.getInterests().size() <= 0) {
            viewHolder.tv_interest_setting_tip.setVisibility(View.VISIBLE);
            String interestTip = "您还没有设置兴趣爱好，对方将收不到这条推送，也许会错过几百个有缘人。到我的资料中去设置";
            setSpannableText(viewHolder.tv_interest_setting_tip,interestTip);
        }else{
            viewHolder.tv_interest_setting_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the last three characters of the text a colored clickable span handled by
     * InterestClickListener. For a 40-character text the span covers 37 to 40. The text must have
     * at least three characters or setSpan fails on a negative start.
     */
    private void setSpannableText(TextView textView,String text){
        SpannableStringBuilder spanText = new SpannableStringBuilder(text);
        spanText.setSpan(new ClickableColorSpan(ctx.getResources().getColor(R.color.left_menu_tv_on),new InterestClickListener(this)), text.length() - 3 ,
                text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanText);
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod. The
        // transparent highlight stops the tapped span from showing a pressed background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }
    /**
     * @param content
     * @return true is old simple card ,only have one body
     */
    private boolean isSimpleMiniCard(Message content) {
        // True only when the body and url are both non-empty and equal. For example, body "hiking"
        // with url "hiking" is simple, while body "hi" with url "hiking", or an empty url, is not.
        return !(TextUtils.isEmpty(content.getBody()) || TextUtils.isEmpty(content.url) || !content
                .getBody().equals(content.url));
    }

    /**
     * Runs for every row on each bind. It sets the underlined "don't show again" text and a fresh
     * listener that is given this row's holder.
     */
    private void safetyTips(ViewHolder viewHolder) {
        viewHolder.txt_not_show_again.setText(Html.fromHtml("<u>"
                + chatMsgUtil.ctx.getString(R.string.string_no_show_again) + "</u>"));
        viewHolder.txt_not_show_again.setOnClickListener(new LimitMoneyClickListener(this,viewHolder));
    }

    /**
     * Type 47: shows the shared message text with smileys converted, plus an avatar that falls
     * back to the default drawable when BZAvatar is empty. The message url is stored as the tag of
     * chatLike next to its ChatbarClickListener.
     */
    private void shareChatBarMsg(Message content, ViewHolder viewHolder) {

        viewHolder.rl_chat_body.setVisibility(View.VISIBLE);
        viewHolder.chatLikeText.setText(App.smileyUtil.convertSmiley(content
                .getBody()));

        viewHolder.chat_like_content.setVisibility(View.VISIBLE);
        viewHolder.chatLike.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(content.BZAvatar)) {
            String fileId = content.BZAvatar;
            viewHolder.chatLikeImg.loadImage(fileId, false, 0,
                    "");
        } else {
            viewHolder.chatLikeImg
                    .setImageResource(R.drawable.yuanliangwo);
        }

        viewHolder.chatLike.setTag(content.url);
        viewHolder.chatLike.setOnClickListener(new ChatbarClickListener(this));
    }

    /**
     * Type 19: a reward from a ball. A null ball leaves the reset row with only the body visible.
     * When there is no yuanbao, gift url or gold, the reward block stays hidden.
     */
    private void pickingUpByBall(Message content, ViewHolder viewHolder) {

        viewHolder.rl_chat_body.setVisibility(View.VISIBLE);
        Ball b = content.getBall();
        if (b != null) {
            if (b.getYuanbao() <= 0
                    && TextDateUtils.isNullOrBlankString(b.getGiftUrl())
                    && TextDateUtils.isNullOrBlankString(b.getGold())) {
                viewHolder.chatLike.setVisibility(View.GONE);
            } else {

                viewHolder.chat_like_content.setVisibility(View.VISIBLE);
                viewHolder.chatLike.setVisibility(View.VISIBLE);

                String giftUrl = b.getGiftUrl();
                String gold = b.getGold();
                int yuanbao = b.getYuanbao();
                String giftid = b.getGiftid();
                // When only a gift id is known, the gift is looked up in the database. Its name,
                // experience and glamour are written back onto the Ball itself so that the text
                // below can read them, and numbers that fail to parse become 0.
                if (TextUtils.isEmpty(giftUrl) && !TextUtils.isEmpty(b.getGiftid())) {
                    Gifts gifts = App.dbUtil.loadCurGiftById(b.getGiftid());
                    if (gifts != null) {
                        giftUrl = gifts.getFileId();
                        b.setGiftName(gifts.getName());
                        b.setExperience(SafeParser.parseIntOrDefault(gifts.getExp(), 0));
                        b.setGlamour(SafeParser.parseIntOrDefault(gifts.getGlamour(), 0));
                    }
                }

                // Image precedence: the gift image first, then the gold coin icon when gold is
                // non-blank and not "0", then the silver coin icon when yuanbao > 0.
                if (!TextDateUtils.isNullOrBlankString(giftUrl)) {
                    viewHolder.chatLikeImg.loadGiftImage(giftUrl, false, gift_iv_round_index,
                            "ChatMain", false, false, true);
                } else {

                    if (!TextDateUtils.isNullOrBlankString(gold)
                            && !gold.equals("0")) {
                        viewHolder.chatLikeImg
                                .setImageResource(R.drawable.icon_gift_coinxx);
                    } else if (yuanbao > 0) {
                        viewHolder.chatLikeImg
                                .setImageResource(R.drawable.icon_silver_coinxx);
                    }
                }

                // The sender is compared with the raw own JID here, without stripMkTag. When it
                // matches, the congratulation names the gift, or else "<yuanbao><unit>", or else
                // "<gold><unit>". For example, yuanbao 5 with no gift url formats the
                // congratulation with "5" followed by the yuanbao unit string.
                if (b.getFromJid() != null
                        && b.getFromJid().equals(App.myVcard.getJid())) {
                    String words = null;
                    if (!TextDateUtils.isNullOrBlankString(giftUrl)) {
                        words = String.format(chatMsgUtil.ctx.getResources().getString(R.string.string_congratulation1), b.getGiftName());
                    } else if (yuanbao > 0) {
                        words = String.format(chatMsgUtil.ctx.getResources().getString(R.string.string_congratulation1), yuanbao + chatMsgUtil.ctx.getResources().getString(R.string.string_yuanbao));
                    } else {
                        words = String.format(chatMsgUtil.ctx.getResources().getString(R.string.string_congratulation1), b.getGold() + chatMsgUtil.ctx.getResources().getString(R.string.gold));
                    }
                    // The glamour and experience sentence is appended only when either value is
                    // positive, with glamour passed before experience to the format string.
                    if (b.getExperience() > 0 || b.getGlamour() > 0) {
                        words += String.format(chatMsgUtil.ctx.getResources().getString(R.string.string_congratulation3), b.getGlamour(), b.getExperience());
                    }
                    viewHolder.chatLikeText.setText(words);
                } else {
                    String message = null;
                    // For a ball not sent by the user, the text depends on whether it was thrown
                    // out and names the sender's nick.
                    if (b.isThrowOut()) {
                        message = String.format(chatMsgUtil.ctx.getResources().getString(R.string.string_send_award_tips), b.getFromNick());
                    } else {
                        message = String.format(chatMsgUtil.ctx.getResources().getString(R.string.string_get_award_tips), b.getFromNick());
                    }
                    viewHolder.chatLikeText.setText(message);
                }
            }
        }
    }

    /**
     * Type 24: a dice or morra game result drawn by runGamegifView. The subject has the form
     * "<gameType>-<value>", for example "1-3", which gives gameType "1" and a drawable id from
     * getGamePropRidByIdAndVal("1", "3"). A subject with fewer than two parts leaves the id at -1
     * and the game type null.
     */
    private void gameMsg(Message content, final View view, ViewHolder viewHolder) {
        viewHolder.rl_chat_body.setVisibility(View.VISIBLE);
        viewHolder.chat_avatar.setVisibility(View.VISIBLE);
        view.findViewById(R.id.chat_image_layout).setVisibility(
                View.VISIBLE);

        viewHolder.magic_face_play.setVisibility(View.GONE);

        if (viewHolder.imagenoreadImage != null) {
            viewHolder.imagenoreadImage.setVisibility(View.GONE);
        }
        viewHolder.chatImage.setVisibility(View.GONE);
        viewHolder.gifView.setVisibility(View.GONE);
        viewHolder.runGamegifView.setVisibility(View.VISIBLE);

        String gameType = null;
        int id = -1;
        String result = content.getSubject();
        if (!TextDateUtils.isBlank(result)) {
            String[] resultArr = result.split("-");
            if (resultArr.length > 1) {
                gameType = resultArr[0];
                id = ChatMsgUtil.getGamePropRidByIdAndVal(gameType, resultArr[1]);
            }
        }

        // isNowUse is cleared right away, so the rolling animation runs only on the first bind
        // after the message arrives. Later binds fall through to the static result image.
        if (content.isNowUse() && viewHolder.gifView != null) {
            content.setNowUse(false);
            if (gameType != null) {

                if (gameType.equals("1")) {
                    viewHolder.runGamegifView
                            .setImageResource(R.drawable.chat_game_dice_flash1);
                    if (ChatMsgUtil.game_prop_dice_run_rids != null) {
                        viewHolder.runGamegifView.init(3000, 200,
                                ChatMsgUtil.game_prop_dice_run_rids, id);
                    }
                } else if (gameType.equals("2")) {
                    viewHolder.runGamegifView
                            .setImageResource(R.drawable.chat_game_morra1);
                    viewHolder.runGamegifView.init(3000, 200,
                            ChatMsgUtil.game_prop_marra_run_rids, id);
                }

                // The start is posted so that it runs after the current bind, once init has set up
                // the frames.
                viewHolder.runGamegifView.post(new GamegifStartRunnable(this,viewHolder));
            }
        } else {
            // With no valid result id the image is left as it was, which on a reused row is
            // whatever it last showed.
            if (id != -1) {
                viewHolder.runGamegifView.setImageResource(id);
            }
        }
    }

    /**
     * Type 26: a face image sticker. The image layout's background is cleared so the sticker shows
     * without a bubble. A message without a ChatFace hides the image layout and shows no sticker.
     */
    private void faceMsg(Message content, View view, ViewHolder viewHolder) {
        viewHolder.rl_chat_body.setVisibility(View.VISIBLE);
        viewHolder.chat_avatar.setVisibility(View.VISIBLE);
        if (viewHolder.imagenoreadImage != null) {
            viewHolder.imagenoreadImage.setVisibility(View.GONE);
        }
        if (viewHolder.face_image_bg != null) {
            viewHolder.face_image_bg.setVisibility(View.GONE);
        }

        ChatFace chatFace = content.getChatFace();
        if (chatFace != null) {

            view.findViewById(R.id.chat_image_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.chat_image_layout).setBackgroundDrawable(null);
            viewHolder.face_image.setVisibility(View.VISIBLE);
            viewHolder.face_image.loadFaceImage(
                    App.getBareFileId(chatFace.getFileid()), false, 0,
                    "ChatMain", false, true);
        } else {
            view.findViewById(R.id.chat_image_layout).setVisibility(
                    View.GONE);
        }
    }

    /**
     * Type 21: a timer notice. It uses the fixed time icon and the message body. If reading the
     * bitmap fails, the exception is printed and the image view keeps its previous picture.
     */
    private void giftTimer(final Message content, final ViewHolder viewHolder) {
        viewHolder.rl_chat_body.setVisibility(View.VISIBLE);
        viewHolder.chat_like_content.setVisibility(View.VISIBLE);

        viewHolder.chatLike.setVisibility(View.VISIBLE);

        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtil.readBitMap(chatMsgUtil.ctx, R.drawable.time_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            viewHolder.chatLikeImg.setImageBitmap(bitmap);
        }
        viewHolder.chatLikeText.setText(content.getBody());
        viewHolder.chatLikeBackText.setVisibility(View.GONE);
        viewHolder.tv_line_2.setVisibility(View.GONE);
    }

    /**
     * Type 14: the gift is looked up by the message id. There are three outcomes: no record gives
     * the failure text, a gift from someone else gives the reward text with a replay button and a
     * reply link, and a gift the user sent gives the "sent X to Y" text.
     */
    private void giftMsg(final Message content, final ViewHolder viewHolder) {

        viewHolder.rl_chat_body.setVisibility(View.VISIBLE);
        viewHolder.chat_like_content.setVisibility(View.VISIBLE);

        viewHolder.chatLike.setVisibility(View.VISIBLE);
        FamousIconHelper.resetFamousIcon(viewHolder.iv_famous);
        String giftId = content.getMsgId();

        Gifts gifts = App.dbUtil.getLikeGiftByid(giftId);
        if (gifts != null) {
            // uri stays null when the gift has no file id, and then the bundled default gift
            // bitmap is used instead.
            String uri = null;
            if (gifts.getFileId() != null && !gifts.getFileId().equals("")) {
                uri = App.getBareFileId(gifts.getFileId());
                viewHolder.chatLikeImg.loadRoundedImage(uri, gift_iv_round_index, true,
                        App.giftImageIconDisplayOption, ImageView.ScaleType.FIT_CENTER);
            }
            if (uri == null || uri.equals("")) {
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapUtil.readBitMap(chatMsgUtil.ctx, R.drawable.gift_default);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    viewHolder.chatLikeImg.setImageBitmap(bitmap);
                }

            }

            // The replay button carries the gift record as its tag, and its listener is given the
            // message.
            viewHolder.btn_re_play.setVisibility(View.VISIBLE);
            viewHolder.btn_re_play.setTag(gifts);
            viewHolder.btn_re_play.setOnClickListener(new ChatMessageClickListener(this, content));

            if (!TextDateUtils.isNullOrBlankString(content.getFrom()) && !TextDateUtils.stripMkTag(content.getFrom()).equals(TextDateUtils.stripMkTag(App.myVcard.getJid()))) {

                String finalString = "";
                // Reward text precedence: points when not "0", then glamour > 0, then gold > 0,
                // then yinbi > 0. Only the first match is added. When none matches, the sentence
                // ends after the gift name.
                if (!gifts.getPoints().equals("0")) {
                    finalString = content.getFromNick()
                            + chatMsgUtil.ctx.getResources().getString(R.string.string_dialog_gift_msg)
                            + gifts.getName()
                            + chatMsgUtil.ctx.getResources().getString(R.string.string_dialog_gift_msg1)
                            + ","
                            + chatMsgUtil.ctx.getResources().getString(R.string.recieve_gift_get)
                            + gifts.getPoints()
                            + chatMsgUtil.ctx.getResources().getString(R.string.string_dialog_gift_msg9);

                } else if (!TextDateUtils.isBlank(gifts.getGlamour())
                        && Integer.parseInt(gifts.getGlamour()) > 0) {
                    finalString = content.getFromNick()
                            + chatMsgUtil.ctx.getResources().getString(R.string.string_dialog_gift_msg)
                            + gifts.getName()
                            + chatMsgUtil.ctx.getResources().getString(R.string.string_dialog_gift_msg1)
                            + String.format(chatMsgUtil.ctx.getResources().getString(R.string.string_content_gift_msg_glamour),
                            gifts.getGlamour());
                } else if (!TextDateUtils.isBlank(gifts.getGold())
                        && Integer.parseInt(gifts.getGold()) > 0) {
                    finalString = content.getFromNick()
                            + chatMsgUtil.ctx.getResources().getString(R.string.string_dialog_gift_msg)
                            + gifts.getName()
                            + chatMsgUtil.ctx.getResources().getString(R.string.string_dialog_gift_msg1)
                            + String.format(chatMsgUtil.ctx.getResources().getString(R.string.string_content_gift_msg), gifts.getGold());
                } else if (!TextDateUtils.isBlank(gifts.yinbi)
                        && Integer.parseInt(gifts.yinbi) > 0) {
                    finalString = content.getFromNick()
                            + chatMsgUtil.ctx.getResources().getString(R.string.string_dialog_gift_msg)
                            + gifts.getName()
                            + chatMsgUtil.ctx.getResources().getString(R.string.string_dialog_gift_msg1)
                            + String.format(chatMsgUtil.ctx.getResources().getString(R.string.TxtChatGiftYinbi),
                            gifts.yinbi);
                } else {
                    finalString = content.getFromNick()
                            + chatMsgUtil.ctx.getResources().getString(R.string.string_dialog_gift_msg)
                            + gifts.getName()
                            + chatMsgUtil.ctx.getResources().getString(R.string.string_dialog_gift_msg1);
                }

                viewHolder.chatLikeText.setText(finalString);

                viewHolder.chatLikeBackText.setText(chatMsgUtil.ctx.getResources().getString(R.string.string_send_gift_msg2));

                viewHolder.chatLike.setOnClickListener(new ChatHandlerClickListener(this));

                // Only a list of exactly two buttons adds the first button as a share link. Any
                // other count leaves the share text from the reset: visible and empty.
                if (content.getButtonList() != null && content.getButtonList().size() > 0) {
                    switch (content.getButtonList().size()) {
                        case 2:
                            final ButtonInfo buttonInfo1 = content.getButtonList()
                                    .get(0);
                            viewHolder.chat_like_share_text
                                    .setVisibility(View.VISIBLE);
                            viewHolder.chat_like_share_text
                                    .setText(buttonInfo1.getName());
                            viewHolder.chat_like_share_text
                                    .setOnClickListener(new ChatJumpClickListener(this, buttonInfo1));
                            break;
                    }

                }

            } else {
                String finalString = chatMsgUtil.ctx.getResources().getString(R.string.string_send_gift_msg1) + gifts.getName()
                        + chatMsgUtil.ctx.getResources().getString(R.string.string_giving) + content.getToNick();
                viewHolder.chatLikeText.setText(finalString);
                viewHolder.chatLikeBackText.setVisibility(View.GONE);
                viewHolder.tv_line_2.setVisibility(View.GONE);
            }
        } else {
            String finalString = chatMsgUtil.ctx.getResources().getString(R.string.string_chatmain_send_gift_fail);
            viewHolder.chatLikeText.setText(finalString);
            viewHolder.chatLikeBackText.setVisibility(View.GONE);
            viewHolder.tv_line_2.setVisibility(View.GONE);
        }
    }

    /**
     * Type 1: a voice message. The duration is shown with two apostrophes, so recLen "12" shows as
     * 12''. The bubble width grows with the duration, the unread dot and play animation follow the
     * current state, and the spinner shows while isDownLoading is set.
     */
    private void audioMsg(final Message content, final ViewHolder viewHolder, int position) {
        viewHolder.rl_chat_body.setVisibility(View.VISIBLE);
        viewHolder.chat_avatar.setVisibility(View.VISIBLE);
        viewHolder.chatVoice.setVisibility(View.VISIBLE);
        viewHolder.chat_time_txt.setText(content.getRecLen() + "''");
        setChatMargin(content, viewHolder);
        setVideoReadState(content, viewHolder);
        App.getLocalFileByFileId(App.AUDIO_PATH, content.getFIleId());
        viewHolder.chatVoice.setTag(content);
        startAnim(content, viewHolder);
        if (content.isDownLoading) {
            viewHolder.progress.setVisibility(View.VISIBLE);
        }
        viewHolder.chatVoice.setOnClickListener(new VoiceClickListener(this, viewHolder));
        viewHolder.chatVoice.setOnLongClickListener(((ChatMain) chatMsgUtil.ctx).addMsgLongClickListener(content, viewHolder.chatImage, position));
    }

    /**
     * Toggles playback for a voice message. The path used is filePath when that file exists,
     * otherwise the local copy found by file id. If no file is found, nothing plays. When the
     * player is idle it starts, records this message id and sends handler message 2. Otherwise it
     * stops whatever is playing and sends message 3. Either way the current voice row is redrawn.
     */
    public void voicePlayAndStop(Message content, ViewHolder viewHolder) {
        String filepath = null;
        if (!TextDateUtils.isNullOrBlankString(content.getFilePath())) {
            File file = new File(content.getFilePath());
            if (file.exists()) {
                // Marked read before playback starts, so setVideoReadState and clickOrientation
                // see the message as read even if the player is null.
                content.voiceIsRead = true;
                if (chatMsgUtil.video != null && !chatMsgUtil.video.isPlayAudio()) {
                    chatMsgUtil.video.playAudio(content.getFilePath());
                    chatMsgUtil.video.setViewId(content.getMsgId());
                    chatMsgUtil.handler.sendEmptyMessage(2);
                } else if (chatMsgUtil.video != null) {
                    // Reached when audio is already playing.
                    chatMsgUtil.video.stopAudo();
                    chatMsgUtil.handler.sendEmptyMessage(3);
                }
            } else {
                if (content.getFIleId() != null && content.getFIleId().length() > 0) {
                    filepath = App.getLocalFileByFileId(App.AUDIO_PATH, content.getFIleId());
                    if (!TextDateUtils.isNullOrBlankString(filepath)) {

                        content.voiceIsRead = true;

                        if (chatMsgUtil.video != null && !chatMsgUtil.video.isPlayAudio()) {
                            chatMsgUtil.video.playAudio(filepath);
                            chatMsgUtil.video.setViewId(content.getMsgId());
                            chatMsgUtil.handler.sendEmptyMessage(2);
                        } else if (chatMsgUtil.video != null) {
                            chatMsgUtil.video.stopAudo();
                            chatMsgUtil.handler.sendEmptyMessage(3);
                        }
                    }

                }

            }
        } else if (content.getFIleId() != null && content.getFIleId().length() > 0) {
            filepath = App.getLocalFileByFileId(App.AUDIO_PATH, content.getFIleId());
            if (!TextDateUtils.isNullOrBlankString(filepath)) {
                content.voiceIsRead = true;

                if (chatMsgUtil.video != null && !chatMsgUtil.video.isPlayAudio()) {
                    chatMsgUtil.video.playAudio(filepath);
                    chatMsgUtil.video.setViewId(content.getMsgId());
                    chatMsgUtil.handler.sendEmptyMessage(2);
                } else if (chatMsgUtil.video != null) {
                    chatMsgUtil.video.stopAudo();
                    chatMsgUtil.handler.sendEmptyMessage(3);
                }
            }
        }
        // Redraws the row of chatMsgUtil.currentVoiceMsg now and posts a second refresh for this
        // message, so the old and new voice rows both update their animation state.
        updateSingleRow(chatMsgUtil.mListView, chatMsgUtil.currentVoiceMsg);
        chatMsgUtil.handler.post(new ChatRowRefreshRunnable(this,content));
    }

    /**
     * 是否需要下载
     */
    final boolean processingWhetherDownload(final Message content, ViewHolder viewHolder) {

        // Returns true only when a download broadcast was sent, and then the spinner is shown. If
        // a playable file already exists, or the message has no file id, it returns false.
        if (!TextDateUtils.isNullOrBlankString(content.getFilePath())) {
            File file = new File(content.getFilePath());
            if (file.exists()) {
                viewHolder.progress.setVisibility(View.GONE);

            } else {
                if (!TextDateUtils.isNullOrBlankString(content.getFIleId())) {
                    String localPath = App.getLocalFileByFileId(App.AUDIO_PATH,
                            content.getFIleId());
                    if (!TextDateUtils.isNullOrBlankString(localPath)) {
                        viewHolder.progress.setVisibility(View.GONE);
                    } else {
                        // The extras identify what to fetch (fileid), which row it belongs to
                        // (viewid = message id) and the folder to store it in (the audio path).
                        Intent intent = new Intent(Events.ACTION_DOWNLOAD_ATTACHMENT);
                        intent.putExtra("fileid", content.getFIleId());
                        intent.putExtra("viewid", content.getMsgId());
                        intent.putExtra("path", App.AUDIO_PATH);
                        chatMsgUtil.ctx.sendBroadcast(intent);
                        viewHolder.progress.setVisibility(View.VISIBLE);

                        return true;
                    }
                }
            }
        } else {
            if (!TextDateUtils.isNullOrBlankString(content.getFIleId())) {
                String path = App.getLocalFileByFileId(App.AUDIO_PATH,
                        content.getFIleId());
                // Only this branch also refreshes the duration text, using the same two-apostrophe
                // form as audioMsg.
                viewHolder.chat_time_txt
                        .setText(content.getRecLen() + "''");
                if (TextDateUtils.isNullOrBlankString(path)) {
                    Intent intent = new Intent(Events.ACTION_DOWNLOAD_ATTACHMENT);
                    intent.putExtra("fileid", content.getFIleId());
                    intent.putExtra("viewid", content.getMsgId());
                    intent.putExtra("path", App.AUDIO_PATH);
                    chatMsgUtil.ctx.sendBroadcast(intent);
                    viewHolder.progress.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    viewHolder.progress.setVisibility(View.GONE);
                }
            }
        }
        return false;
    }

    /**
     * 点击对象的方向
     *
     * @param content
     */
    final void clickOrientation(final Message content) {

        // Sets the click direction to right only for the user's own voice message that is not yet
        // read. Any other message, including an own message already read, counts as left.
        if (content.getFrom() != null
                && TextDateUtils.stripMkTag(content.getFrom()).equals(
                TextDateUtils.stripMkTag(App.myVcard.getJid()))
                && !content.voiceIsRead) {
            // 如果该语音为自己发送，并且未读
            chatMsgUtil.clickIsLeftVoice = false;
        } else {
            // 其余情况，都为左侧的语音
            chatMsgUtil.clickIsLeftVoice = true;
        }
    }

    /**
     * The voice icon's background must be an AnimationDrawable. The animation is started only when
     * the player is playing and its recorded view id equals this message's id. All other rows are
     * stopped and reset to their first frame.
     */
    private void startAnim(final Message content, final ViewHolder viewHolder) {

        final AnimationDrawable ad = (AnimationDrawable) viewHolder.chatVoiceImage
                .getBackground();
        if (chatMsgUtil.video != null && chatMsgUtil.video.isPlayAudio()) {
            if (chatMsgUtil.video.getViewId().equals(content.getMsgId())) {
                ViewTreeObserver vto = viewHolder.chatVoiceImage.getViewTreeObserver();
                // The start is deferred to a pre-draw listener, so the animation begins once the
                // view is about to draw rather than during the bind.
                vto.addOnPreDrawListener(new AnimationPreDrawListener(this, content, ad, viewHolder));
            } else {
                stopAnim(viewHolder, ad);
            }
        } else {
            stopAnim(viewHolder, ad);
        }
    }

    /**
     * Stopping alone would leave the frame the animation was on. Selecting frame 0 and
     * invalidating makes the resting icon show again.
     */
    final void stopAnim(final ViewHolder viewHolder, final AnimationDrawable anim) {
        anim.stop();
        anim.selectDrawable(0);
        anim.invalidateSelf();
    }

    /**
     * Decides the unread dot and content.voiceIsRead. The voice counts as read when the database
     * marks the file id as downloaded, when filePath exists on disk, or when a local copy is found
     * by file id. It does nothing when the dot view is missing or the message has no file id.
     */
    private void setVideoReadState(final Message content, final ViewHolder viewHolder) {
        if (viewHolder.voicenoreadImage != null && !TextDateUtils.isNullOrBlankString(content.getFIleId())) {
            if (App.dbUtil.isFileidDownloaded(content.getFIleId())) {
                viewHolder.voicenoreadImage.setVisibility(View.GONE);
                content.voiceIsRead = true;
            } else {
                viewHolder.voicenoreadImage.setVisibility(View.VISIBLE);
                content.voiceIsRead = false;

                if (!TextDateUtils.isNullOrBlankString(content.getFilePath())) {
                    File f = new File(content.getFilePath());

                    if (f.exists()) {
                        content.voiceIsRead = true;
                        viewHolder.voicenoreadImage.setVisibility(View.GONE);
                    }
                } else if (!TextDateUtils.isNullOrBlankString(content.getFIleId())) {
                    String localPath = App.getLocalFileByFileId(App.AUDIO_PATH,
                            content.getFIleId());

                    if (!TextDateUtils.isNullOrBlankString(localPath)) {

                        content.voiceIsRead = true;
                        viewHolder.voicenoreadImage.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Builds new params for the voice box: vertically centred and aligned to the bubble's side,
     * with a width from the duration and a 15 dp gap on the side facing away from the bubble's
     * edge.
     */
    private void setChatMargin(final Message content, final ViewHolder viewHolder) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (isFromMe) {
            layoutParams.gravity = Gravity.RIGHT
                    | Gravity.CENTER_VERTICAL;

        } else {
            layoutParams.gravity = Gravity.LEFT
                    | Gravity.CENTER_VERTICAL;
        }
        layoutParams.width = 0;
        // This assignment replaces the 0 on the line before it, so the width always comes from
        // getVoiceViewLength.
        layoutParams.width = getVoiceViewLength(content.getRecLen());

        if (isFromMe) {
            layoutParams.setMargins(
                    DensityUtil.dipToPx(chatMsgUtil.ctx, 15), 0, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, DensityUtil.dipToPx(chatMsgUtil.ctx, 15), 0);
        }
        viewHolder.chatVoice_bg_layout.setLayoutParams(layoutParams);
    }

    /**
     * Type 13: a rating. For an incoming message the body and a reply label are shown only when a
     * praise record exists for the message id. Without one, only the icon stays. An outgoing
     * message shows a composed sentence naming the recipient.
     */
    private void praiseMsg(Message content, final ViewHolder viewHolder) {

        viewHolder.rl_chat_body.setVisibility(View.VISIBLE);

        viewHolder.chat_like_content.setVisibility(View.VISIBLE);

        viewHolder.chatLike.setVisibility(View.VISIBLE);
        viewHolder.chatLikeImg
                .setImageResource(R.drawable.icon_commentary);

        String praiseId = content.getMsgId();
        Praise praise = App.dbUtil.getLikePraiseByid(praiseId);
        if (!TextDateUtils.isNullOrBlankString(content.getFrom()) && !TextDateUtils.stripMkTag(content.getFrom()).equals(TextDateUtils.stripMkTag(App.myVcard.getJid()))) {
            if (praise != null) {

                String finalString = content.getBody();
                viewHolder.chatLikeText.setText(finalString);
                viewHolder.chatLikeBackText.setText(chatMsgUtil.ctx
                        .getResources().getString(
                                R.string.string_evaluation_back));

                viewHolder.tv_line_2.setVisibility(View.GONE);
                viewHolder.chat_like_share_text.setVisibility(View.GONE);

                viewHolder.chatLike.setOnClickListener(new PraiseBackClickListener(this));
            }
        } else {
            String finalString = chatMsgUtil.ctx.getResources().getString(R.string.string_send_evaluate_msg1)
                    + content.getToNick()
                    + chatMsgUtil.ctx.getResources().getString(R.string.string_evaluation_back)
                    + content.getBody();
            viewHolder.chatLikeText.setText(finalString);
            viewHolder.chatLikeBackText.setVisibility(View.GONE);
            viewHolder.tv_line_2.setVisibility(View.GONE);
        }
    }

    /**
     * 图片
     */
    private void imageMsg(final Message content, final View view, final ViewHolder viewHolder, int position) {

        // Type 3: an image. The side margin and gravity set first use one fifth of the screen
        // width. The params set after the unread check are a new square of one third of the screen
        // width, for example 360 px on a 1080 px screen, and they replace the ones set first.
        viewHolder.rl_chat_body.setVisibility(View.VISIBLE);
        viewHolder.chatImage.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams layoutParams;
        if (isRightMessage(content)) {
            // The cast needs the image's parent to be a FrameLayout. reductionrValueByHolder keeps
            // the same params object, so its type survives a reset.
            layoutParams = (android.widget.FrameLayout.LayoutParams) viewHolder.chatImage
                    .getLayoutParams();
            layoutParams.leftMargin = App.screen_width / 5;
            layoutParams.gravity = Gravity.RIGHT;

            viewHolder.chat_avatar.setVisibility(View.VISIBLE);
        } else {
            layoutParams = (android.widget.FrameLayout.LayoutParams) viewHolder.chatImage
                    .getLayoutParams();
            layoutParams.rightMargin = App.screen_width / 5;
            layoutParams.gravity = Gravity.LEFT;

            viewHolder.chat_avatar.setVisibility(View.VISIBLE);
        }
        viewHolder.chatImage.setLayoutParams(layoutParams);
        view.findViewById(R.id.chat_image_layout).setVisibility(
                View.VISIBLE);

        // The unread marker follows the database download flag, but only for a message that has a
        // file id.
        if (viewHolder.imagenoreadImage != null) {
            if (content.getFIleId() != null
                    && content.getFIleId().length() > 0) {
                if (App.dbUtil.isFileidDownloaded(content.getFIleId())) {
                    viewHolder.imagenoreadImage.setVisibility(View.GONE);
                } else {
                    viewHolder.imagenoreadImage.setVisibility(View.VISIBLE);
                }
            }
        }
        String imagePath = null;
        imagePath = App.getLocalFileByFileId(App.IMAGE_PATH, content.getFIleId());
        boolean fromMe = isFromMe;
        if (isFromMe) {
            viewHolder.chatImage
                    .setLayoutParams(new FrameLayout.LayoutParams(
                            App.screen_width / 3,
                            App.screen_width / 3, Gravity.RIGHT));
        } else {
            viewHolder.chatImage.setLayoutParams(new FrameLayout.LayoutParams(App.screen_width / 3, App.screen_width / 3, Gravity.LEFT));
        }

        ImageLoader loader = null;
        String uri = null;

        uri = getChatImageUrl(content.getFIleId());
        loader = ImageLoader.getInstance();

        // The image is fetched by url through the Universal Image Loader singleton with round
        // display options. The listener is given the holder and the side taken before the load
        // starts.
        loader.displayImage(uri, viewHolder.chatImage,
                App.roundImageDisplayOptions, new AvatarImageLoadListener(this, viewHolder, fromMe));
        viewHolder.chatImage.setTag(content);

        viewHolder.chatImage
                .setOnClickListener(new LargePicClickListener(this));

        viewHolder.chatImage.setOnLongClickListener(((ChatMain) chatMsgUtil.ctx).addMsgLongClickListener(content, viewHolder.chatImage, position));
    }

    /**
     * Types 0 and 10: a text bubble. Messages from the helper also show the intro-edit block, and
     * the bubble becomes clickable. The margin on the far side is one fifth of the screen width,
     * for example 216 px on a 1080 px screen, which keeps long text from spanning the whole row.
     */
    private void textMsg(final Message content, final ViewHolder viewHolder) {
        viewHolder.rl_chat_body.setVisibility(View.VISIBLE);

        viewHolder.chatText.setVisibility(View.VISIBLE);
        viewHolder.chat_text_layout.setVisibility(View.VISIBLE);

        if (content.isFromHelper()) {// 来源小助手
            viewHolder.edit_person_intro_layout.setVisibility(View.VISIBLE);
            viewHolder.chat_text_layout
                    .setOnClickListener(new EditIntroClickListener(this,content));
        } else {
            viewHolder.edit_person_intro_layout.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams layoutParams;
        if (isRightMessage(content)) {

            layoutParams = (LinearLayout.LayoutParams) viewHolder.chat_text_layout
                    .getLayoutParams();
            layoutParams.leftMargin = App.screen_width / 5;
            layoutParams.gravity = Gravity.RIGHT;

            viewHolder.chat_avatar.setVisibility(View.VISIBLE);
        } else {
            layoutParams = (LinearLayout.LayoutParams) viewHolder.chat_text_layout
                    .getLayoutParams();
            layoutParams.rightMargin = App.screen_width / 5;
            layoutParams.gravity = Gravity.LEFT;

            viewHolder.chat_avatar.setVisibility(View.VISIBLE);
        }

        viewHolder.chat_text_layout.setLayoutParams(layoutParams);


        if (content.getBody() != null && content.getBody().length() > 0) {
            String temp = content.getBody();

            // For incoming messages, every occurrence of the string_chat_from_fast text is removed
            // before smileys are converted.
            if (!isFromMe) {
                temp = temp.replace(chatMsgUtil.ctx.getString(R.string.string_chat_from_fast), "");
            }

            viewHolder.chatText.setText(App.smileyUtil.convertSmiley(temp));
        } else {
            viewHolder.chatText.setText("");
        }

        // The money-limit notice can appear only on incoming messages while the peer's
        // isNotShowMoneyLimit is 0. It fires for the last entry of limitMsgList, or, when that
        // list is empty, for a message flagged isMoneyLimit while showMoneyLimitIndex is 0.
        if (!isFromMe && chatMsgUtil.user != null && chatMsgUtil.user.isNotShowMoneyLimit == 0) {
            if (chatMsgUtil.limitMsgList != null && chatMsgUtil.limitMsgList.size() > 0 && content.equals(chatMsgUtil.limitMsgList.get(chatMsgUtil.limitMsgList.size() - 1))) {
                // The row's layout is stored in the static App.layout_limit_money, and handler
                // message 1 is posted one second later, so the delayed handler works on the row
                // that was bound most recently.
                App.layout_limit_money = viewHolder.layout_limit_money;
                chatMsgUtil.limitHandler.sendEmptyMessageDelayed(1, 1000);
            }
            if ((chatMsgUtil.limitMsgList == null || chatMsgUtil.limitMsgList.size() <= 0) && content.isMoneyLimit && chatMsgUtil.showMoneyLimitIndex == 0) {
                App.layout_limit_money = viewHolder.layout_limit_money;
                chatMsgUtil.limitHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    /**
     * Type 35: a status line with no avatar. The user's own entry is formatted into a string
     * resource, while an incoming one is rendered as HTML with tappable links.
     */
    private void dynamicMsg(Message content, final ViewHolder viewHolder) {
        viewHolder.dynamic.setVisibility(View.VISIBLE);
        viewHolder.chat_avatar.setVisibility(View.GONE);
        if (isFromMe) {
            viewHolder.dynamic.setText(chatMsgUtil.ctx.getString(
                    R.string.string_i_set_dynamic_scene,
                    content.getBody()));
        } else {
            viewHolder.dynamic.setText(Html.fromHtml(content.getBody()));
            viewHolder.dynamic.setMovementMethod(LinkMovementMethod
                    .getInstance());
            // Must run after setMovementMethod. That call makes the TextView keep its text as a
            // Spannable, which the cast in stripUnderlines needs.
            stripUnderlines(viewHolder.dynamic);
        }
    }

    /**
     * 聊天时间戳
     *
     * @param content
     * @param viewHolder
     */
    private void setTimeStamp(Message content, ViewHolder viewHolder) {
        // A message shows a stamp once its showTime is cached, and every later bind shows that
        // cached text. For an uncached message, the gap to chatMsgUtil.preTimetemp decides: with
        // the previous stamp at 10:00, a message at 10:04 (240000 ms) is hidden and one at 10:06
        // (360000 ms) is shown and becomes the new reference. Because the reference moves as rows
        // are bound, the result depends on bind order.
        Date date = content.getDate();
        if (chatMsgUtil.preTimetemp == null) {
            if (TextUtils.isEmpty(content.showTime)) {
                chatMsgUtil.preTimetemp = date;
                // In this first-ever branch visibility is set only when the stamp is computed now.
                // A cached stamp relies on the reset having left timetemp visible.
                viewHolder.timetemp.setVisibility(View.VISIBLE);
                content.showTime = DateUtils.gettime(chatMsgUtil.preTimetemp, chatMsgUtil.ctx);
            }
            viewHolder.timetemp.setText(content.showTime);
        } else {
            if (TextUtils.isEmpty(content.showTime)) {
                long timePre = chatMsgUtil.preTimetemp.getTime();
                // A message with no date counts as time 0. The gap is then negative, so its stamp
                // is hidden.
                long timeDate = date != null ? date.getTime() : 0;
                // 与上一个显示的时间戳间隔超过阈值才显示
                if (timeDate - timePre > showtimeInterval) {
                    chatMsgUtil.preTimetemp = date;
                    content.showTime = DateUtils.gettime(chatMsgUtil.preTimetemp, chatMsgUtil.ctx);
                    viewHolder.timetemp.setText(content.showTime);
                    viewHolder.timetemp.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.timetemp.setVisibility(View.GONE);
                }
            } else {
                viewHolder.timetemp.setText(content.showTime);
                viewHolder.timetemp.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Incoming rows use the peer user's avatar and border, and outgoing rows use the user's own
     * large avatar and border. The border image is loaded into iv_famous, but that view is set
     * invisible in both branches. Tapping the avatar goes to SenderProfileClickListener with the
     * message.
     */
    private void setAvatar(final Message content, final ViewHolder viewHolder) {
        String fromBoder = null;
        if (!isFromMe) {
            if (chatMsgUtil.user != null) {
                fromAvatar = chatMsgUtil.user.getImageFileId();
                fromBoder = chatMsgUtil.user.getBorder();
            }
        } else {
            fromAvatar = App.myVcard.getLarge_avatar();
            fromBoder = App.myVcard.getBorder();
        }

        viewHolder.chat_avatar.loadRoundedImageWithListener(App.getBareFileId(fromAvatar), 10,
                false, App.cycleImageDisplayOptions, ImageView.ScaleType.CENTER_CROP, new AvatarLoadingListener(this, viewHolder));
        if (!TextUtils.isEmpty(fromBoder)) {
            viewHolder.iv_famous.setVisibility(View.INVISIBLE);
            viewHolder.iv_famous.displayBorderImage(fromBoder,
                    App.roundImageAndNotEmptyUriDisplayOptions);
        } else {
            viewHolder.iv_famous.setVisibility(View.INVISIBLE);
        }

        viewHolder.chat_avatar.setOnClickListener(new SenderProfileClickListener(this,content));
    }

    /**
     * Inflates the side-specific layout and looks up every widget id regardless of message type,
     * so one holder can later serve any type on that side. A widget a layout lacks is stored as
     * null, which is why the reset checks most fields for null.
     */
    private View findViewIds(Message content, ViewHolder viewHolder) {
        View view;
        view = getConvertView(content);

        viewHolder.chat_text_layout = (LinearLayout) view
                .findViewById(R.id.chat_text_layout);
        viewHolder.edit_person_intro_layout = (LinearLayout) view.findViewById(R.id.edit_person_intro_layout);
        viewHolder.gifImageView = (GifImageView) view.findViewById(R.id.gifImageView);
        viewHolder.chatText = (TextView) view.findViewById(R.id.chatText);
        viewHolder.chatImage = (ImageView) view.findViewById(R.id.chatImage);
        viewHolder.face_image = (NetworkedCacheableImageView) view
                .findViewById(R.id.face_image);
        viewHolder.chatVoice = (RelativeLayout) view
                .findViewById(R.id.chatVoice);
        viewHolder.face_image_bg = (FrameLayout) view
                .findViewById(R.id.face_image_bg);
        viewHolder.chat_time_txt = (TextView) view
                .findViewById(R.id.chat_time_txt);
        viewHolder.chatVoiceImage = (ImageView) view
                .findViewById(R.id.chatVoiceImage);
        viewHolder.progress = (ProgressBar) view
                .findViewById(R.id.progress);
        viewHolder.chatLike = (RelativeLayout) view
                .findViewById(R.id.chat_like);
        viewHolder.chat_like_content = (RelativeLayout) view
                .findViewById(R.id.chat_like_content);
        viewHolder.chatLikeImg = (NetworkedCacheableImageView) view
                .findViewById(R.id.chat_like_img);

        viewHolder.chatLikeText = (TextView) view
                .findViewById(R.id.chat_like_text);
        viewHolder.chatLikeBackText = (TextView) view
                .findViewById(R.id.chat_like_back_text);
        viewHolder.chat_like_share_text = (TextView) view
                .findViewById(R.id.chat_like_share_text);
        viewHolder.tv_line_1 = (TextView) view
                .findViewById(R.id.tv_line_1);
        viewHolder.tv_line_2 = (TextView) view
                .findViewById(R.id.tv_line_2);
        viewHolder.timetemp = (TextView) view
                .findViewById(R.id.timetemp);
        viewHolder.imagenoreadImage = (ImageView) view.findViewById(R.id.imagenoreadImage);
        viewHolder.voicenoreadImage = (ImageView) view.findViewById(R.id.voicenoreadImage);

        viewHolder.magic_face_play = (ImageView) view.findViewById(R.id.magic_face_play);
        viewHolder.gifView = (GifMovieView) view.findViewById(R.id.gifView);

        viewHolder.runGamegifView = (RunGigImageView) view.findViewById(R.id.runGamegifView);

        viewHolder.chat_avatar = (NetworkedCacheableImageView) view
                .findViewById(R.id.chat_avatar);
        viewHolder.txt_limit_money = (TextView) view.findViewById(R.id.txt_limit_money);
        viewHolder.dynamic = (TextView) view.findViewById(R.id.dynamic);
        viewHolder.layout_limit_money = (LinearLayout) view.findViewById(R.id.layout_limit_money);
        // Hidden from the start. Only textMsg's delayed handler path leads to it being shown.
        viewHolder.layout_limit_money.setVisibility(View.GONE);
        viewHolder.txt_not_show_again = (TextView) view.findViewById(R.id.txt_not_show_again);

        viewHolder.chatVoice_bg_layout = (LinearLayout) view
                .findViewById(R.id.chatVoice_bg_layout);
        viewHolder.iv_famous = (NetworkedCacheableImageView) view.findViewById(R.id.iv_famous);

        viewHolder.ll_ball_desc = (LinearLayout) view.findViewById(R.id.ll_ball_desc);
        viewHolder.iv_ball_head = (NetworkedCacheableImageView) view.findViewById(R.id.iv_ball_head);
        viewHolder.iv_ball = (ImageView) view.findViewById(R.id.iv_ball);
        viewHolder.tv_ball_desc = (TextView) view.findViewById(R.id.tv_ball_desc);
        viewHolder.rl_chat_body = (RelativeLayout) view.findViewById(R.id.rl_chat_body);

        viewHolder.ll_mini_userinfo = (LinearLayout) view.findViewById(R.id.ll_mini_userinfo);
        viewHolder.ll_mini_sex = (LinearLayout) view.findViewById(R.id.ll_mini_sex);
        viewHolder.iv_mini_userhead = (NetworkedCacheableImageView) view
                .findViewById(R.id.iv_mini_userhead);
        viewHolder.tv_mini_username = (TextView) view.findViewById(R.id.tv_mini_username);
        viewHolder.iv_mini_sex = (ImageView) view.findViewById(R.id.iv_mini_sex);
        viewHolder.iv_address_tip = (ImageView) view.findViewById(R.id.iv_address_tip);
        viewHolder.tv_mini_age = (TextView) view.findViewById(R.id.tv_mini_age);

        viewHolder.tv_recommend_body = (TextView) view.findViewById(R.id.tv_recommend_body);
        viewHolder.tv_mini_address = (TextView) view.findViewById(R.id.tv_mini_address);
        viewHolder.tv_mini_interest = (TextView) view.findViewById(R.id.tv_mini_interest);
        viewHolder.tv_interest_setting_tip = (BabushkaText) view.findViewById(R.id.tv_interest_setting_tip);
        viewHolder.btn_re_play = (AutoBgButton) view.findViewById(R.id.btn_re_play);
        // The holder is stored as the tag so that isSameType and the reuse path can read it back
        // from a convertView.
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Inflates the right or left bubble and sets isFromMe to match, and logs each inflation with
     * the sender and body.
     */
    private View getConvertView(Message content) {
        View view;
        if (isRightMessage(content)) {
            // 右边
            Mylog2.logError("test 右边 from=" + content.getFrom() + "," + content.getBody());

            view = chatMsgUtil.layoutInflater.inflate(R.layout.chat_bubble_right_item, null);
            isFromMe = true;
        } else {
            if (content.getFrom() == null) {
                Mylog2.logError("test null 左边 from=" + content.getFrom() + "," + content.getBody());
            } else {
                Mylog2.logError("test 正常左边 from=" + content.getFrom() + "," + content.getBody());
            }
            // 左边
            view = chatMsgUtil.layoutInflater.inflate(R.layout.chat_bubble_left_item, null);
            isFromMe = false;
        }
        return view;
    }

    /**
     * A null sender always counts as a left message. Both sides go through stripMkTag before
     * comparing, and App.myVcard must be loaded or this call fails.
     */
    public boolean isRightMessage(Message content) {
        return content.getFrom() != null
                && TextDateUtils.stripMkTag(content.getFrom()).equals(TextDateUtils.stripMkTag(App.myVcard.getJid()));
    }

    /**
     * 重新更新一行
     * 这个用于显示ListView上所看到的item进行更新。
     *
     * @param lv
     * @param msg
     */
    public void updateSingleRow(ListView lv, Message msg) {
        // Rebinds only if the message is on screen. Visible positions are scanned and items are
        // matched by reference, not equals. The child index is the position minus the first
        // visible one: with the first visible row at 20 and the message at 23, child 3 is rebound
        // in place through getView. Exceptions are printed and otherwise ignored.
        if (lv != null) {
            try {
                int start = lv.getFirstVisiblePosition();
                for (int i = start, j = lv.getLastVisiblePosition();
                     i <= j; i++) {
                    if (msg == (Message) lv.getItemAtPosition(i)) {
                        View view = lv.getChildAt(i - start);
                        getView(i, view, lv);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 去用户页
     *
     * @param fromJid
     */
    final void gotoUserPager(final String fromJid) {
        // Taps on the user's own JID do nothing. For anyone else a User holding only the JID is
        // passed under the "user" extra to the friend info screen.
        if (!App.myVcard.getJid().equals(fromJid)) {
            // 用户点头像跳到用户信息界面

            User u = new User();
            u.setJid(fromJid);

            Intent intent = new Intent(ctx, NewFriendInfo.class);

            intent.putExtra("user", u);
            ctx.startMyActivity(intent);
        }

    }

    /**
     * Link span drawn without underline in a fixed orange. A tap ignores the url's value, apart
     * from checking that it is non-null, and only sends handler message 10245.
     */
    private class URLSpanNoUnderline extends URLSpan {
        private String url = null;

        public URLSpanNoUnderline(String url) {
            super(url);
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#FF8500"));
        }

        @Override
        public void onClick(View widget) {
            if (this.url != null) {
                chatMsgUtil.handler.sendEmptyMessage(10245);
            }
        }
    }

    /**
     * Replaces each URLSpan with a URLSpanNoUnderline over the same range and adds a transparent
     * BackgroundColorSpan (color 0) there. Setting the text again makes the TextView pick up the
     * changed spans.
     */
    private void stripUnderlines(TextView textView) {
        Spannable s = (Spannable) textView.getText();
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);

            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
            s.setSpan(new BackgroundColorSpan(0), start, end, 0);
        }
        textView.setText(s);
    }

    /**
     * 获取图片URL地址
     *
     * @param fileId
     */
    private String getChatImageUrl(String fileId) {
        // Builds an http url from the media server host, port, the file servlet path and the file
        // id. When App.serverInfo is null, the NullPointerException is caught and an empty string
        // is returned.
        String imageUri = "";
        try {
            imageUri = "http://" + App.serverInfo.getMediaServerIp() + ":"
                    + App.serverInfo.getMediaServerPort()
                    + "/MediaServerMblove/servlet/Proxy/FileServlet/" + fileId;
        } catch (NullPointerException npe) {

        }
        return imageUri;
    }

    /**
     * Same as getChatImageUrl but with the props servlet path, used to download gif faces. It also
     * gives an empty string when there is no server info.
     */
    private String getGifImageUrl(String fileId) {
        String imageUri = "";
        try {
            imageUri = "http://" + App.serverInfo.getMediaServerIp() + ":"
                    + App.serverInfo.getMediaServerPort()
                    + "/MediaServerMblove/servlet/Proxy/PropsServlet/" + fileId;
        } catch (NullPointerException npe) {

        }
        return imageUri;
    }

    /**
     * 获取语音的宽
     *
     * @param duration
     */
    private int getVoiceViewLength(String duration) {
        // Maps the duration in seconds to a width in dp: 10 or less gives 70, 60 or more gives
        // 120, and in between it is 70 + (seconds − 10). For example 25 gives 85 and 59 gives 119.
        // A non-numeric duration parses as 0 and so gets the minimum width.
        int len = 0;
        if (SafeParser.parseIntOrDefault(duration, 0) <= 10) {
            len = voiceViewMinLength;
        } else if (SafeParser.parseIntOrDefault(duration, 0) >= 60) {
            len = voiceViewMaxLength;
        } else {
            len = voiceViewMinLength
                    + (SafeParser.parseIntOrDefault(duration, 0) - 10) * 1;
        }

        // Converts the dp width to pixels for the current screen density.
        return App.dip2px(chatMsgUtil.ctx, len);
    }

    /**
     * Rounding value passed to every gift image load in this adapter.
     */
    private float gift_iv_round_index = 0f;

    /**
     * Bounds in dp for the voice bubble width used by getVoiceViewLength. The 50 dp between them
     * matches the 10 to 60 second range at one dp per second.
     */
    private int voiceViewMinLength = 70;// 70dp
    private int voiceViewMaxLength = 120;// 120dp

}
