/*
 * Holds one problem-type entry that pairs a type name and code with a problem reason and its code.
 * The project's annotations tag the class with a table name and each field with a column name.
 * Every field starts as null, or 0 for _id, until set, and _id has no getter or setter in this
 * class.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

@Table(name = "tab_liucangtype")
public class LiucangType {
	@Column(name = "_id")
	@Id
	private int _id;
	@Column(name = "typeName")
	private String typeName;// 问题件类型
	@Column(name = "typeCode")
	private String typeCode;// 问题件类型的code
	@Column(name = "problem")
	private String problem;// 问题件原因
	@Column(name = "problemCode")
	private String problemCode;// 问题原因的Code

	public String getProblemCode() {
		return problemCode;
	}

	public void setProblemCode(String problemCode) {
		this.problemCode = problemCode;
	}

	public String getProblem() {
		return problem;
	}

	public void setProblem(String problem) {
		this.problem = problem;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
