/*
 * TemplateDAO over SalesRecEntity, mapped through that entity's table and column annotations.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.SalesRecEntity;

public class SalesRecDao extends TemplateDAO<SalesRecEntity> {

	public SalesRecDao(Context context) {
		super(context);
	}
}
