/*
 * Carries an id and a request code as public mutable fields, without behaviour.
 */
package net.dalrira;

public class SelectAniEvent {

    public SelectAniEvent() {
    }

    public String id;

    /**
     * 请求code
     */
    public int code;
}
