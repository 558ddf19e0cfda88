/*
 * TextWatcher whose three callbacks all do nothing; attaching it to a field changes neither the
 * text nor the activity it holds.
 */
package com.elvavan.cnmeach.module.organization;

import android.text.Editable;
import android.text.TextWatcher;

class EmptyTextWatcher implements TextWatcher {

    final OrganizationActivityOld activity;

    EmptyTextWatcher(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public void afterTextChanged(Editable editable){
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k){
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k){
    }
}
