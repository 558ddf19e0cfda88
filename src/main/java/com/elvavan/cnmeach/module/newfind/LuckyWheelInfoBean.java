/*
 * Wheel home data: showWheelInfo shows gold, jindou, the marquee and up to three bet options, and
 * downloads bkpic.
 */
package com.elvavan.cnmeach.module.newfind;

import java.util.ArrayList;

public class LuckyWheelInfoBean {
    public   String   bkpic;
    public  String   gold;
    public  String   jindou;
    public   ArrayList<LuckyXiaZhuBean> xiazhuList;
    public   ArrayList<LuckyAwardListBean> awardList;
    public   ArrayList<LuckyMarqueeBean> marqueeList;
}
