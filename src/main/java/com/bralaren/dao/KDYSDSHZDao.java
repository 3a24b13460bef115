/*
 * TemplateDAO over KDYSDSHZEntity; its annotations name the table and columns.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.KDYSDSHZEntity;

public class KDYSDSHZDao extends TemplateDAO<KDYSDSHZEntity> {

	public KDYSDSHZDao(Context context) {
		super(context);
	}
}
