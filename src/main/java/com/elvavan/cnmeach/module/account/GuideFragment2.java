/*
 * Builds the second guide page. onCreateView inflates its layout and looks up one figure image and
 * twelve ribbon images. startAnims plays a 1500 ms LiftAndScale on the figure, whose listener gets
 * this fragment, plus a 1500 ms FadeSlideDown on each ribbon. Unlike GuideFragment1, no method in
 * this class calls startAnims. stopAnims stops all thirteen animations and needs startAnims to
 * have run first, because every YoYoString field is set only there.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.anim.FadeSlideDown;
import com.elvavan.cnmeach.common.anim.LiftAndScale;
import com.daimajia.androidanimations.library.YoYo;

public class GuideFragment2 extends AccountAnimFragment {

    private View rootView;
    private ImageView renwuImage;
    private ImageView ribbonImage1, ribbonImage2
            , ribbonImage3, ribbonImage4
            , ribbonImage5, ribbonImage6
            , ribbonImage7, ribbonImage8
            , ribbonImage9, ribbonImage10
            , ribbonImage11, ribbonImage12;

    private YoYo.YoYoString renwuAnim
            , ribbonAnim1, ribbonAnim2
            , ribbonAnim3, ribbonAnim4
            , ribbonAnim5, ribbonAnim6
            , ribbonAnim7, ribbonAnim8
            , ribbonAnim9, ribbonAnim10
            , ribbonAnim11, ribbonAnim12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_2, container, false);
        renwuImage = (ImageView) findChildView(R.id.iv_renwu);

        ribbonImage1 = (ImageView) findChildView(R.id.iv_ribbon_1);
        ribbonImage2 = (ImageView) findChildView(R.id.iv_ribbon_2);
        ribbonImage3 = (ImageView) findChildView(R.id.iv_ribbon_3);
        ribbonImage4 = (ImageView) findChildView(R.id.iv_ribbon_4);
        ribbonImage5 = (ImageView) findChildView(R.id.iv_ribbon_5);
        ribbonImage6 = (ImageView) findChildView(R.id.iv_ribbon_6);
        ribbonImage7 = (ImageView) findChildView(R.id.iv_ribbon_7);
        ribbonImage8 = (ImageView) findChildView(R.id.iv_ribbon_8);
        ribbonImage9 = (ImageView) findChildView(R.id.iv_ribbon_9);
        ribbonImage10 = (ImageView) findChildView(R.id.iv_ribbon_10);
        ribbonImage11 = (ImageView) findChildView(R.id.iv_ribbon_11);
        ribbonImage12 = (ImageView) findChildView(R.id.iv_ribbon_12);

        return rootView;
    }

    /**
     * Works only after onCreateView has set rootView, which is why every lookup happens inside
     * onCreateView.
     */
    public View findChildView(int resId) {
        return rootView.findViewById(resId);
    }

    @Override
    void startAnims() {
        com.elvavan.cnmeach.common.view.TextAnimHelper.getInstance().startTextAnim(getView(), R.id.text_anim);
        renwuAnim = YoYo.with(new LiftAndScale()).duration(1500)
                .withListener(new Guide2AnimListener(this)).playOn(renwuImage);

        // Ribbons 2, 4 and 10 wait 1000 ms, so they run from 1000 to 2500 ms, while the figure and
        // the other ribbons run from 0 to 1500 ms. The FadeSlideDown argument differs per ribbon
        // (-500, -600, -800 or -1000) and is passed as given.
        ribbonAnim1 = YoYo.with(new FadeSlideDown(-500))
                .duration(1500).playOn(ribbonImage1);
        ribbonAnim2 = YoYo.with(new FadeSlideDown(-500))
                .duration(1500).delay(1000)
                .playOn(ribbonImage2);
        ribbonAnim3 = YoYo.with(new FadeSlideDown(-500))
                .duration(1500)
                .playOn(ribbonImage3);
        ribbonAnim4 = YoYo.with(new FadeSlideDown(-800))
                .duration(1500).delay(1000)
                .playOn(ribbonImage4);
        ribbonAnim5 = YoYo.with(new FadeSlideDown(-1000))
                .duration(1500)
                .playOn(ribbonImage5);
        ribbonAnim6 = YoYo.with(new FadeSlideDown(-500))
                .duration(1500)
                .playOn(ribbonImage6);
        ribbonAnim7 = YoYo.with(new FadeSlideDown(-500))
                .duration(1500)
                .playOn(ribbonImage7);
        ribbonAnim8 = YoYo.with(new FadeSlideDown(-500))
                .duration(1500)
                .playOn(ribbonImage8);
        ribbonAnim9 = YoYo.with(new FadeSlideDown(-600))
                .duration(1500)
                .playOn(ribbonImage9);
        ribbonAnim10 = YoYo.with(new FadeSlideDown(-600))
                .duration(1500).delay(1000)
                .playOn(ribbonImage10);
        ribbonAnim11 = YoYo.with(new FadeSlideDown(-600))
                .duration(1500).playOn(ribbonImage11);

        ribbonAnim12 = YoYo.with(new FadeSlideDown(-600))
                .duration(1500).playOn(ribbonImage12);


    }

    @Override
    void stopAnims() {
        // Every field must be non-null here; all of them are assigned together in startAnims.
        renwuAnim.stop(true);
        ribbonAnim1.stop(true);
        ribbonAnim2.stop(true);
        ribbonAnim3.stop(true);
        ribbonAnim4.stop(true);
        ribbonAnim5.stop(true);
        ribbonAnim6.stop(true);
        ribbonAnim7.stop(true);
        ribbonAnim8.stop(true);
        ribbonAnim9.stop(true);
        ribbonAnim10.stop(true);
        ribbonAnim11.stop(true);
        ribbonAnim12.stop(true);
    }
}
