/*
 * Wrapper posted as one event so the index screen can replace its whole list of thrown balls.
 */
package com.elvavan.cnmeach.module.throwball;

import java.util.ArrayList;

/**
 * The balls the current user has thrown.
 */
public class MyBall {
    public ArrayList<Ball> balls = new ArrayList<Ball>();
}
