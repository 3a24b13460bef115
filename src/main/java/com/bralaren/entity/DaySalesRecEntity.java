/*
 * Holds one row of per-day sales figures as eighteen String fields plus an int id, and names its
 * table and columns through the project's @Table, @Column and @Id annotations. Every value is kept
 * as text, including values that look numeric, so nothing here parses or adds them. To pass an
 * instance between Android components, writeToParcel flattens it, and CREATOR.createFromParcel
 * rebuilds it through the nineteen-argument constructor. A Parcel is read back by position, not by
 * name, so the write order, the read order and the constructor's parameter order must all match.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

@Table(name = "tab_daysales_rec")
public class DaySalesRecEntity implements Parcelable {
    /**
     * Mapped to the "_id" column. It starts at -1 rather than Java's int default of 0 when the
     * no-argument constructor is used, and keeps that value until setId or the full constructor
     * replaces it.
     */
    @Id
    @Column(name="_id")
    private int id = -1;

    /**
     * Like every "rec" and "disp" field below, this starts as "", so a new instance returns empty
     * strings rather than null until a setter stores something else.
     */
    @Column(name="recNames")
    private String recNames = "";

    @Column(name="recdts")
    private String recdts = "";

    @Column(name="recPieces")
    private String recPieces = "";

    @Column(name="recweights")
    private String recweights = "";

    @Column(name="recpayments")
    private String recpayments = "";

    @Column(name="recmonths")
    private String recmonths = "";

    @Column(name="rectopays")
    private String rectopays = "";

    @Column(name="recgoodss")
    private String recgoodss = "";

    @Column(name="recemps")
    private String recemps = "";

    @Column(name="recmoneyGains")
    private String recmoneyGains = "";

    @Column(name="dispPieces")
    private String dispPieces = "";

    @Column(name="dispweights")
    private String dispweights = "";

    @Column(name="dispPayments")
    private String dispPayments = "";

    @Column(name="dispmonths")
    private String dispmonths = "";

    @Column(name="disptopays")
    private String disptopays = "";

    @Column(name="dispgoods")
    private String dispgoods = "";

    @Column(name="dispmoneyEmps")
    private String dispmoneyEmps = "";

    @Column(name="dispmoneyGains")
    private String dispmoneyGains = "";

    /**
     * Leaves every field at its initializer: id is -1 and each string is "".
     */
    public DaySalesRecEntity(){}

    /**
     * Assigns each argument to its field without checks, so a null argument replaces the ""
     * default. Every parameter after id is a String, so swapping two arguments still compiles but
     * puts the values in the wrong fields; for example, recdts passed in the recNames slot ends up
     * in recNames.
     */
    public DaySalesRecEntity(int id, String recNames, String recdts, String recPieces, String recweights
            , String recpayments, String recmonths, String rectopays, String recgoodss
            , String recemps, String recmoneyGains, String dispPieces, String dispweights
            , String dispPayments, String dispmonths, String disptopays, String dispgoods
            , String dispmoneyEmps, String dispmoneyGains) {
        this.id = id;
        this.recNames = recNames;
        this.recdts = recdts;
        this.recPieces = recPieces;
        this.recweights = recweights;
        this.recpayments = recpayments;
        this.recmonths = recmonths;
        this.rectopays = rectopays;
        this.recgoodss = recgoodss;
        this.recemps = recemps;
        this.recmoneyGains = recmoneyGains;
        this.dispPieces = dispPieces;
        this.dispweights = dispweights;
        this.dispPayments = dispPayments;
        this.dispmonths = dispmonths;
        this.disptopays = disptopays;
        this.dispgoods = dispgoods;
        this.dispmoneyEmps = dispmoneyEmps;
        this.dispmoneyGains = dispmoneyGains;
    }

    public int getId() {
        return id;
    }

    /**
     * This setter and each String setter below store the value as given, with no range or null
     * check.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getRecNames() {
        return recNames;
    }

    /**
     * Accepts null. writeString writes a null and readString returns it as null on the other side,
     * so a round trip does not restore the "" default.
     */
    public void setRecNames(String recNames) {
        this.recNames = recNames;
    }

    public String getRecdts() {
        return recdts;
    }

    public void setRecdts(String recdts) {
        this.recdts = recdts;
    }

    public String getRecPieces() {
        return recPieces;
    }

    public void setRecPieces(String recPieces) {
        this.recPieces = recPieces;
    }

    public String getRecweights() {
        return recweights;
    }

    public void setRecweights(String recweights) {
        this.recweights = recweights;
    }

    public String getRecpayments() {
        return recpayments;
    }

    public void setRecpayments(String recpayments) {
        this.recpayments = recpayments;
    }

    public String getRecmonths() {
        return recmonths;
    }

    public void setRecmonths(String recmonths) {
        this.recmonths = recmonths;
    }

    public String getRectopays() {
        return rectopays;
    }

    public void setRectopays(String rectopays) {
        this.rectopays = rectopays;
    }

    public String getRecgoodss() {
        return recgoodss;
    }

    public void setRecgoodss(String recgoodss) {
        this.recgoodss = recgoodss;
    }

    public String getRecemps() {
        return recemps;
    }

    public void setRecemps(String recemps) {
        this.recemps = recemps;
    }

    public String getRecmoneyGains() {
        return recmoneyGains;
    }

    public void setRecmoneyGains(String recmoneyGains) {
        this.recmoneyGains = recmoneyGains;
    }

    public String getDispPieces() {
        return dispPieces;
    }

    public void setDispPieces(String dispPieces) {
        this.dispPieces = dispPieces;
    }

    public String getDispweights() {
        return dispweights;
    }

    public void setDispweights(String dispweights) {
        this.dispweights = dispweights;
    }

    public String getDispPayments() {
        return dispPayments;
    }

    public void setDispPayments(String dispPayments) {
        this.dispPayments = dispPayments;
    }

    public String getDispmonths() {
        return dispmonths;
    }

    public void setDispmonths(String dispmonths) {
        this.dispmonths = dispmonths;
    }

    public String getDisptopays() {
        return disptopays;
    }

    public void setDisptopays(String disptopays) {
        this.disptopays = disptopays;
    }

    public String getDispgoods() {
        return dispgoods;
    }

    public void setDispgoods(String dispgoods) {
        this.dispgoods = dispgoods;
    }

    public String getDispmoneyEmps() {
        return dispmoneyEmps;
    }

    public void setDispmoneyEmps(String dispmoneyEmps) {
        this.dispmoneyEmps = dispmoneyEmps;
    }

    public String getDispmoneyGains() {
        return dispmoneyGains;
    }

    public void setDispmoneyGains(String dispmoneyGains) {
        this.dispmoneyGains = dispmoneyGains;
    }
    /**
     * Returns 0 because no field is a file descriptor, which is the only special content this
     * bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id with writeInt, then the eighteen strings in field declaration order: the ten "rec"
     * values, then the eight "disp" values. The flags argument i is ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The int must come first because createFromParcel begins with readInt; any other first
        // value would shift every later read by one slot.
        parcel.writeInt(id);
        parcel.writeString(recNames);
        parcel.writeString(recdts);
        parcel.writeString(recPieces);
        parcel.writeString(recweights);
        parcel.writeString(recpayments);
        parcel.writeString(recmonths);
        parcel.writeString(rectopays);
        parcel.writeString(recgoodss);
        parcel.writeString(recemps);
        parcel.writeString(recmoneyGains);
        // dispPieces is the eleventh string written and the eleventh readString in
        // createFromParcel. A field inserted above it here must be inserted at the same place
        // there, or every later value lands one field off.
        parcel.writeString(dispPieces);
        parcel.writeString(dispweights);
        parcel.writeString(dispPayments);
        parcel.writeString(dispmonths);
        parcel.writeString(disptopays);
        parcel.writeString(dispgoods);
        parcel.writeString(dispmoneyEmps);
        parcel.writeString(dispmoneyGains);
    }
    /**
     * Android finds this field by reflection to rebuild instances, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<DaySalesRecEntity> CREATOR = new Creator<DaySalesRecEntity>() {

        // Returns an array of the requested size whose slots all start as null.
        @Override
        public DaySalesRecEntity[] newArray(int size) {
            return new DaySalesRecEntity[size];
        }

        // Reads one int and eighteen strings into locals, in the same order writeToParcel wrote
        // them. If writeToParcel wrote recdts before recNames while this kept its order, the two
        // values would trade fields without any error.
        @Override
        public DaySalesRecEntity createFromParcel(Parcel parcel) {
            int id = parcel.readInt();
            String recNames = parcel.readString();
            String recdts = parcel.readString();
            String recPieces = parcel.readString();
            String recweights = parcel.readString();
            String recpayments = parcel.readString();
            String recmonths = parcel.readString();
            String rectopays = parcel.readString();
            String recgoodss = parcel.readString();
            String recemps = parcel.readString();
            String recmoneyGains = parcel.readString();
            String dispPieces = parcel.readString();
            String dispweights = parcel.readString();
            String dispPayments = parcel.readString();
            String dispmonths = parcel.readString();
            String disptopays = parcel.readString();
            String dispgoods = parcel.readString();
            String dispmoneyEmps = parcel.readString();
            String dispmoneyGains = parcel.readString();

            // The argument order here must follow the constructor's parameter list so that each
            // local reaches the field it was read for.
            return new DaySalesRecEntity(id, recNames, recdts, recPieces, recweights
                    , recpayments, recmonths, rectopays, recgoodss
                    , recemps, recmoneyGains, dispPieces, dispweights
                    , dispPayments, dispmonths, disptopays, dispgoods
                    , dispmoneyEmps, dispmoneyGains);
        }
    };
}
