// Stand-in for JVerification (JiGuang one-tap sign-in): the dialog that shows a privacy clause page.
package cn.jiguang.verifysdk.carrier;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;

public class PrivacyDialog extends Dialog {

    private final TextView title;
    private final WebView webView;
    private JVerifyUIConfig config;

    public PrivacyDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        webView = new WebView(context);
        root.addView(title);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    public void applyConfig(JVerifyUIConfig config) {
        this.config = config;
        if (config != null) {
            title.setBackgroundColor(config.getNavColor());
            title.setTextColor(config.getNavTextColor());
        }
    }

    public void showClause(String url, String clauseTitle) {
        title.setText(clauseTitle);
        if (url != null) {
            webView.loadUrl(url);
        }
        show();
    }
}
