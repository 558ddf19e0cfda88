/*
 * Plain holder with public string fields for the pool's current activity, kept on
 * HydrangeaPool.events.
 */
package com.elvavan.cnmeach.module.throwball;

/**
 * The activity shown in the ball pool: its picture, where it shows and the page it opens.
 */
public class Events {
    public String position;
    public String fileid;
    public String url;
}
