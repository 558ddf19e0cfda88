/*
 * Plain holder of one award entry: id, name and pic strings.
 */
package com.elvavan.cnmeach.module.newfind;

public class LuckyAwardListBean {
    public  String id;
    public  String name;
    public  String pic;
}
