/*
 * Currency row for t_currency; all three fields, exchangeRate included, are text, and having no
 * accessors they are reached by TemplateDAO through reflection.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Table;

/**
 * 币种：由curr.do下载后存入t_currency表
 */
@Table(name = "t_currency")
public class TCurr {
	@Column(name = "currencyCode")
	private String currencyCode;// 币种编码
	@Column(name = "currencyName")
	private String currencyName;// 币种名称
	@Column(name = "exchangeRate")
	private String exchangeRate;// 汇率
}
