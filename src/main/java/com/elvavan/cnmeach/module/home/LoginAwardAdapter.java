/*
 * Creates each day cell in code and binds one day per position. The cell is a vertical box of a 60
 * dp picture over a grey day label, and a signed day gets half opacity. The list is shared with
 * the caller, so changes to it show after a notify.
 */
package com.elvavan.cnmeach.module.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.LoginAwardMonthDay;

/**
 * The days of the login-award month, one 85 dp cell each: the day's reward picture over the day.
 * A signed day ("1") is shown dimmed.
 */
class LoginAwardAdapter extends RecyclerView.Adapter<LoginAwardAdapter.DayHolder> {
    /**
     * Context used to build every view of a new cell.
     */
    private final Context context;
    /**
     * Kept by reference, not copied.
     */
    private final ArrayList<LoginAwardMonthDay> days;

    LoginAwardAdapter(Context context, ArrayList<LoginAwardMonthDay> days) {
        this.context = context;
        this.days = days;
    }

    /**
     * Holds the two child views, so binding needs no lookups.
     */
    static class DayHolder extends RecyclerView.ViewHolder {
        final NetworkedCacheableImageView image;
        final TextView dayText;

        DayHolder(LinearLayout cell, NetworkedCacheableImageView image, TextView dayText) {
            super(cell);
            this.image = image;
            this.dayText = dayText;
        }
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // Width is fixed at 85 dp converted to pixels, and height wraps the picture and the text.
        cell.setLayoutParams(new RecyclerView.LayoutParams(App.dip2px(85), ViewGroup.LayoutParams.WRAP_CONTENT));
        NetworkedCacheableImageView image = new NetworkedCacheableImageView(context);
        // The picture is 60 dp square inside the 85 dp cell, leaving about 12 dp on each side when
        // centred.
        cell.addView(image, new LinearLayout.LayoutParams(App.dip2px(60), App.dip2px(60)));
        TextView dayText = new TextView(context);
        dayText.setTextColor(Color.parseColor("#8a8a8a"));
        dayText.setGravity(Gravity.CENTER);
        cell.addView(dayText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DayHolder(cell, image, dayText);
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        // Position indexes the shared list directly.
        LoginAwardMonthDay day = days.get(position);
        holder.dayText.setText(day.getDay());
        // A null or empty file id leaves the picture unloaded.
        if (day.getFileid() != null && day.getFileid().length() > 0) {
            holder.image.loadImage(day.getFileid());
        }
        // A status of "1" gives alpha 0.5, and any other status, null included, gives full
        // opacity.
        holder.itemView.setAlpha("1".equals(day.getStatus()) ? 0.5f : 1f);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cell is bound.
        return days == null ? 0 : days.size();
    }
}
