/*
 * Shows the saved common phrases as rows built by hand in a LinearLayout, read from the local
 * database each time refreshList runs. Each row's click and long-click listeners get its index.
 * That index matches both wordList and approachedTerms because both are rebuilt together, in the
 * same order. selectWord hands a phrase back as "WORD" and finishes. showDeleteTermDialog offers
 * delete or cancel for one term through DeleteTermDialogListener.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

import net.dalrira.MyApproachedTerms;

import java.util.ArrayList;

/**
 * Picker of common phrases saved from the chat screen. A tap returns the phrase as "WORD"; a long
 * press offers to delete it.
 */
public class AlwaysUseWord extends TitleBarActivity {
    ArrayList<String> wordList = new ArrayList<String>();
    ArrayList<MyApproachedTerms> approachedTerms = new ArrayList<MyApproachedTerms>();
    private LinearLayout listLayout;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        setContentLayout(R.layout.always_use_word);
        setCenterTextViewMessage("常用语");
        showTitleBar();
        leftUseImageButton(false);
        listLayout = (LinearLayout) findViewById(R.id.word_list);
        emptyView = (TextView) findViewById(R.id.word_empty);
        refreshList();
    }

    /**
     * Replaces approachedTerms with a fresh database read and rebuilds every row from scratch, so
     * it can be called again after a delete. The empty text shows only when no phrase exists.
     */
    final void refreshList() {
        approachedTerms = App.dbUtil.getAllApproachedTerms();
        wordList.clear();
        listLayout.removeAllViews();
        for (int i = 0; i < approachedTerms.size(); i++) {
            wordList.add(approachedTerms.get(i).getBody());
            View row = View.inflate(this, R.layout.always_use_word_item, null);
            ((TextView) row.findViewById(R.id.word_text)).setText(App.smileyUtil.parseSmileys(wordList.get(i)));
            // The listeners get the index i, not the text, so they are valid only with the lists
            // from this same refresh.
            row.setOnClickListener(new AlwaysUseWordItemClickListener(this, i));
            row.setOnLongClickListener(new AlwaysUseWordLongClickListener(this, i));
            listLayout.addView(row);
        }
        emptyView.setVisibility(wordList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    final void selectWord(String word) {
        // The result is set before finish so the caller receives it.
        setResult(RESULT_OK, new Intent().putExtra("WORD", word));
        finish();
    }

    final void showDeleteTermDialog(MyApproachedTerms terms) {
        // Item 0 deletes and item 1 cancels. The term and the dialog both go to the listener.
        AlertDialogCreator dialog = AlertDialogCreator.createNoButtonWithListItemDialog(this, true,
                new String[]{"删除", getString(R.string.dialog_cancel)});
        dialog.setItemClickListener(new DeleteTermDialogListener(this, terms, dialog));
        dialog.showDialog();
    }
}
