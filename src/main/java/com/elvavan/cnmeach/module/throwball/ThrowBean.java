/*
 * Throw reply posted as an event. A non-null ball means success; otherwise code and errorDesc
 * describe the failure.
 */
package com.elvavan.cnmeach.module.throwball;

/**
 * The result of throwing a ball: the thrown ball and the free throws left, or an error.
 */
public class ThrowBean {
    public String code;
    public String errorDesc;
    public String free_num;
    public Ball ball;
}
