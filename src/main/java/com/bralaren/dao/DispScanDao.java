/*
 * TemplateDAO over DispScanEntity; the entity's annotations define table and columns.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.DispScanEntity;

public class DispScanDao extends TemplateDAO<DispScanEntity> {

	public DispScanDao(Context context) {
		super(context);
	}
}
