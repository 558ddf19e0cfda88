/*
 * Holds a nick and award text that showWheelInfo joins into the marquee.
 */
package com.elvavan.cnmeach.module.newfind;

public class LuckyMarqueeBean {
    public  String  nick;
    public String  awardDesc;
}
