/*
 * Toggles a user in the first voice-select list. It keeps the activity's selectedCount and
 * selectedUsers, and each User's checked state and index, in step. A click is taken when it
 * unchecks a user or when isSelectionFull reports room; otherwise nothing changes.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.module.personalinfo.User;

class PlazaVoiceSelectItemClickListener implements
        AdapterView.OnItemClickListener {
    final PlazaVoiceSelectUserAcitivty activity;

    PlazaVoiceSelectItemClickListener(PlazaVoiceSelectUserAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        PlazaAudioSelectAdapter.ViewHolder holder = (PlazaAudioSelectAdapter.ViewHolder) view.getTag();
        if (holder.selected_state.isChecked() || !activity.isSelectionFull()) {
            holder.selected_state.toggle();
            // The User is looked up by list position in the adapter's selection map and is put
            // back under the same position after the update.
            User forMyBean = (User) activity.selectAdapter.getIsSelected().get(position);
            forMyBean.setChecked(holder.selected_state.isChecked());
            if (holder.selected_state.isChecked()) {
                activity.selectedCount++;
                activity.selectedUsers.add(forMyBean);
                // The count after the increment becomes the index on both the holder and the User,
                // so the third pick gets index 3.
                String index = activity.selectedCount + "/20";
                holder.index = activity.selectedCount;
                forMyBean.setIndex(activity.selectedCount);
            } else {
                // Unchecking resets this user's index to 0 and clears the holder's label text.
                activity.selectedCount--;
                activity.selectedUsers.remove(forMyBean);
                holder.index = 0;
                holder.select.setText("");
                forMyBean.setIndex(0);
            }
            activity.selectAdapter.getIsSelected().put(position, forMyBean);

            activity.updateSelectedState();
        }
    }
}
