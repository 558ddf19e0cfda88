/*
 * Grid adapter that shows each skill as an image above a name label. Rows reuse a view holder
 * stored in the recycled view's tag. A skill with a picture is loaded by its bare file id using
 * the app's shared display options; a skill without one shows a built-in placeholder drawable. The
 * list must be non-null before the grid asks for its count.
 */
package com.elvavan.cnmeach.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.List;

import net.dalrira.Skill;

public class PlazaSkillGridAdapter extends BaseAdapter {
    private Context context;
    private List<Skill> list;

    public PlazaSkillGridAdapter(Context context, List<Skill> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the reference; the grid shows the new list once notifyDataSetChanged is called on
     * this adapter.
     */
    public void setList(List<Skill> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkillViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new SkillViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_plaza_skill_gridview, null);
            viewHolder.image = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_item);
            viewHolder.label = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SkillViewHolder) convertView.getTag();
        }


            Skill skill = list.get(position);
            String pic = skill.getPic();
            // A null or empty pic value falls back to the placeholder. This also replaces any
            // image left on a recycled row.
            if (!TextUtils.isEmpty(pic)) {
                String picId = App.getBareFileId(pic);
                viewHolder.image.displayImage(picId, App.normalImageDisplayOptions);
            } else {
                viewHolder.image.setImageResource(R.drawable.yuanliangwo);
            }
            viewHolder.label.setText(skill.getName());


        return convertView;
    }

    class SkillViewHolder {
        NetworkedCacheableImageView image;
        TextView label;
    }
}
