/*
 * Toggles a user in the second voice-select list through secondSelectAdapter, sharing the
 * activity's selectedCount, selectedUsers and isSelectionFull limit with the first list, so picks
 * from both lists count toward one total.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.module.personalinfo.User;

class PlazaVoiceSelectSecondItemClickListener implements
        AdapterView.OnItemClickListener {
    final PlazaVoiceSelectUserAcitivty activity;

    PlazaVoiceSelectSecondItemClickListener(PlazaVoiceSelectUserAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        PlazaAudioSelectAdapter.ViewHolder holder = (PlazaAudioSelectAdapter.ViewHolder) view.getTag();

        // A checked user can always be unchecked; a new check needs isSelectionFull to return
        // false.
        if (holder.selected_state.isChecked() || !activity.isSelectionFull()) {
            holder.selected_state.toggle();
            User artist = (User) activity.secondSelectAdapter.getIsSelected().get(position);
            artist.setChecked(holder.selected_state.isChecked());
            if (holder.selected_state.isChecked()) {
                activity.selectedCount++;
                activity.selectedUsers.add(artist);
                // Here the index is written to the User before the holder, the reverse of the
                // first list; both get the same count-based value.
                artist.setIndex(activity.selectedCount);
                String index = activity.selectedCount + "/20";
                holder.index = activity.selectedCount;
            } else {
                activity.selectedCount--;
                artist.setIndex(0);
                activity.selectedUsers.remove(artist);
                holder.select.setText("");
                holder.index = 0;
            }
            // Writing the User back under the same position keeps the adapter's map in step with
            // the toggled checkbox.
            activity.secondSelectAdapter.getIsSelected().put(position, artist);

            activity.updateSelectedState();
            if (activity.selectedCount > 0) {
            }
        }
    }

}
