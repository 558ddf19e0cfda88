/*
 * Bet result: id picks the wheel stop, and name and multiple fill the win dialog.
 */
package com.elvavan.cnmeach.module.newfind;

public class LuckyXiaZhuInfoBean {
    public  String    id;
    public  String    name;
    public  String    multiple;
    public  String    gold;
    public String jindou ;

}
