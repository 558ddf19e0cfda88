/*
 * Makes the carrier's own clause in the privacy text clickable. A tap fills the shared
 * PrivacyDialog from the UI config, opens clauseUrl under a title chosen by the operator, and
 * reports event 3. The span also draws itself with the config's clause color and underline
 * setting.
 */
package cn.jiguang.verifysdk.carrier;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;

final class CarrierPrivacySpan extends ClickableSpan {
    final JVerifyUIConfig config;
    final PrivacyDialog dialog;
    final LoginUIHelper.Operator operator;
    final String clauseUrl;

    CarrierPrivacySpan(JVerifyUIConfig config, PrivacyDialog dialog, LoginUIHelper.Operator operator, String clauseUrl) {
        this.config = config;
        this.dialog = dialog;
        this.operator = operator;
        this.clauseUrl = clauseUrl;
    }

    @Override
    public void onClick(View widget) {
        // A tap while the dialog is already showing does nothing, so repeated taps never reopen
        // it. A null dialog also skips the whole click.
        if (dialog != null && (!dialog.isShowing())) {
            dialog.applyConfig(config);
            String cuPrivacy = "联通统一认证服务条款";
            String ctPrivacy = "天翼账号服务与隐私协议";
            String cmPrivacy = "中国移动认证服务条款";
            String phonePrivacyNavTitle = null;
            if (operator == LoginUIHelper.Operator.OPERATOR_CT) {
                phonePrivacyNavTitle = ctPrivacy;
            } else if (operator == LoginUIHelper.Operator.OPERATOR_CU) {
                phonePrivacyNavTitle = cuPrivacy;
            } else if (operator == LoginUIHelper.Operator.OPERATOR_CM) {
                phonePrivacyNavTitle = cmPrivacy;
            }
            // When no operator matches, the title falls back to a generic terms heading.
            phonePrivacyNavTitle = phonePrivacyNavTitle == null ? "服务条款" : phonePrivacyNavTitle;
            dialog.showClause(clauseUrl, phonePrivacyNavTitle);
            AuthPageEventSender.sendEvent(3, "carrier privacy clicked.");
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(config.isPrivacyUnderlineText());
        ds.setColor(config.getClauseColor());
    }
}
