/*
 * Binds TemplateDAO to NoReplyProblemEntity; its annotations decide the table and columns used.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.NoReplyProblemEntity;

public class NoReplyProblemDao extends TemplateDAO<NoReplyProblemEntity> {

	public NoReplyProblemDao(Context context) {
		super(context);
	}
}
