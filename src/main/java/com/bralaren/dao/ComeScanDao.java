/*
 * Binds TemplateDAO to ComeScanEntity, whose annotations supply table and columns.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.ComeScanEntity;

public class ComeScanDao extends TemplateDAO<ComeScanEntity> {

	public ComeScanDao(Context context) {
		super(context);
	}
}
