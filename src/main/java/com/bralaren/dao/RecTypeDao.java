/*
 * Binds TemplateDAO to RecType, reading and writing the single-column rec_type table.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.RecType;

public class RecTypeDao extends TemplateDAO<RecType> {

	public RecTypeDao(Context context) {
		super(context);
	}
}
