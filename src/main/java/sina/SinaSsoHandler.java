/*
 * Runs Weibo sign-in in two steps. authorize starts SSO through the Weibo SDK and, on a valid
 * token, asks UsersAPI.show for that uid's profile. The listener hears onTokenReceived first, then
 * onAuthSuccess or onAuthFail. An invalid token, an SDK exception at either step, or a profile
 * that does not parse all end in onAuthFail; cancelling ends in onAuthCancel. The hosting activity
 * must forward onActivityResult to authorizeCallBack, since the Weibo client's answer comes back
 * there.
 */
package sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;

/**
 * Sina Weibo sign-in: signs in through the Weibo SDK, then reads the user's profile.
 */
public class SinaSsoHandler {

    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private static final String SCOPE = "";

    /** Told of the token, then of the profile, or of failure or cancel. */
    public interface AuthListener {
        void onTokenReceived(Oauth2AccessToken token);

        void onAuthSuccess(User user);

        void onAuthFail();

        void onAuthCancel();
    }

    private final AuthListener listener;
    /**
     * Null until authorize runs; kept so authorizeCallBack reaches the same sign-in.
     */
    private SsoHandler ssoHandler;

    public SinaSsoHandler(AuthListener listener) {
        this.listener = listener;
    }

    public void authorize(final Activity activity) {
        // A new handler per call, so a later authorize replaces the one results are routed to.
        ssoHandler = new SsoHandler(activity, new AuthInfo(activity, APP_KEY, REDIRECT_URL, SCOPE));
        ssoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
                // An invalid session stops here, before any profile request, and the listener
                // never sees the token.
                if (!token.isSessionValid()) {
                    listener.onAuthFail();
                    return;
                }
                // The token goes out before the profile is fetched, so a listener can hold a token
                // and still get onAuthFail afterwards.
                listener.onTokenReceived(token);
                // The profile is looked up by the uid inside the token, read as a long.
                new UsersAPI(activity, APP_KEY, token).show(Long.parseLong(token.getUid()), new RequestListener() {
                    @Override
                    public void onComplete(String response) {
                        User user = User.parse(response);
                        // A reply that User.parse cannot turn into a user counts as failure.
                        if (user != null) {
                            listener.onAuthSuccess(user);
                        } else {
                            listener.onAuthFail();
                        }
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        // A failed profile request also ends in onAuthFail, after onTokenReceived
                        // has already run.
                        listener.onAuthFail();
                    }
                });
            }

            @Override
            public void onWeiboException(WeiboException e) {
                listener.onAuthFail();
            }

            @Override
            public void onCancel() {
                listener.onAuthCancel();
            }
        });
    }

    /** Called from onActivityResult; passes the Weibo client's answer to the sign-in. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // Before authorize there is no sign-in to resume, so the result is ignored.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
