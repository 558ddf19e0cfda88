// Stand-in for JVerification (JiGuang one-tap sign-in): the CU pre-login cache.
package cn.jiguang.verifysdk.carrier;

public class CuPreLoginCache extends PreLoginCache {
}
