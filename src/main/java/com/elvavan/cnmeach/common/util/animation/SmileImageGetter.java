package com.elvavan.cnmeach.common.util.animation;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.StringEncodeUtils;

//把表情编号或表情名转换成缩小一半的表情图片
final class SmileImageGetter implements Html.ImageGetter{
        @Override
        public Drawable getDrawable(String source) {
                Drawable drawable = null;
                if(!TextDateUtils.isBlank(source) && !source.contains("http://")){
                        int sid = 0;
                        // \d* also matches the empty string, but blank sources were already
                        // rejected above.
                        if(source.matches("\\d*")){
                                // Strings of 10 or more digits could overflow int, so they get -1,
                                // which the range check turns into 0. For example, "3" selects
                                // index 3, while "12345678901" gives no drawable.
                                sid = source.length() < 10 ? Integer.parseInt(source) : -1;
                                sid = sid >= 0 && sid < SmileLayoutInitUtil.simlepticons.length ? SmileLayoutInitUtil.simlepticons[sid] : 0;
                        }else{
                                // For example, a source abc is looked up as {abc}; an
                                // indexOfString result below 0 means no match.
                                source = "{"+source+"}";
                                int indexOfString = StringEncodeUtils.indexOfString(SmileLayoutInitUtil.smilenames,source);
                                sid = indexOfString >= 0 ? SmileLayoutInitUtil.simleptexts[indexOfString] : 0;
                        }
                        if(sid != 0){
                                drawable = App.ctx.getResources().getDrawable(sid);
                                System.out.println("我是表情："+drawable);
                                if (drawable != null) {
                                        // Half-size bounds make the smiley draw smaller than its
                                        // image; a 48x48 drawable is shown as 24x24.
                                        drawable.setBounds(0, 0,drawable.getIntrinsicWidth() / 2,drawable.getIntrinsicHeight() / 2);
                                }
                        }
                }
                return drawable;
        }
}
