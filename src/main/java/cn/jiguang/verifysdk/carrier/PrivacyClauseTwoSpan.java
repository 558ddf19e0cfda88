/*
 * Makes the second app clause in the privacy text clickable. A tap opens getClauseUrlTwo in the
 * shared PrivacyDialog and reports event 5. The title is getAppPrivacyNavTitle2, or the second
 * clause name when that is null. The span draws with the configured clause color and underline
 * setting.
 */
package cn.jiguang.verifysdk.carrier;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;

final class PrivacyClauseTwoSpan extends ClickableSpan {

    final JVerifyUIConfig config;
    final PrivacyDialog dialog;

    PrivacyClauseTwoSpan(JVerifyUIConfig config, PrivacyDialog dialog) {
        this.config = config;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        // A tap while the dialog is already open is ignored, so it is never opened twice.
        if (!dialog.isShowing()) {
            dialog.applyConfig(config);
            String showTitle = config.getAppPrivacyNavTitle2() == null ? config.getClauseNameTwo() : config.getAppPrivacyNavTitle2();
            dialog.showClause(config.getClauseUrlTwo(), showTitle);
            AuthPageEventSender.sendEvent(5, "privacy 2 clicked.");
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(config.isPrivacyUnderlineText());
        ds.setColor(config.getClauseColor());
    }
}
