/*
 * Receives UserListLoader results for TalreraService together with a target string fixed at
 * construction; only the third string is inspected, and TextUtils.isEmpty counts null as empty
 * there.
 */
package net.calnovan;

import android.text.TextUtils;

import com.elvavan.cnmeach.common.util.UserListLoader;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

class UserListCallback
  implements UserListLoader.Callback
{
  final TalreraService service;
  final String target;

  UserListCallback(TalreraService service, String target)
  {
    this.service = service;
    this.target = target;
  }

  @Override
  public void onUserListLoaded(ArrayList<User> firstUsers, ArrayList<User> secondUsers, String first, String second, String third, String fourth)
  {
    if (TextUtils.isEmpty(third))
    {
      String value = this.target;
    }
  }
}
