/*
 * Describes a row of table UsualSite: an int key, a site code and name, and an int worde column.
 * All fields are set only through their setters. The int fields default to 0 until assigned.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

@Table(name = "UsualSite")
public class UsualSite
{
	/**
	 * The primary key is an int, so an object that was never assigned reads as 0 rather than null.
	 */
	@Id
	@Column(name = "_id")
	private int _id;// id
	@Column(name = "siteCode")
	private String siteCode;// siteCode
	@Column(name = "siteName")
	private String siteName;
	@Column(name = "worde")
	private int worde;

	public int get_id()
	{
		return _id;
	}

	public void set_id(int _id)
	{
		this._id = _id;
	}

	public String getSiteCode()
	{
		return siteCode;
	}

	public void setSiteCode(String siteCode)
	{
		this.siteCode = siteCode;
	}

	public String getSiteName()
	{
		return siteName;
	}

	public void setSiteName(String siteName)
	{
		this.siteName = siteName;
	}

	public int getWorde()
	{
		return worde;
	}

	public void setWorde(int worde)
	{
		this.worde = worde;
	}

}
