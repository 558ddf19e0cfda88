// Stand-in for JVerification (JiGuang one-tap sign-in): told of auth page events (shown, closed, clicks).
package cn.jiguang.verifysdk.api;

public interface AuthPageEventListener {
    void onEvent(int cmd, String msg);
}
