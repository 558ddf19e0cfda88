/*
 * Builds one page of an organization leaderboard as a vertical stack of rows. A caller fills the
 * list returned by getDatas(), sets type and user1st, and then calls show(). show() throws away
 * every existing row and builds one row per entry through createRow. Each row has a rank label, a
 * 40dp logo, a name that takes the remaining width and a score. The getters that fill them depend
 * on the runtime class of the entry, and an entry of any other class leaves its row blank.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.OrganizationActiveRank;
import net.dalrira.OrganizationKGeRank;
import net.dalrira.OrganizationWeiWangRank;

import java.util.ArrayList;

/**
 * 组织排行榜的一页: 每行名次, 组织徽标, 名称和分数. type 0 为威望榜, 1 为活跃榜, 2 为K歌榜.
 * 第一页从第 1 名排起, 其余页(user1st 为 false)从第 6 名排起.
 */
public class OrgRankView extends LinearLayout {

    /**
     * Rank offset for pages other than the first: with 5, the first row of such a page is ranked
     * 6.
     */
    private static final int PAGE_SIZE = 5;

    /**
     * Entries of the three leaderboard classes, held as Object so one view serves every board;
     * changes show only after show() runs again.
     */
    private final ArrayList<Object> datas = new ArrayList<Object>();
    private int type;
    private boolean user1st;

    public OrgRankView(Context context) {
        this(context, true);
    }

    public OrgRankView(Context context, boolean user1st) {
        super(context);
        this.user1st = user1st;
        setOrientation(VERTICAL);
    }

    public ArrayList<Object> getDatas() {
        return datas;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser1st(boolean user1st) {
        this.user1st = user1st;
    }

    /** 按当前数据重画所有行 */
    public void show() {
        removeAllViews();
        // Example: with user1st false, first is 6, so the third entry is labelled 8.
        int first = user1st ? 1 : PAGE_SIZE + 1;
        for (int i = 0; i < datas.size(); i++) {
            addView(createRow(first + i, datas.get(i)));
        }
    }

    private LinearLayout createRow(int rank, Object item) {
        Context ctx = getContext();
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are dp values scaled by App.density, so 6 becomes 12 px at density 2.
        int pad = (int) (6 * App.density);
        row.setPadding(pad, pad, pad, pad);

        TextView number = new TextView(ctx);
        number.setText(String.valueOf(rank));
        // Ranks 1 to 3 are highlighted; every later rank is gray.
        number.setTextColor(rank <= 3 ? Color.parseColor("#ff6600") : Color.GRAY);
        number.setMinWidth((int) (30 * App.density));
        row.addView(number);

        int size = (int) (40 * App.density);
        NetworkedCacheableImageView logo = new NetworkedCacheableImageView(ctx);
        row.addView(logo, new LayoutParams(size, size));

        TextView name = new TextView(ctx);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        name.setPadding(pad, 0, pad, 0);
        row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView points = new TextView(ctx);
        row.addView(points);

        if (item instanceof OrganizationWeiWangRank) {
            OrganizationWeiWangRank r = (OrganizationWeiWangRank) item;
            logo.loadImage(App.getBareFileId(r.getOrganizationLog()), false, 10f, null);
            name.setText(r.getOrganizationName());
            // For this entry class the score depends on type: 1 shows the active points, and any
            // other value shows the weekly points.
            points.setText(type == 1 ? r.getOrganizationActivep() : r.getOrganizationWeekGp());
        } else if (item instanceof OrganizationActiveRank) {
            OrganizationActiveRank r = (OrganizationActiveRank) item;
            logo.loadImage(App.getBareFileId(r.getOrganizationLog()), false, 10f, null);
            name.setText(r.getOrganizationName());
            points.setText(r.getOrganizationActivep());
            // 点击打开该组织的详情
            row.setTag(r.getOrganizationId());
            // Only rows of the active ranking are clickable; the organization id travels in the
            // row tag, and the listener is given this view.
            row.setOnClickListener(new OrgRankOrgClickListener1(this));
        } else if (item instanceof OrganizationKGeRank) {
            OrganizationKGeRank r = (OrganizationKGeRank) item;
            logo.loadImage(App.getBareFileId(r.getOrganizationLog()), false, 10f, null);
            name.setText(r.getOrganizationName());
            points.setText(r.getOrganizationScore());
        }
        return row;
    }
}
