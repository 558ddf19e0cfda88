/*
 * Handles the HTTP response to a box-reward request made from a MissionListFragment. The outcome
 * is read from response headers, not the body. A "code" header other than "200" shows the
 * URL-decoded "desc" header as a long toast. A "200" code shows that decoded text in a dialog with
 * one accept button, then asks the fragment to refresh its task data. The start, failure and
 * finish callbacks do nothing.
 */
package com.elvavan.cnmeach.module.task;

import android.widget.Toast;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class BoxRewardResponseListener implements OnTalreraResponseListener<String> {
    final MissionListFragment fragment;
    /**
     * Created only on the success path and kept as a field; this listener is handed to
     * BoxRewardDialogListener along with it.
     */
    AlertDialogUtil dialog = null;

    BoxRewardResponseListener(MissionListFragment fragment) {
        this.fragment = fragment;
    }

    public void onStart() {

    }

    public void onSucceed(TalreraResponse<String> response) {
        // getValue with index 0 reads the first "code" header, and the check compares it to the
        // string "200", not to a numeric status.
        if (!response.getHeaders().getValue("code", 0).equals("200")) {
            try {
                Toast.makeText(
                        fragment.getActivity(),
                        URLDecoder.decode(
                                response.getHeaders().getValues("desc").get(0),
                                "UTF-8"), Toast.LENGTH_LONG).show();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // The decoded desc text is padded with a run of spaces on each side before it
                // becomes the dialog message.
                dialog = new AlertDialogUtil(
                        fragment.getActivity(),
                        false,
                        false,
                        "宝箱奖励",
                        "               "
                                + URLDecoder.decode(response.getHeaders()
                                .getValues("desc").get(0), "UTF-8")
                                + "               ");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            dialog.setLeftButtonName(fragment.getString(R.string.dialog_accp));
            dialog.setLeftKeyListener(new BoxRewardDialogListener(this));
            // The right button gets an empty name and no listener, so the left accept button is
            // the only one wired here.
            dialog.setRightButtonName("");
            dialog.showDialog();
            System.out.println("heihaikej:" + response.get());
            // The refresh runs right after showDialog returns, so the list reloads without waiting
            // for the user to close the dialog.
            fragment.refreshTaskData();
        }
    }

    public void onFailed(Exception e, int responseCode) {

    }

    public void onFinish() {
    }
}
