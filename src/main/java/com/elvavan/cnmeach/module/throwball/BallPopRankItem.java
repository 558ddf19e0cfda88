/*
 * Builds one ranking row in code, without a layout file: a horizontal LinearLayout holding place,
 * avatar, nick and popularity views. The views are created once in the constructor. bindUser only
 * resets their contents, which lets the adapter reuse one row for different users.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * One row of the love ball popularity ranking: place, avatar, nick and popularity.
 */
public class BallPopRankItem extends LinearLayout {

    private final TextView indexView;
    private final NetworkedCacheableImageView avatarView;
    private final TextView nickView;
    private final TextView popularityView;

    public BallPopRankItem(Context context) {
        this(context, null);
    }

    public BallPopRankItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 8 dp of padding converted to pixels by screen density and truncated; at density 2.0 this
        // is 16 px on every side.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        indexView = new TextView(context);
        avatarView = new NetworkedCacheableImageView(context);
        nickView = new TextView(context);
        popularityView = new TextView(context);
        // 40 dp, used as the width of the place column and the side of the square avatar; 80 px at
        // density 2.0.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(indexView, new LayoutParams(size, LayoutParams.WRAP_CONTENT));
        addView(avatarView, new LayoutParams(size, size));
        // Width 0 with weight 1 gives the nick all the space left after the fixed columns and the
        // popularity text.
        addView(nickView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(popularityView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** index: the place in the ranking, from 1. */
    public void bindUser(User user, int index) {
        indexView.setText(String.valueOf(index));
        avatarView.loadImage(user.getImageFileId());
        nickView.setText(user.getNick());
        popularityView.setText(user.getGlamour()); // BallRankingParser keeps the ball count as glamour
    }
}
