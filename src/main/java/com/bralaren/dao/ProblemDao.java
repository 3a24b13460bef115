/*
 * TemplateDAO over ProblemEntity; table and columns follow that entity's annotations.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.ProblemEntity;

public class ProblemDao extends TemplateDAO<ProblemEntity> {

	public ProblemDao(Context context) {
		super(context);
	}
}
