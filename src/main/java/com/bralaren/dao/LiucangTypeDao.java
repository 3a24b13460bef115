/*
 * TemplateDAO over LiucangType, mapped by that class's table and column annotations.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.LiucangType;

public class LiucangTypeDao extends TemplateDAO<LiucangType> {

	public LiucangTypeDao(Context context) {
		super(context);
	}
}
