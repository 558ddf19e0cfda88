/*
 * Shows one user's pet along with its home and feed buttons. Each onResume requests pet data for
 * the username. While the view exists, ShowPetBean events from EventBus are handled on the main
 * thread. onEventMainThread ignores beans for other usernames, sets visibility and placeholder
 * images by source, and otherwise downloads the animation that PetAnimDownloadListener plays. Taps
 * on the pet toggle the buttons, or for source "me" may open the pet home or the mall. getView is
 * overridden to return a layout supplied through setView rather than the inflated root.
 */
package com.elvavan.cnmeach.module.pet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.talrera.lib.http.TalreraHttp;

import de.greenrobot.event.EventBus;

import net.dalrira.AniConfEvent;
import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;
import net.calnovan.AniConfParser;
import net.calnovan.IqRequests;

public class PetShowFragment extends Fragment implements View.OnClickListener{
    private final String username;
    private final boolean isDefaultLayout;
    /**
     * Source "me" selects the own-profile rules. Any other value is also passed as the animation
     * context.
     */
    private final String source;
    ImageView petImage;
    private ImageView homeButton;
    private ImageView feedButton;
    public TextView tvPaopao;
    /**
     * toggleFloatDialog reads this flag to choose between showFloatDialog and hideFloatDialog,
     * which set it.
     */
    public boolean isShowFloatDialog;
    /**
     * Optional layout from setView. It follows the buttons' visibility, is what getView returns,
     * and stays null until setView is called.
     */
    private LinearLayout layout;
    private ShowPetBean petBean;
    ShowPetBean.Showpet showpetData;

    public PetShowFragment() {
        this.username = "";
        this.isDefaultLayout = true;
        this.source = "chat";
    }

    public PetShowFragment(String username, boolean isDefaultLayout, String source) {
        this.username = username;
        this.isDefaultLayout = isDefaultLayout;
        this.source = source;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // isDefaultLayout picks pet_show, otherwise pet_show_right. The view is inflated with no
        // parent.
        return isDefaultLayout ? inflater.inflate(R.layout.pet_show, null)
                : inflater.inflate(R.layout.pet_show_right, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pet data is requested again on every resume, and the reply is handled in
        // onEventMainThread.
        IqRequests.getShowPet(username);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvPaopao = (TextView) view.findViewById(R.id.tv_paopao);
        petImage = (ImageView) view.findViewById(R.id.iv_pet);
        homeButton = (ImageView) view.findViewById(R.id.iv_home);
        feedButton = (ImageView) view.findViewById(R.id.iv_feed);
        tvPaopao.setVisibility(View.INVISIBLE);
        hideFloatDialog();
        petImage.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        feedButton.setOnClickListener(this);

        // The fragment registers for EventBus here and unregisters in onDestroyView. The pet stays
        // unclickable until data for this username arrives.
        EventBus.getDefault().register(this);
        petImage.setClickable(false);
    }

    public void grovel(){
        try {
            int petHeight= getPetHeight();
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) petImage.getLayoutParams();
            // Lowers the pet so that only App.dip2px(30) of its height stays above the bottom
            // edge. For example, with a measured height of 300 and dip2px(30) of 90, bottomMargin
            // becomes -210. Before measuring, the height is 0, giving a positive margin of 90.
            layoutParams.bottomMargin= -(petHeight-App.dip2px(30));
            petImage.setLayoutParams(layoutParams);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void standUp(){
        try {
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) petImage.getLayoutParams();
            layoutParams.bottomMargin=0;
            petImage.setLayoutParams(layoutParams);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onEventMainThread(ShowPetBean bean) {
        ShowPetBean.Showpet.Pet pet = bean.showpet.pet;

        // Every registered instance receives each ShowPetBean, so beans for other usernames are
        // ignored here.
        if (bean.showpet.username.equals(username)) {
            petBean = bean;
            if ("me".equals(source)){
                // super.getView() is the inflated root, because this class's getView returns the
                // setView layout instead.
                super.getView().setVisibility(View.VISIBLE);
            } else {
                // Outside source "me", a user_petid of "0" hides the root, keeps the pet
                // unclickable and returns before showpetData is set.
                if (("0".equals(pet.user_petid))) {
                    super.getView().setVisibility(View.INVISIBLE);
                    petImage.setClickable(false);
                    return;
                }
            }
            showpetData = bean.showpet;
            hideFloatDialog();
            petImage.setClickable(true);

            if ("me".equals(source)){
                // For "me", a pet_id of "0" shows one entry image without downloading anything.
                // The pet stays clickable, so onClick can route the tap.
                if (!TextUtils.isEmpty(pet.pet_id)&&pet.pet_id.equals("0")){
                    petImage.setBackgroundResource(R.drawable.cw_wo_rukou_cww);
                    return;
                }

                // A missing or non-numeric pet_num counts as 0.
                int pet_num = SafeParser.parseIntOrDefault(bean.showpet.pet_num, 0);
                if (pet_num==0){
                    petImage.setBackgroundResource(R.drawable.cw_wo_rukou_cwd);
                    return;
                }
            }

            int petEat = SafeParser.parseIntOrDefault(pet.eat, 0);

            // Chooses the animation from the eat value, the pet id (unparsable values become 0)
            // and the context, where source "me" is passed as "vcard". With no match, nothing is
            // downloaded and the current image stays.
            AniConfEvent.Aniconf.PetAnis.PetAni petAni = AniConfParser.aniConfEvent.aniconf.pet_anis.getPetAniByEat(petEat,SafeParser.parseIntOrDefault(pet.pet_id, 0), "me".equals(source)?"vcard":source);

            if (petAni != null) {
                // Fetches the file by fileid from the media server's photo proxy into the
                // .pet_anim folder. The listener receives the eat value and the animation that was
                // chosen.
                TalreraHttp.createHttp().download("http://" + App.serverInfo.getMediaServerIp() + ":" + App.serverInfo.getMediaServerPort() + "/MediaServerMblove/servlet/Proxy/PhotoServlet/" + petAni.fileid, Environment.getExternalStorageDirectory().getAbsolutePath() + "/.pet_anim", petAni.fileid, true, true, new PetAnimDownloadListener(this, petEat, petAni));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public int getPetHeight(){
        int petHeight=0;
        try {
            petHeight=petImage.getMeasuredHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return petHeight;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_feed:
                hideFloatDialog();
                try {
                    WebPageConfig config = new WebPageConfig();
                    config.setTitle(null);
                    // showpetData must already be set by onEventMainThread. Any exception while
                    // building the page or starting it is printed, and the tap then has no effect.
                    config.setUrl(VersionConfig.PET_H5_URL + "?pet_user=" + username + "&user_petid=" + showpetData.pet.user_petid);
                    config.data = username;

                    Intent intent = new Intent();
                    intent.setClass(getContext(), WebViewActivity.class);
                    intent.putExtra("config", config);
                    intent.putExtra("UrlGoToType", 3);
                    this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_home:
                hideFloatDialog();
                openPetHome();
                break;

            case R.id.iv_pet:
                // For "me", the tap depends on the last bean: pet_id "0" opens the pet home,
                // pet_num 0 opens the mall, and otherwise the buttons toggle. With no bean yet,
                // nothing happens. Other sources always toggle.
                if (source.equals("me")){
                    if (petBean!=null){
                        if (!TextUtils.isEmpty(petBean.showpet.pet.pet_id)&&petBean.showpet.pet.pet_id.equals("0")){
                            openPetHome();
                            return;
                        }

                        int pet_num = SafeParser.parseIntOrDefault(petBean.showpet.pet_num, 0);
                        if (pet_num==0){
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), AllMallMainActivity.class);
                            startActivity(intent);
                            return;
                        }
                        toggleFloatDialog();
                    }
                } else {
                    toggleFloatDialog();
                }
                break;
        }

    }

    private void openPetHome(){
        try {
            WebPageConfig config = new WebPageConfig();
            config.setTitle(null);
            // The pet home URL carries only the username, while the feed URL also adds user_petid.
            config.setUrl(VersionConfig.PET_H5_URL + "?pet_user=" + username);
            config.data = username;

            Intent intent = new Intent();
            intent.setClass(getContext(), WebViewActivity.class);
            intent.putExtra("config", config);
            intent.putExtra("UrlGoToType", 3);
            this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toggleFloatDialog(){
        if (isShowFloatDialog){
            hideFloatDialog();
        } else {
            showFloatDialog();
        }
    }

    public void hideFloatDialog() {
        homeButton.setVisibility(View.INVISIBLE);
        homeButton.setClickable(false);
        feedButton.setVisibility(View.INVISIBLE);
        feedButton.setClickable(false);
        isShowFloatDialog = false;
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    private void showFloatDialog() {
        tvPaopao.setVisibility(View.INVISIBLE);
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setClickable(true);
        feedButton.setVisibility(View.VISIBLE);
        feedButton.setClickable(true);

        isShowFloatDialog = true;
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
    }

    public void setView(LinearLayout layout) {
        this.layout = layout;
    }

    /**
     * Overrides Fragment.getView to return the setView layout, which may be null. Code that needs
     * the inflated root calls super.getView().
     */
    @Override
    @Nullable
    public LinearLayout getView() {
        return layout;
    }

}
