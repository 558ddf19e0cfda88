package com.elvavan.cnmeach.common.util.animation;

/**
 * 应用里各处的动画: 主页特效, 广场和婚礼的动画, 按钮和布局的进出场.
 */
public class AnimationUtils {

    /** 个人主页的全屏特效 */
    public enum AnimationType {
        TYPE_NULL, TYPE_SAKURA, TYPE_MAPLE, TYPE_SNOW, TYPE_ROSE, TYPE_FIREFLY, TYPE_BUBBLE, TYPE_PUGONGYING,
        TYPE_TIANSHI, TYPE_LANSEYAOJI, TYPE_FLASH, TYPE_BAT, TYPE_METEOR, TYPE_STAR, TYPE_BUTTERFLY
    }
}
