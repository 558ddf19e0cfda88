/*
 * Shows a certificate in a dialog through a child MarriageCertificateFragment whose close and
 * share buttons are enabled, with the dialog as their listener. Close dismisses the dialog. Share
 * dismisses it and then tells the ShareSuccessListener, both inside a posted runnable.
 */
package com.elvavan.cnmeach.module.marry;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.R;

import net.dalrira.MarriageCertificate;

// 登记结婚
public class MarriageCertificateDialog extends DialogFragment implements
        View.OnClickListener, MarriageCertificateFragment.CertificateActionListener {

    private RelativeLayout parentLayout;
    private final int modeView = 1;
    private final int modeShare = 2;

    private MarriageCertificateFragment certificateFragment;

    private MarriageCertificate certificate;

    public interface ShareSuccessListener {

        void onMarriageCertificateShareSuccess();

    }

    /**
     * Calls notifyShareSuccess for a message whose arg1 equals modeShare; other values do nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            int mode = msg.arg1;
            if (mode == modeShare) {
                notifyShareSuccess();
            }
        }
    };

    /**
     * May be null, and notifyShareSuccess then only dismisses.
     */
    ShareSuccessListener listener;

    /**
     * Used by the framework to recreate the dialog after rotation or process death.
     */
    public MarriageCertificateDialog() {
        super();
    }

    /**
     * The certificate and listener are held only in fields.
     */
    public MarriageCertificateDialog(MarriageCertificate certificate,
                                     ShareSuccessListener listener) {
        super();
        this.certificate = certificate;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_marriage_certificate, container, false);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_parent);
        // showButtons is true with this dialog as listener, so the fragment's buttons reach
        // onClose and onShare.
        certificateFragment = new MarriageCertificateFragment(true, this);
        getChildFragmentManager().beginTransaction()
                .add(R.id.ll_my_content, certificateFragment)
                .commit();

        // Set right after the add is scheduled; the fragment binds it when its own view is
        // created.
        certificateFragment.setCertificate(certificate);

        return rootView;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onClose() {
        this.dismiss();
    }

    @Override
    public void onShare() {
        notifyShareSuccess();
    }

    private void notifyShareSuccess() {
        // A Handler made here posts to the current thread's looper, so dismiss and the callback
        // run later, not inside the click.
        final Handler dia = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {

                dismiss();

                if (listener != null) {
                    listener
                            .onMarriageCertificateShareSuccess();
                }
            }
        };
        dia.post(runnable);
    }

}
