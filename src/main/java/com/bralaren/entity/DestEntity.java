/*
 * Holds six strings describing a site and a destination with its center, each tied to a named
 * column through the project's @Table and @Column annotations, plus an int blOpen that has no
 * @Column. The class implements Serializable, so default Java serialization writes every
 * non-static field, blOpen included.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Table;

import java.io.Serializable;

@Table(name = "tab_DestEntity")
public class DestEntity implements Serializable {

    /**
     * There are no initializers or constructors, so all six string fields start as null, not "".
     * Callers must check for null before using them.
     */
    @Column(name = "siteName")
    private String siteName;
    @Column(name = "destinationCode")
    private String destinationCode;
    @Column(name = "siteCode")
    private String siteCode;
    @Column(name = "destinationName")
    private String destinationName;
    @Column(name = "destinationCenter")
    private String destinationCenter;
    @Column(name = "destCenterCode")
    private String destCenterCode;

    /**
     * Starts at 0 and is the only field without a column annotation. setBlOpen accepts any int
     * without a range check.
     */
    private int blOpen;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getDestinationCenter() {
        return destinationCenter;
    }

    public void setDestinationCenter(String destinationCenter) {
        this.destinationCenter = destinationCenter;
    }

    public String getDestCenterCode() {
        return destCenterCode;
    }

    public void setDestCenterCode(String destCenterCode) {
        this.destCenterCode = destCenterCode;
    }

    public int getBlOpen() {
        return blOpen;
    }

    public void setBlOpen(int blOpen) {
        this.blOpen = blOpen;
    }
}
