package com.elvavan.cnmeach.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import java.util.List;

/**
 * 普通表情: 编号表情 {00}..{19} 的图标, 以及按名字写的表情(名字, 图标, 编号)三张表.
 * 构造时把表情按每页 PAGE_SIZE 个做成网格页加入给定的列表, 点选后回调 SmileCallBack.
 */
public class SmileLayoutInitUtil {

    /** 编号表情 {NN} 的图标, 下标即编号 */
    public static final int[] simlepticons = { R.drawable.smiley_00, R.drawable.smiley_01, R.drawable.smiley_02,
            R.drawable.smiley_03, R.drawable.smiley_04, R.drawable.smiley_05, R.drawable.smiley_06,
            R.drawable.smiley_07, R.drawable.smiley_08, R.drawable.smiley_09, R.drawable.smiley_10,
            R.drawable.smiley_11, R.drawable.smiley_12, R.drawable.smiley_13, R.drawable.smiley_14,
            R.drawable.smiley_15, R.drawable.smiley_16, R.drawable.smiley_17, R.drawable.smiley_18,
            R.drawable.smiley_19 };
    /** 按名字写的表情, 与 simleptexts, simlepids 一一对应 */
    public static final String[] smilenames = {};
    public static final int[] simleptexts = {};
    public static final int[] simlepids = {};

    private static final int PAGE_SIZE = 20;
    private static final int COLUMNS = 7;

    private SmileCallBack smilecallback;
    private int pageNum;

    public SmileLayoutInitUtil(List<View> pages) {
        for (int start = 0; start < simlepticons.length; start += PAGE_SIZE) {
            pages.add(createPage(start, Math.min(simlepticons.length, start + PAGE_SIZE)));
            pageNum++;
        }
    }

    public void setSmilecallback(SmileCallBack smilecallback) {
        this.smilecallback = smilecallback;
    }

    public int getPageNum() {
        return pageNum;
    }

    private View createPage(final int start, final int end) {
        GridView grid = new GridView(App.ctx);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return end - start;
            }

            @Override
            public Object getItem(int position) {
                return simlepticons[start + position];
            }

            @Override
            public long getItemId(int position) {
                return start + position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView icon = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(App.ctx);
                icon.setImageResource(simlepticons[start + position]);
                return icon;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (smilecallback != null) {
                    smilecallback.pagetype = SmileCallBack.PAGE_TYPE_SMILE;
                    smilecallback.getSmileID(start + position);
                }
            }
        });
        return grid;
    }
}
