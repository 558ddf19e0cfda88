/*
 * When the activity's marquee reports an end and is not still running, swaps in any pending text
 * and restarts the scroll. Text left in pendingMarqueeText during a pass is applied only here,
 * then cleared so it is shown once.
 */
package com.elvavan.cnmeach.module.marry;

import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.view.MarqueeText;

class WeddingMarqueeListener implements MarqueeText.OnEndListener {
    final WeddingHallActivity activity;

    WeddingMarqueeListener(WeddingHallActivity weddingHallActivity) {
        this.activity = weddingHallActivity;
    }

    public void onEnd() {
        if (!this.activity.marqueeText.isRunning()) {
            Mylog2.logError("跑完了，从新开始");
            if (this.activity.pendingMarqueeText.length() != 0) {
                Mylog2.logError("添加进去x " + this.activity.pendingMarqueeText);
                // 8 is View.GONE and 0 View.VISIBLE: the view is hidden while its text is cleared
                // and replaced, then shown and redrawn.
                this.activity.marqueeText.setVisibility(8);
                this.activity.marqueeText.getText().toString();
                String str = this.activity.pendingMarqueeText;
                this.activity.marqueeText.setText("");
                this.activity.marqueeText.setText(str);
                this.activity.pendingMarqueeText = "";
                this.activity.marqueeText.setVisibility(0);
                this.activity.marqueeText.invalidate();
            }
            // Restarts whether or not new text arrived, so the current text keeps looping.
            this.activity.marqueeText.start();
        }
    }
}
