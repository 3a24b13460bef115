/*
 * TemplateDAO over DestEntity; its annotations supply table and column names.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.DestEntity;

public class TabDestDao extends TemplateDAO<DestEntity> {

	public TabDestDao(Context context) {
		super(context);
	}
}
