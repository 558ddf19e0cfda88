// Stand-in for JVerification (JiGuang one-tap sign-in): an HTTP response (status and body text).
package cn.jiguang.verifysdk.util;

public class HttpResponse2 {

    private final int statusCode;
    private final String body;

    public HttpResponse2(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
