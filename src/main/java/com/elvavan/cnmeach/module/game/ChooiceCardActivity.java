/*
 * Shows the shared plain list layout with the card game title and the same title in its text view;
 * it loads no cards and handles no input.
 */
package com.elvavan.cnmeach.module.game;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * The card game: choose a card to win a prize.
 */
public class ChooiceCardActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "ChooiceCardActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("翻牌");
        TextView textView = (TextView) findViewById(R.id.plain_text);
        textView.setText("翻牌");
    }
}
