/*
 * Merges the four categories of a HotOrgs reply into one flat list shown through
 * HotOrgListAdapter. setHotOrgs replaces the contents of orgList, the same list the adapter wraps,
 * and then refreshes the view.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvavan.cnmeach.R;

import java.util.ArrayList;

import net.dalrira.HotOrgs;
import net.dalrira.RecommendOrgInfo;

/**
 * All the hot organizations: the game, fans, friends and interest ones in one list.
 */
public class HotOrgFragment extends Fragment {

    private final ArrayList<RecommendOrgInfo> orgList = new ArrayList<RecommendOrgInfo>();
    private HotOrgListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plain_list_activity, container, false);
        adapter = new HotOrgListAdapter(getActivity(), orgList);
        ((ListView) view.findViewById(R.id.plain_list)).setAdapter(adapter);
        return view;
    }

    /**
     * Can run before onCreateView. The list is filled anyway, and the adapter created later wraps
     * this same orgList, so the data still appears. A null hotOrgs leaves the list empty.
     */
    public void setHotOrgs(HotOrgs hotOrgs) {
        orgList.clear();
        if (hotOrgs != null) {
            // Categories are appended in a fixed order: games, fans, friends, then interest. A
            // null category is skipped.
            if (hotOrgs.getGames() != null) orgList.addAll(hotOrgs.getGames());
            if (hotOrgs.getFans() != null) orgList.addAll(hotOrgs.getFans());
            if (hotOrgs.getFris() != null) orgList.addAll(hotOrgs.getFris());
            if (hotOrgs.getInterest() != null) orgList.addAll(hotOrgs.getInterest());
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
