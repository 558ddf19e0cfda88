/*
 * Holder for the pool reply, with every number kept as a string. The index screen counts userBalls
 * plus systemBalls as nearby balls, shows freeBallNum over freeBallTotalNum, and overwrites
 * freeBallNum after a throw.
 */
package com.elvavan.cnmeach.module.throwball;

import java.util.ArrayList;

/**
 * The love ball pool around the user: its balls, free throws, price and current activity.
 */
public class HydrangeaPool {
    public String show_num;
    public String throw_radius;
    public String freeBallTotalNum;
    public String freeBallNum;
    public String moneyType;
    public String price;
    public String lat;
    public String lng;
    public Events events;
    public ArrayList<Ball> userBalls = new ArrayList<Ball>();
    public ArrayList<Ball> systemBalls = new ArrayList<Ball>();
    public ArrayList<Ball> lastBalls = new ArrayList<Ball>();
}
