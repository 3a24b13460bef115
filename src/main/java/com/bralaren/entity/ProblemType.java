/*
 * Maps field problemType to column type of pro_type; with no @Id, rows carry no key field.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Table;

/**
 * 问题件类型：getProType.do返回的一项，本地存于pro_type(type)
 */
@Table(name = "pro_type")
public class ProblemType {
	@Column(name = "type")
	private String problemType;

	public String getProblemType() {
		return problemType;
	}
}
