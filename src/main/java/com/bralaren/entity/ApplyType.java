/*
 * Holds three strings for one apply type, a code, a name and a note, with plain getters and
 * setters; every field starts null and nothing is validated.
 */
package com.bralaren.entity;

public class ApplyType {
    private String TYPE_CODE;
    private String TYPE_NAME;
    private String TYPE_NOTE;

    public String getTYPE_CODE() {
        return TYPE_CODE;
    }

    public void setTYPE_CODE(String TYPE_CODE) {
        this.TYPE_CODE = TYPE_CODE;
    }

    public String getTYPE_NAME() {
        return TYPE_NAME;
    }

    public void setTYPE_NAME(String TYPE_NAME) {
        this.TYPE_NAME = TYPE_NAME;
    }

    public String getTYPE_NOTE() {
        return TYPE_NOTE;
    }

    public void setTYPE_NOTE(String TYPE_NOTE) {
        this.TYPE_NOTE = TYPE_NOTE;
    }
}
