/*
 * Row type for a site record mapped to table SITE, holding a numeric _id, site code and name,
 * superior site, province and a modify date. It implements Serializable and has plain getters and
 * setters with no other logic.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

import java.io.Serializable;

@Table(name = "SITE")
public class Site implements Serializable {
	@Column(name = "_id")
	@Id
	private int _id;//id
	@Column(name = "siteCode")
	private String siteCode;//站点编号
	@Column(name = "siteName")
	private String siteName;//站点描述
	@Column(name = "superiorSite")
	private String superiorSite;//上级站点
	/**
	 * Province defaults to an empty string while the other String fields start null, so
	 * getProvince returns null only if it is set to null.
	 */
	@Column(name = "province")
	private String province = "";//省份
	@Column(name = "ModifyDate")
	private String ModifyDate;
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getSiteCode() {
		return siteCode;
	}

	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getSuperiorSite() {
		return superiorSite;
	}

	public void setSuperiorSite(String superiorSite) {
		this.superiorSite = superiorSite;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getModifyDate() {
		return ModifyDate;
	}

	public void setModifyDate(String modifyDate) {
		ModifyDate = modifyDate;
	}

}
