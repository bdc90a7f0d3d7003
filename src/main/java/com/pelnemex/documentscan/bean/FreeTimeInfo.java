/*
 * Serializable pair of an int durations and a long expired_at with plain accessors; both read 0
 * until set, and UserCenterInfo holds its durations as a long.
 */
package com.pelnemex.documentscan.bean;

import java.io.Serializable;

public class FreeTimeInfo implements Serializable {

    private int durations;
    private long expired_at;

    public int getDurations() {
        return durations;
    }

    public long getExpired_at() {
        return expired_at;
    }

    public void setDurations(int durations) {
        this.durations = durations;
    }

    public void setExpired_at(long expired_at) {
        this.expired_at = expired_at;
    }
}
