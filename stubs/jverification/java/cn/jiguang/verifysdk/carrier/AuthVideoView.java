// Stand-in for JVerification (JiGuang one-tap sign-in): the video played behind the auth page.
package cn.jiguang.verifysdk.carrier;

import android.content.Context;
import android.widget.VideoView;

public class AuthVideoView extends VideoView {
    public AuthVideoView(Context context) {
        super(context);
    }
}
