/*
 * TemplateDAO over LiuCangEnity; table and column names come from that class.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.LiuCangEnity;

public class LiucangDao extends TemplateDAO<LiuCangEnity> {

	public LiucangDao(Context context) {
		super(context);
	}
}
