/*
 * TemplateDAO over RecEntity; the entity's @Table and @Column annotations drive the mapping.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.RecEntity;

public class RecDao extends TemplateDAO<RecEntity> {

	public RecDao(Context context) {
		super(context);
	}
}
