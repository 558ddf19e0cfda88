package sina;

import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.models.User;

/**
 * Sina Weibo sign-in: passes the Weibo client's answer on to the listener.
 */
public class SinaSsoHandler {

    /** Told of the token, then of the profile, or of failure or cancel. */
    public interface AuthListener {
        void onTokenReceived(Oauth2AccessToken token);

        void onAuthSuccess(User user);

        void onAuthFail();

        void onAuthCancel();
    }

    private final AuthListener listener;

    public SinaSsoHandler(AuthListener listener) {
        this.listener = listener;
    }

    /** The request code of the Weibo client's sign-in activity. */
    public static final int REQUEST_CODE_SSO_AUTH = 32973;

    /** Called from onActivityResult; a canceled Weibo sign-in is reported as a cancel, other requests are ignored. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener != null && requestCode == REQUEST_CODE_SSO_AUTH && resultCode == android.app.Activity.RESULT_CANCELED) {
            listener.onAuthCancel();
        }
    }
}
