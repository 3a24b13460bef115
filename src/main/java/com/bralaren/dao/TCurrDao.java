/*
 * Binds TemplateDAO to TCurr, storing currencies in the t_currency table.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.TCurr;

public class TCurrDao extends TemplateDAO<TCurr> {

	public TCurrDao(Context context) {
		super(context);
	}
}
