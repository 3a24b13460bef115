/*
 * TemplateDAO over RecordEntity; table and columns come from its annotations.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.RecordEntity;

public class RecordDao extends TemplateDAO<RecordEntity> {

	public RecordDao(Context context) {
		super(context);
	}
}
