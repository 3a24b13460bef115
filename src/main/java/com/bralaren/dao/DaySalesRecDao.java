/*
 * Binds TemplateDAO to DaySalesRecEntity; table and columns come from its annotations.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.DaySalesRecEntity;

public class DaySalesRecDao extends TemplateDAO<DaySalesRecEntity> {

	public DaySalesRecDao(Context context) {
		super(context);
	}
}
