/*
 * Checks the text typed into a dialog's input field before handing it to the activity's setZhaoMu.
 * The trimmed text must be at most 15 characters long and must contain no word from the
 * keyword_filtering array resource or from App.forbiddentList. The first failing check shows a
 * toast and returns; only text that passes every check is saved, after which the dialog closes.
 */
package com.elvavan.cnmeach.module.organization;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.ALEditText2;

import java.util.Iterator;

class KeywordCheckClickListener implements android.view.View.OnClickListener {

    final ALEditText2 input;
    final Dialog dialog;
    final OrganizationActivityOld activity;

    KeywordCheckClickListener(OrganizationActivityOld organizationactivityold, ALEditText2 aledittext2, Dialog dialog1){
        activity = organizationactivityold;
        input = aledittext2;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view){
        // Length is measured on the trimmed text, so 15 characters pass and 16 are rejected;
        // surrounding spaces do not count.
        if(input.getText().toString().trim().length() > 15){
            ToastUtil.getInstance().showCenterCustomToast("\u6700\u5927\u957f\u5ea6\u4e3a15\u4f4d");
            return;
        }
        String s1 = input.getText().toString().trim();
        String as[] = activity.getResources().getStringArray(R.array.keyword_filtering);
        // Matching is by substring: a filtered word anywhere in the text rejects it, and the toast
        // names that word.
        for(String s : as){
            if(s1.contains(s)){
                String s4 = String.format(activity.getString(R.string.string_not_user_keyword_for_zhaomu), s);
                ToastUtil.getInstance().showCenterToast(s4);
                return;
            }
        }
        // Errors while walking App.forbiddentList are printed and swallowed, so the save below
        // still runs after such an error.
        try{
            Iterator iterator = App.forbiddentList.iterator();
            while(iterator.hasNext()){
                String s2 = (String)iterator.next();
                // contains("") is true for any string, so without the emptiness check an empty
                // list entry would reject every input.
                if(!TextUtils.isEmpty(s2) && s1.contains(s2)){
                    String s3 = String.format(activity.getString(R.string.string_not_user_keyword_for_zhaomu), s2);
                    ToastUtil.getInstance().showCenterToast(s3);
                    return;
                }
            }
        }
        catch(Exception exception){
            exception.printStackTrace();
        }
        // The untrimmed text is saved, so leading or trailing spaces survive even though the
        // checks ran on the trimmed copy.
        activity.setZhaoMu(input.getText().toString());
        dialog.dismiss();
    }
}
