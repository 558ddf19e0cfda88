/*
 * Fires the view's animCallback directly with a null Animator, so that callback must not
 * dereference its argument.
 */
package com.elvavan.cnmeach.module.piazza.anim;

class OrgMasterStarter implements Runnable {
  final OrgMasterAnimView view;

  OrgMasterStarter(OrgMasterAnimView orgMasterAnimView) {
    view = orgMasterAnimView;
  }

  public void run() {
    view.animCallback.call(null);
  }
}
