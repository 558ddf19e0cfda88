/*
 * Shows the first guide page. onCreateView inflates its layout and keeps the figure image, and
 * onActivityCreated starts a text animation plus a 3000 ms wobble on that image, whose listener
 * gets this fragment. stopAnims stops the wobble and needs startAnims to have run first, because
 * anim is set only there.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.anim.Wobble;
import com.daimajia.androidanimations.library.YoYo;

public class GuideFragment1 extends AccountAnimFragment {

    private View rootView;
    private ImageView renwuImage;

    YoYo.YoYoString anim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_1, container, false);
        renwuImage = (ImageView)findChildView(R.id.iv_renwu);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startAnims();
    }

    /**
     * Works only after onCreateView has set rootView.
     */
    public View findChildView(int resId) {
        return rootView.findViewById(resId);
    }

    @Override
    void startAnims() {
        com.elvavan.cnmeach.common.view.TextAnimHelper.getInstance().startTextAnim(getView(), R.id.text_anim);
        anim = YoYo.with(new Wobble()).duration(3000)
                .withListener(new Guide1AnimListener(this)).playOn(renwuImage);
    }


    @Override
    void stopAnims() {
        anim.stop(true);
    }
}
