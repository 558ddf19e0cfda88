/*
 * Debounced click listener for the people-nearby entry. The ButterKnife base class ignores further
 * clicks until it re-enables itself on the main thread, and doClick forwards to
 * DiscoveryFragment.onViewClicked.
 */
package com.elvavan.cnmeach.module.newfind.discovery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NearbyClickListener extends DebouncingOnClickListener {
  final DiscoveryFragment_ViewBinding binding;
  final DiscoveryFragment fragment;

  NearbyClickListener(DiscoveryFragment_ViewBinding binding, DiscoveryFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
      fragment.onViewClicked(view);
  }
}
