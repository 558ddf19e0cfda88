/*
 * Makes the first app clause in the privacy text clickable. A tap opens getClauseUrl in the shared
 * PrivacyDialog and reports event 4. The title is getAppPrivacyNavTitle1, or the clause name when
 * that is null. The span draws with the configured clause color and underline setting.
 */
package cn.jiguang.verifysdk.carrier;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;

final class PrivacyClauseOneSpan extends ClickableSpan {

    final JVerifyUIConfig config;
    final PrivacyDialog dialog;

    PrivacyClauseOneSpan(JVerifyUIConfig config, PrivacyDialog dialog) {
        this.config = config;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        // A tap while the dialog is already open is ignored, so it is never opened twice.
        if (!dialog.isShowing()) {
            dialog.applyConfig(config);
            String showTitle = config.getAppPrivacyNavTitle1() == null ? config.getClauseName() :
                    config.getAppPrivacyNavTitle1();
            dialog.showClause(config.getClauseUrl(), showTitle);
            AuthPageEventSender.sendEvent(4, "privacy 1 clicked.");
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(config.isPrivacyUnderlineText());
        ds.setColor(config.getClauseColor());
    }
}
