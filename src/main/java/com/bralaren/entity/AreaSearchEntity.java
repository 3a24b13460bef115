/*
 * Carries one service site's details (location, contacts, dispatch and stop-dispatch ranges,
 * limits and flags) as seventeen string fields that an Android Parcel can move between components.
 * writeToParcel writes the strings in a fixed order, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists form one wire format.
 * Fields start as empty strings except remark and telTwo, which start null. Beyond accessors,
 * toString builds a bracketed text dump of most fields.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaSearchEntity implements Parcelable {

    /**
     * Android looks up this public static field by name when unmarshalling. createFromParcel
     * delegates to the private constructor, and newArray only allocates a null-filled array of the
     * requested size.
     */
    public static final Creator<AreaSearchEntity> CREATOR = new Creator<AreaSearchEntity>() {
        @Override
        public AreaSearchEntity createFromParcel(Parcel parcel) {
            return new AreaSearchEntity(parcel);
        }

        @Override
        public AreaSearchEntity[] newArray(int i) {
            return new AreaSearchEntity[i];
        }
    };

    /**
     * Fields set to "" here stay non-null on a new object. Setters and the long constructor can
     * still store null, and a null written to the Parcel reads back as null.
     */
    private String prov = "";// 城市名称
    private String site = "";// 网点名称
    private String tel = "";// 电话
    private String siteCode = "";// 网点代码
    private String fax = "";// 传真
    private String principal = "";// 负责人
    private String dispatchRange = "";// 派送范围
    private String blAllowAgent = "";// 是否有代理点
    private String goodsPaymentLimit = "";// 代收货款额度
    /**
     * The flag is compared as text, so check it with equals("1") rather than parsing it; the ""
     * default matches neither documented value.
     */
    private String blNotInput = "";// 是否停止虚拟输入：="0":允许;"1":停止
    private String place = "";// 网点所在区域
    private String notDispatchRange = "";//  停派范围,多个停派范围用逗号隔开。
    private String specserviceRange = "";// 专线范围,多个专线范围用逗号隔开。
    private String dispatchTime = "";//网点派件时间
    /**
     * Unlike the fields above, remark and telTwo have no initializer, so they are null until set.
     */
    private String remark;//备注
    private String telTwo;//电话小号
    private String defaultSendPlace = "";//揽件网点

    public AreaSearchEntity() {
    }

    /**
     * Reads seventeen strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method without the other shifts every later value into the wrong
     * field.
     */
    private AreaSearchEntity(Parcel pac) {
        prov = pac.readString();
        site = pac.readString();
        tel = pac.readString();
        siteCode = pac.readString();
        fax = pac.readString();
        principal = pac.readString();
        dispatchRange = pac.readString();
        blAllowAgent = pac.readString();
        goodsPaymentLimit = pac.readString();
        blNotInput = pac.readString();
        place = pac.readString();
        notDispatchRange = pac.readString();
        specserviceRange = pac.readString();
        dispatchTime = pac.readString();
        remark = pac.readString();
        telTwo = pac.readString();
        defaultSendPlace = pac.readString();
    }

    /**
     * Sets fourteen fields. No parameter covers remark, telTwo or defaultSendPlace, so remark and
     * telTwo stay null and defaultSendPlace stays "". Null arguments replace the "" defaults.
     */
    public AreaSearchEntity(String prov, String site, String tel,
                            String siteCode, String fax, String principal,
                            String dispatchRange, String blAllowAgent,
                            String goodsPaymentLimit, String blNotInput,
                            String place, String notDispatchRange,
                            String specserviceRange, String dispatchTime) {
        super();
        this.prov = prov;
        this.site = site;
        this.tel = tel;
        this.siteCode = siteCode;
        this.fax = fax;
        this.principal = principal;
        this.dispatchRange = dispatchRange;
        this.blAllowAgent = blAllowAgent;
        this.goodsPaymentLimit = goodsPaymentLimit;
        this.blNotInput = blNotInput;
        this.place = place;
        this.notDispatchRange = notDispatchRange;
        this.specserviceRange = specserviceRange;
        this.dispatchTime = dispatchTime;
    }

    public String getDefaultSendPlace() {
        return defaultSendPlace;
    }

    public void setDefaultSendPlace(String defaultSendPlace) {
        this.defaultSendPlace = defaultSendPlace;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getDispatchRange() {
        return dispatchRange;
    }

    public void setDispatchRange(String dispatchRange) {
        this.dispatchRange = dispatchRange;
    }

    public String getBlAllowAgent() {
        return blAllowAgent;
    }

    public void setBlAllowAgent(String blAllowAgent) {
        this.blAllowAgent = blAllowAgent;
    }

    public String getGoodsPaymentLimit() {
        return goodsPaymentLimit;
    }

    public void setGoodsPaymentLimit(String goodsPaymentLimit) {
        this.goodsPaymentLimit = goodsPaymentLimit;
    }

    public String getBlNotInput() {
        return blNotInput;
    }

    public void setBlNotInput(String blNotInput) {
        this.blNotInput = blNotInput;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getNotDispatchRange() {
        return notDispatchRange;
    }

    public void setNotDispatchRange(String notDispatchRange) {
        this.notDispatchRange = notDispatchRange;
    }

    public String getSpecserviceRange() {
        return specserviceRange;
    }

    public void setSpecserviceRange(String specserviceRange) {
        this.specserviceRange = specserviceRange;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public void setDispatchTime(String dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTelTwo() {
        return telTwo;
    }

    public void setTelTwo(String telTwo) {
        this.telTwo = telTwo;
    }

    /**
     * Returns the same shared CREATOR instance, for callers that reach it through a method.
     */
    public static Parcelable.Creator<AreaSearchEntity> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened contents hold no file descriptors; only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here is the wire format that the Parcel constructor reads back, and the flags
        // argument i is ignored. For example, prov is always the first string and defaultSendPlace
        // the seventeenth.
        parcel.writeString(prov);
        parcel.writeString(site);
        parcel.writeString(tel);
        parcel.writeString(siteCode);
        parcel.writeString(fax);
        parcel.writeString(principal);
        parcel.writeString(dispatchRange);
        parcel.writeString(blAllowAgent);
        parcel.writeString(goodsPaymentLimit);
        parcel.writeString(blNotInput);
        parcel.writeString(place);
        parcel.writeString(notDispatchRange);
        parcel.writeString(specserviceRange);
        parcel.writeString(dispatchTime);
        parcel.writeString(remark);
        parcel.writeString(telTwo);
        parcel.writeString(defaultSendPlace);

    }

    @Override
    public String toString() {
        // Starts from Object.toString(), which gives the class name and hash code, then appends
        // one "[name:value]," pair per listed field, including a trailing comma. A null field
        // prints as null, so with site "A" and remark unset the text contains "[site:A]," and
        // "[remark:null],".
        StringBuilder info = new StringBuilder(super.toString());
        info.append("[prov:" + prov + "],")
                .append("[site:" + site + "],")
                .append("[tel:" + tel + "],")
                .append("[siteCode:" + siteCode + "],")
                .append("[fax:" + fax + "],")
                .append("[principal:" + principal + "],")
                .append("[dispatchRange:" + dispatchRange + "],")
                .append("[blAllowAgent:" + blAllowAgent + "],")
                .append("[goodsPaymentLimit:" + goodsPaymentLimit + "],")
                .append("[blNotInput:" + blNotInput + "],")
                .append("[notDispatchRange:" + notDispatchRange + "],")
                .append("[specserviceRange:" + specserviceRange + "],")
                .append("[dispatchTime:" + dispatchTime + "],")
                .append("[remark:" + remark + "],")
                .append("[telTwo:" + telTwo + "],")
                .append("[defaultSendPlace:" + defaultSendPlace + "],");
        return info.toString();
    }
}
