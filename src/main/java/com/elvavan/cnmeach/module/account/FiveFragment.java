/*
 * Provides one page of an animated account intro by implementing the startAnimation and
 * stopAnimation hooks of AccountAnimFragment. onCreateView inflates the layout and finds five love
 * icons and three gift icons. startAnimation makes the five love icons fully transparent and
 * starts the text animation for text_anim4, then posts an empty runnable on the first gift icon.
 * stopAnimation does nothing, so the page has no running animation of its own to cancel.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.TextAnimHelper;
import com.nineoldandroids.view.ViewHelper;

public class FiveFragment extends AccountAnimFragment {

    ImageView loveIcon1, loveIcon2, loveIcon3, loveIcon4, loveIcon5;
    ImageView giftIcon1, giftIcon2, giftIcon3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so it is not attached here and is returned for
        // the fragment to host.
        View view = inflater.inflate(R.layout.activity_main, null);

        loveIcon5 = (ImageView) view.findViewById(R.id.login_menu5_love_5);
        loveIcon4 = (ImageView) view.findViewById(R.id.login_menu5_love_4);
        loveIcon3 = (ImageView) view.findViewById(R.id.login_menu5_love_3);
        loveIcon2 = (ImageView) view.findViewById(R.id.login_menu5_love_2);
        loveIcon1 = (ImageView) view.findViewById(R.id.login_menu5_love_1);

        giftIcon1 = (ImageView) view.findViewById(R.id.login_menu5_gift_1);
        giftIcon2 = (ImageView) view.findViewById(R.id.login_menu5_gift_2);
        giftIcon3 = (ImageView) view.findViewById(R.id.login_menu5_gift_3);

        WindowManager wm = this.getActivity().getWindowManager();

        int width = wm.getDefaultDisplay().getWidth()/2-40;
        int height = wm.getDefaultDisplay().getHeight()/2-40;

        return view;
    }

    @Override
    void startAnimation() {
        ViewHelper.setAlpha(loveIcon1,0);
        ViewHelper.setAlpha(loveIcon2,0);
        ViewHelper.setAlpha(loveIcon3,0);
        ViewHelper.setAlpha(loveIcon4,0);
        ViewHelper.setAlpha(loveIcon5,0);
        // The text view is looked up from the window's decor view, not the fragment's own view, so
        // the id only needs to exist somewhere in the window.
        TextAnimHelper.getInstance().startTextAnim(getActivity().getWindow().getDecorView(), R.id.text_anim4);
        giftIcon1.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    void stopAnimation() {

    }
}
