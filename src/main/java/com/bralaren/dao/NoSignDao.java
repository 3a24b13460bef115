/*
 * TemplateDAO over NoSignEntity; all SQL targets the table that class declares.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.NoSignEntity;

public class NoSignDao extends TemplateDAO<NoSignEntity> {

	public NoSignDao(Context context) {
		super(context);
	}
}
