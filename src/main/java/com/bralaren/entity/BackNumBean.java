/*
 * Wraps a single nullable string in a Serializable bean with one getter and setter pair.
 */
package com.bralaren.entity;

import java.io.Serializable;

public class BackNumBean implements Serializable {
    /**
     * 回单号
     */
    private String BACKNUM;

    public String getBACKNUM() {
        return BACKNUM;
    }

    public void setBACKNUM(String BACKNUM) {
        this.BACKNUM = BACKNUM;
    }
}
