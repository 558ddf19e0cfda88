/*
 * One bet option: price, multiple and moneytype fill the slot labels and the selection text.
 */
package com.elvavan.cnmeach.module.newfind;

public class LuckyXiaZhuBean {
    public   String id;
    public   String   price;
    public   String   multiple;
    public   String   moneytype;
}
