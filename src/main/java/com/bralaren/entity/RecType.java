/*
 * Single-column entity behind RecTypeDao; having no @Id, it has no key for TemplateDAO's keyed
 * update or delete.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Table;

/**
 * 物品类型：getGoodsType.do返回的一项，本地存于rec_type(type)
 */
@Table(name = "rec_type")
public class RecType {
	@Column(name = "type")
	private String type;

	public String getType() {
		return type;
	}
}
