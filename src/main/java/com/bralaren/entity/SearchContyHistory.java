/*
 * Write-only entity for tab_search_conty_history: there are only setters, TemplateDAO reads the
 * three text fields by reflection when inserting, and with no @Id the rows carry no key field.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Table;

/**
 * 区域查询的历史记录：地址（省-市）、关键字和查询时间
 */
@Table(name = "tab_search_conty_history")
public class SearchContyHistory {
	@Column(name = "address")
	private String address;
	@Column(name = "keyword")
	private String keyword;
	@Column(name = "date")
	private String date;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
