// Stand-in for shizhefei ViewPagerIndicator: the bar drawn under (or over) the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {

    enum Gravity {
        TOP, BOTTOM
    }

    int getHeight(int tabHeight);

    Gravity getGravity();

    void draw(Canvas canvas, int width, int height);
}
