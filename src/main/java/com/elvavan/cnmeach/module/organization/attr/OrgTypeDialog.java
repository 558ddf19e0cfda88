/*
 * Shows a centered dialog of four organization types as soon as it is constructed, and applies the
 * one tapped. onClick writes the chosen type code into a single request object. submit then
 * broadcasts that request, stores the type on TalreraService.instance.myOrganization, writes the
 * matching label into the caller's TextView and dismisses. The dialog cannot be cancelled by an
 * outside touch or the back key, so tapping one of the four options is the only way shown here to
 * close it.
 */
package com.elvavan.cnmeach.module.organization.attr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.OrganizationEditReq;
import net.calnovan.TalreraService;

public class OrgTypeDialog implements View.OnClickListener {
    private Activity activity;

    Dialog dialog;
    private TextView tvGame,tvInterest,tvFan,tvFriend;
    private TextView targetView;
    private OrganizationEditReq req;

    /**
     * targetView receives the label text on submit; the dialog is built and shown inside the
     * constructor.
     */
    public OrgTypeDialog(Activity activity,TextView targetView) {
        this.activity = activity;
        this.targetView = targetView;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(this.activity);
        // The transparent window background means only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // lp is the window's attribute object; width and height are set on it below and applied
        // back with setAttributes.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.setContentView(R.layout.dialog_org_type_select);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new BackKeyListener(this));
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        tvGame = (TextView) dialog.findViewById(R.id.word1Tv);
        tvInterest = (TextView) dialog.findViewById(R.id.word2Tv);
        tvFan = (TextView) dialog.findViewById(R.id.word3Tv);
        tvFriend = (TextView) dialog.findViewById(R.id.word4Tv);
        tvGame.setOnClickListener(this);
        tvInterest.setOnClickListener(this);
        tvFan.setOnClickListener(this);
        tvFriend.setOnClickListener(this);
        req = new OrganizationEditReq();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Codes are not in view order: word1 gives 1, word2 gives 4, word3 gives 2 and word4 gives
        // 3, matching showTypeText's labels (1 game, 4 interest, 2 fan, 3 friend).
        switch(v.getId()) {
            case R.id.word1Tv:
                req.setOrgType(1);
                break;
            case R.id.word2Tv:
                req.setOrgType(4);
                break;
            case R.id.word3Tv:
                req.setOrgType(2);
                break;
            case R.id.word4Tv:
                req.setOrgType(3);
                break;
        }
        // Any click submits at once; an unmatched id leaves the request's type as it was.
        submit();
    }

    private void submit() {
        // When sending is disabled nothing is sent and the dialog just closes.
        if (!App.isSendDataEnable()) {
            dialog.dismiss();
            return;
        }
        Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_EDIT);
        intent.putExtra("mmOrganizationEditReq", req);
        activity.sendBroadcast(intent);
        // The shared organization is updated only after the broadcast, and only when sending is
        // enabled.
        TalreraService.instance.myOrganization.setOrg_type(req.getOrgType());
        showTypeText(targetView,req.getOrgType());
        dialog.dismiss();
    }

    /**
     * Codes outside 1 to 4 leave the TextView unchanged.
     */
    private void showTypeText(TextView targetView, int orgType) {
        switch (orgType) {
            case 1:
                targetView.setText(activity.getString(R.string.string_organization_attr_type_game));
                break;
            case 3:
                targetView.setText(activity.getString(R.string.string_organization_attr_type_friend));
                break;
            case 2:
                targetView.setText(activity.getString(R.string.string_organization_attr_type_fan));
                break;
            case 4:
                targetView.setText(activity.getString(R.string.string_organization_attr_type_interest));
                break;
        }
    }
}
