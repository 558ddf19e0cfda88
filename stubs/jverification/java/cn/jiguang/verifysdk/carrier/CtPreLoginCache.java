// Stand-in for JVerification (JiGuang one-tap sign-in): the CT pre-login cache.
package cn.jiguang.verifysdk.carrier;

public class CtPreLoginCache extends PreLoginCache {
}
