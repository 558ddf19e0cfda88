/*
 * Provides an animated account intro page whose layout loops by itself. onCreateView inflates the
 * layout, and onActivityCreated, which runs once the view exists, looks up four front views, three
 * star icons and five back views. startAnimation starts the text animation, sets the four front
 * views bobbing up 50 and back, and flashes the three stars. Each animation gets its own
 * AnimLoopListener so it restarts when it ends. stopAnimation stops the seven stored handles, so
 * it relies on startAnimation having run first; otherwise the handles are still null.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.anim.TranslateYSequence;
import com.elvavan.cnmeach.common.view.TextAnimHelper;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

public class FourFragment extends AccountAnimFragment {

    View frontView1, frontView2, frontView3, frontView4;
    View starIcon1, starIcon2, starIcon3, backView1, backView2, backView3, backView4, backView5;
    YoYo.YoYoString starAnim1, starAnim2, starAnim3, frontAnim1, frontAnim2, frontAnim3, frontAnim4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.renwu_layout, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        frontView1 = getView().findViewById(R.id.login_menu4_renwu_front1);
        frontView2 = getView().findViewById(R.id.login_menu4_renwu_front2);
        frontView3 = getView().findViewById(R.id.login_menu4_renwu_front3);
        frontView4 = getView().findViewById(R.id.login_menu4_renwu_front4);
        starIcon1 = getView().findViewById(R.id.login_menu4_icon_xingxing1);
        starIcon2 = getView().findViewById(R.id.login_menu4_icon_xingxing2);
        starIcon3 = getView().findViewById(R.id.login_menu4_icon_xingxing3);

        backView1 = getView().findViewById(R.id.login_menu4_renwu_back1);
        backView2 = getView().findViewById(R.id.login_menu4_renwu_back2);
        backView3 = getView().findViewById(R.id.login_menu4_renwu_back3);
        backView4 = getView().findViewById(R.id.login_menu4_renwu_back4);
        backView5 = getView().findViewById(R.id.login_menu4_renwu_back5);
    }

    @Override
    void startAnimation() {
        TextAnimHelper.getInstance().startTextAnim(getView(), R.id.text_anim);

        initFrontAnimations();
        // The stars use the same 1500 ms duration with delays of 10, 1500 and 3000 ms, so the
        // flashes are set to follow one another.
        starAnim1 = YoYo.with(new com.daimajia.androidanimations.library.attention.FlashAnimator()).duration(1500L).withListener(new AnimLoopListener()).delay(10L).playOn(starIcon1);
        starAnim2 = YoYo.with(new com.daimajia.androidanimations.library.attention.FlashAnimator()).delay(1500L).withListener(new AnimLoopListener()).duration(1500L).playOn(starIcon2);
        starAnim3 = YoYo.with(new com.daimajia.androidanimations.library.attention.FlashAnimator()).delay(3000L).withListener(new AnimLoopListener()).duration(1500L).playOn(starIcon3);

        backView5.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    void stopAnimation() {
        // stop(true) is called on all seven handles. The loops end only through a cancel, which
        // sets the listener's flag so the next end does not restart.
        starAnim1.stop(true);
        starAnim2.stop(true);
        starAnim3.stop(true);
        frontAnim1.stop(true);
        frontAnim2.stop(true);
        frontAnim3.stop(true);
        frontAnim4.stop(true);
    }

    private void initFrontAnimations() {
        // Different delays (20, 200, 150, 180 ms) and durations (1000, 1800, 1000, 1200 ms) keep
        // the four views moving out of step.
        frontAnim1 = YoYo.with(new TranslateYSequence(0f, -50f, 0f)).withListener(new AnimLoopListener()).delay(20L).duration(1000L).playOn(frontView1);
        frontAnim2 = YoYo.with(new TranslateYSequence(0f, -50f, 0f)).withListener(new AnimLoopListener()).delay(200L).duration(1800L).playOn(frontView2);
        frontAnim3 = YoYo.with(new TranslateYSequence(0f, -50f, 0f)).withListener(new AnimLoopListener()).delay(150L).duration(1000L).playOn(frontView3);
        frontAnim4 = YoYo.with(new TranslateYSequence(0f, -50f, 0f)).withListener(new AnimLoopListener()).delay(180L).duration(1200L).playOn(frontView4);
    }

    // Restarts the animation each time it ends, so it loops
    public static class AnimLoopListener implements YoYo.AnimatorCallback, Animator.AnimatorListener {

        /**
         * Once set by a cancel, this flag is never cleared, so a listener instance stops looping
         * for good; each animation gets a fresh instance.
         */
        private boolean cancelled;

        @Override
        public void call(Animator animator) {
            // The listener is attached here, so the end and cancel callbacks below fire only for
            // animators passed to call. The start delay is cleared first so that every restart
            // from onAnimationEnd begins at once.
            animator.addListener(this);
            animator.setStartDelay(0L);
            animator.start();
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!cancelled) {
                // Restarting the same animator from its end callback is what makes the animation
                // loop.
                animation.start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
