package com.elvavan.cnmeach.module.notice;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.StringEncodeUtils;

class SmileImageGetter implements Html.ImageGetter {

    final PetMsgAdapter adapter;

    SmileImageGetter(PetMsgAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id;
        if (TextDateUtils.isBlank(source) || source.contains("http://")) {
            return null;
        }
        // An all-digit source is a direct index into simlepticons. Any other source is wrapped in
        // braces, so "abc" becomes "{abc}", and looked up by name in smilenames. An index out of
        // range, or too long to parse, yields no drawable; a name that is not found gives index 0.
        if (source.matches("\\d*")) {
            int index;
            try {
                index = Integer.parseInt(source);
            } catch (NumberFormatException e) {
                return null;
            }
            if (index >= SmileLayoutInitUtil.simlepticons.length) {
                return null;
            }
            id = SmileLayoutInitUtil.simlepticons[index];
        } else {
            id = SmileLayoutInitUtil.simleptexts[StringEncodeUtils
                    .indexOfString(
                            SmileLayoutInitUtil.smilenames,
                            "{" + source
                                    + "}")];

        }
        if (id != 0) { // 通过上面匹配得到的id来得到图片资源
            Drawable drawable = adapter.mActivity.getResources().getDrawable(id);
            if (drawable != null) {
                // Drawn at half the intrinsic size, so a 64x64 icon shows as 32x32.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
                        drawable.getIntrinsicHeight() / 2);
            }
            return drawable;
        }

        return null;
    }
}
