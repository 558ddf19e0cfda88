/*
 * Serializable holder for one entry of a thrown ball's record. It is filled from the record list
 * reply and shown through BallRecordAdapter.
 */
package com.elvavan.cnmeach.module.throwball;

import java.io.Serializable;

/**
 * One entry of a ball's record: when (seconds) and what happened (html).
 */
public class BallRecordItem implements Serializable {
    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;

    private long time;
    private String content;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
