/*
 * Displays a marriage certificate: its holder, date and number, and each spouse's name, gender,
 * organization, birthday, id and avatar. Callers hand over the certificate with setCertificate and
 * then call bindCertificate. onCreateView binds as well, so a certificate set before the view
 * exists is shown once the view is built. The two-argument constructor turns on close and share
 * buttons that report to a CertificateActionListener.
 */
package com.elvavan.cnmeach.module.marry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.MarriageCertificate;

/**
 * 登记结婚的详细信息
 */
public class MarriageCertificateFragment extends BaseFragment {

    private RelativeLayout parentLayout;
    private TextView holderNameText;
    private TextView registerDateText;
    private TextView marryNumberText;
    private TextView additionText;

    private NetworkedCacheableImageView wifeAvatar;
    private NetworkedCacheableImageView husbandAvatar;
    private TextView wifeNameText;
    private TextView wifeGenderText;
    private TextView wifeOrgNameText;
    private TextView wifeBirthText;
    private TextView wifeIdText;
    private TextView husbandNameText;
    private TextView husbandGenderText;
    private TextView husbandOrgNameText;
    private TextView husbandBirthText;
    private TextView husbandIdText;

    private AutoBgButton closeButton;
    private AutoBgButton shareButton;

    private LinearLayout shareLayout;

    private MarriageCertificate certificate;

    /**
     * False unless the two-argument constructor sets it; when true, initUI shows and wires the
     * buttons.
     */
    private boolean showButtons;
    CertificateActionListener listener;

    /**
     * Form with no buttons and no listener.
     */
    public MarriageCertificateFragment() {
    }

    public interface CertificateActionListener {

        void onClose();

        void onShare();

    }

    public MarriageCertificateFragment(boolean showButtons, CertificateActionListener listener) {
        super();
        this.showButtons = showButtons;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is the base class's field; initUI must find the views before bindCertificate
        // fills them.
        rootView = inflater.inflate(R.layout.fragment_marriage_certificate, container, false);
        init();
        initUI();
        bindCertificate();
        return rootView;
    }

    /**
     * Only stores the certificate; nothing shows until bindCertificate runs.
     */
    public void setCertificate(MarriageCertificate certificate) {
        this.certificate = certificate;
    }

    @Override
    public void init() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initUI() {
        parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);
        holderNameText = (TextView) findViewById(R.id.tv_holder_name);
        registerDateText = (TextView) findViewById(R.id.tv_register_date);
        marryNumberText = (TextView) findViewById(R.id.tv_marry_numb);
        additionText = (TextView) findViewById(R.id.tv_addtion);

        wifeAvatar = (NetworkedCacheableImageView) findViewById(R.id.iv_wife);
        husbandAvatar = (NetworkedCacheableImageView) findViewById(R.id.iv_husband);
        wifeNameText = (TextView) findViewById(R.id.tv_wife_name);
        wifeGenderText = (TextView) findViewById(R.id.tv_wife_gender);
        wifeOrgNameText = (TextView) findViewById(R.id.tv_wife_org_name);
        wifeBirthText = (TextView) findViewById(R.id.tv_wife_birth);
        wifeIdText = (TextView) findViewById(R.id.tv_wife_id);
        husbandNameText = (TextView) findViewById(R.id.tv_husband_name);
        husbandGenderText = (TextView) findViewById(R.id.tv_husband_gender);
        husbandOrgNameText = (TextView) findViewById(R.id.tv_husband_org_name);
        husbandBirthText = (TextView) findViewById(R.id.tv_husband_birth);
        husbandIdText = (TextView) findViewById(R.id.tv_husband_id);

        closeButton = (AutoBgButton) findViewById(R.id.btn_close);

        shareLayout = (LinearLayout) findViewById(R.id.ll_share);

        shareButton = (AutoBgButton) findViewById(R.id.btn_share);

        // When false, the buttons keep their layout visibility and get no listeners.
        if (showButtons) {
            closeButton.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener a tap does nothing.
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShare();
                    }
                }
            });

        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void onUpdateRequest() {

    }

    @Override
    public void onClick(View v) {

    }

    public void bindCertificate() {
        // Owner, wife and husband are each filled only when present, so a missing one leaves its
        // views' earlier text.
        if (certificate == null) {
            return;
        }

        User owner = certificate.getOwner();
        User wife = certificate.getWife();
        User husband = certificate.getHusband();
        if (owner != null) {
            // Appending "" turns a null nick into the string "null".
            holderNameText.setText(owner.getNick() + "");
            // The register date comes from the owner's birthday field and the number from the
            // owner's note name.
            registerDateText.setText(owner.getBirtyday());
            marryNumberText.setText(owner.getNoteName());

            additionText.setText("");
        }

        if (wife != null) {
            wifeNameText.setText(wife.getNick());
            // Gender follows the role: the wife's row always shows female and the husband's male.
            wifeGenderText.setText(getString(R.string.female));
            // A spouse with no organization gets an empty organization text.
            if (wife.getOrganization() != null) {
                wifeOrgNameText.setText(wife.getOrganization().getName());
            } else {
                wifeOrgNameText.setText("");
            }
            wifeBirthText.setText(wife.getBirtyday());
            wifeIdText.setText(wife.getIdFromJid());
            // Avatars here load with an empty cache tag.
            wifeAvatar.loadImage(wife.getmAvatar(), false, 100.0F, "");
        }

        if (husband != null) {
            husbandNameText.setText(husband.getNick());
            husbandGenderText.setText(getString(R.string.male));
            if (husband.getOrganization() != null) {
                husbandOrgNameText.setText(husband.getOrganization().getName());
            } else {
                husbandOrgNameText.setText("");
            }
            husbandBirthText.setText(husband.getBirtyday());
            husbandIdText.setText(husband.getIdFromJid());
            husbandAvatar.loadImage(husband.getmAvatar(), false, 100.0F, "");
        }

    }

}
