/*
 * Row for tab_user_log with four text columns and no @Id, so TemplateDAO's keyed update and delete
 * have no key to use for it. loginTime has only a setter; TemplateDAO still writes and reads it
 * through reflection.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Table;

/**
 * 用户登录记录：登录成功时保存网点、工号、密码和登录时间，登录页按最近登录时间选取
 */
@Table(name = "tab_user_log")
public class UserLogEntity {
	@Column(name = "site_name")
	private String siteName;
	@Column(name = "emp_code")
	private String empCode;
	@Column(name = "login_time")
	private String loginTime;
	@Column(name = "password")
	private String password;

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getEmpCode() {
		return empCode;
	}

	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
