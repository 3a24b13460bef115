/*
 * TemplateDAO over TabCountyEntity; the table and columns follow that entity's annotations.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.TabCountyEntity;

public class TabCountyDao extends TemplateDAO<TabCountyEntity> {

	public TabCountyDao(Context context) {
		super(context);
	}
}
