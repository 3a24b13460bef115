/*
 * Describes a logged-in employee row for table tab_user: identity, site, contact details, flags
 * and several money amounts, all as strings. Each field carries an explicit @Column name, so the
 * Java name and the stored column name can differ, as sendNoticeM8 maps to SEND_NOTICE_M8. Some
 * fields are declared between the methods rather than at the top. The constructor gives only some
 * fields an empty-string default, and the rest start as null.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

@Table(name = "tab_user")
public class User
{
	@Id
	@Column(name = "id")
	private String id;// id
	@Column(name = "empCode")
	private String empCode;
	@Column(name = "siteCode")
	private String siteCode;
	@Column(name = "siteName")
	private String siteName;
	@Column(name = "barPassword")
	private String barPassword;
	@Column(name = "phone")
	private String phone;
	@Column(name = "empName")
	private String empName;
	@Column(name = "deptName")
	private String deptName;
	@Column(name = "address")
	private String address;
	@Column(name = "createDate")
	private String createDate;
	/**
	 * Upper-case column names such as SEND_NOTICE_M8 and BL_WENYUAN differ from their camel-case
	 * fields. Renaming the Java field leaves the column name unchanged.
	 */
	@Column(name = "SEND_NOTICE_M8")
	private String sendNoticeM8;
	@Column(name = "BL_WENYUAN")
	private String blWenyuan;

	@Column(name = "BL_EXPRESS")
	private String blExpress;
	/**
	 * watchMoney and confirmMoney get no default in the constructor, so they read as null until
	 * set.
	 */
	@Column(name = "WATCH_MONEY")
	private String watchMoney;
	@Column(name = "CONFIRM_MONEY")
	private String confirmMoney;

	public String getConfirmMoney()
	{
		return confirmMoney;
	}

	public void setConfirmMoney(String confirmMoney)
	{
		this.confirmMoney = confirmMoney;
	}

	public String getWatchMoney()
	{
		return watchMoney;
	}

	public void setWatchMoney(String watchMoney)
	{
		this.watchMoney = watchMoney;
	}

	/**
	 * Sets nine fields to "": sendNoticeM8, blWenyuan, blExpress, superiorSiteCode, the two Hk and
	 * two YFK amounts, and type. id, empCode, the site, contact and date fields, watchMoney and
	 * confirmMoney remain null.
	 */
	public User()
	{
		sendNoticeM8 = "";
		blWenyuan = "";
		blExpress = "";
		superiorSiteCode = "";
		curMoneyHk="";
		confirmMoneyHk="";
		curMoneyYFK="";
		confirmMoneyYFK="";
		type="";
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getEmpCode()
	{
		return empCode;
	}

	public void setEmpCode(String empCode)
	{
		this.empCode = empCode;
	}

	public String getSiteCode()
	{
		return siteCode;
	}

	public void setSiteCode(String siteCode)
	{
		this.siteCode = siteCode;
	}

	public String getSendNoticeM8()
	{
		return sendNoticeM8;
	}

	public void setSendNoticeM8(String sendNoticeM8)
	{
		this.sendNoticeM8 = sendNoticeM8;
	}

	public String getBlWenyuan()
	{
		return blWenyuan;
	}

	public void setBlWenyuan(String blWenyuan)
	{
		this.blWenyuan = blWenyuan;
	}

	public String getBlExpress()
	{
		return blExpress;
	}

	public void setBlExpress(String blExpress)
	{
		this.blExpress = blExpress;
	}

	public String getSiteName()
	{
		return siteName;
	}

	public void setSiteName(String siteName)
	{
		this.siteName = siteName;
	}

	public String getBarPassword()
	{
		return barPassword;
	}

	public void setBarPassword(String barPassword)
	{
		this.barPassword = barPassword;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getEmpName()
	{
		return empName;
	}

	public void setEmpName(String empName)
	{
		this.empName = empName;
	}

	public String getDeptName()
	{
		return deptName;
	}

	public void setDeptName(String deptName)
	{
		this.deptName = deptName;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getCreateDate()
	{
		return createDate;
	}

	public void setCreateDate(String createDate)
	{
		this.createDate = createDate;
	}

	/**
	 * The field is declared after the constructor but has no initializer, so the empty string set
	 * in the constructor is the value a new User holds.
	 */
	@Column(name = "superiorSiteCode")
	private String superiorSiteCode;

	public String getSuperiorSiteCode()
	{
		return superiorSiteCode;
	}

	public void setSuperiorSiteCode(String superiorSiteCode)
	{
		this.superiorSiteCode = superiorSiteCode;
	}

	/**
	 * Lists thirteen fields, from id through blExpress, including barPassword. watchMoney,
	 * confirmMoney, superiorSiteCode, the Hk and YFK amounts and type are left out of the text.
	 */
	@Override
	public String toString()
	{
		return "User [id=" + id + ", empCode=" + empCode + ", siteCode=" + siteCode + ", siteName=" + siteName + ", barPassword=" + barPassword + ", phone=" + phone + ", empName=" + empName + ", deptName=" + deptName + ", address=" + address + ", createDate=" + createDate + ", sendNoticeM8=" + sendNoticeM8 + ", blWenyuan=" + blWenyuan + ", blExpress=" + blExpress + "]";
	}
	
	/**
	 * The current and confirmed amounts are kept as raw strings. The class never parses or
	 * compares them.
	 */
	@Column(name = "curMoneyHk")
	private String curMoneyHk;
	
	@Column(name = "confirmMoneyHk")
	private String confirmMoneyHk;
	
	public String getCurMoneyHk() {
		return curMoneyHk;
	}

	public void setCurMoneyHk(String curMoneyHk) {
		this.curMoneyHk = curMoneyHk;
	}

	public String getConfirmMoneyHk() {
		return confirmMoneyHk;
	}

	public void setConfirmMoneyHk(String confirmMoneyHk) {
		this.confirmMoneyHk = confirmMoneyHk;
	}
	
	/**
	 * The YFK pair mirrors the Hk pair: one current value and one confirmed value per column, both
	 * defaulting to "".
	 */
	@Column(name = "curMoneyYFK")
	private String curMoneyYFK;
	
	@Column(name = "confirmMoneyYFK")
	private String confirmMoneyYFK;

	public String getCurMoneyYFK() {
		return curMoneyYFK;
	}

	public void setCurMoneyYFK(String curMoneyYFK) {
		this.curMoneyYFK = curMoneyYFK;
	}

	public String getConfirmMoneyYFK() {
		return confirmMoneyYFK;
	}

	public void setConfirmMoneyYFK(String confirmMoneyYFK) {
		this.confirmMoneyYFK = confirmMoneyYFK;
	}
	
	/**
	 * Defaults to "" in the constructor, so it is empty rather than null until set.
	 */
	@Column(name = "type")
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
