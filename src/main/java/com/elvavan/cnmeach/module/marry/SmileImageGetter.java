package com.elvavan.cnmeach.module.marry;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.StringEncodeUtils;
import com.elvavan.cnmeach.common.util.TextDateUtils;

class SmileImageGetter
  implements Html.ImageGetter
{
  final WeddingVoiceChatListAdapter adapter;

  SmileImageGetter(WeddingVoiceChatListAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public Drawable getDrawable(String source)
  {
    Drawable drawable = null;
    if ((!TextDateUtils.isBlank(source)) && (!source.contains("http://")))
    {
      int resId;
      // "\\d*" also matches the empty string, but blank sources are already excluded above; a
      // number beyond the table length gives null.
      if (source.matches("\\d*")) {
        int index;
        try {
          index = Integer.parseInt(source);
        } catch (NumberFormatException e) {
          // A digit string too large for an int, such as "99999999999", ends here with null.
          return null;
        }
        if (index >= SmileLayoutInitUtil.simlepticons.length) {
          return null;
        }
        resId = SmileLayoutInitUtil.simlepticons[index];
      } else {
        resId = SmileLayoutInitUtil.simleptexts[StringEncodeUtils.indexOfString(SmileLayoutInitUtil.smilenames, "{" + source + "}")];
      }
      if (resId != 0)
      {
        drawable = App.ctx.getResources().getDrawable(resId);
        if (drawable != null) {
          // Halves both sides, so a 64x64 drawable is laid out as 32x32.
          drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
        }
      }
    }
    return drawable;
  }
}
