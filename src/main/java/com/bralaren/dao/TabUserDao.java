/*
 * TemplateDAO over User; table and column names come from User's annotations.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.User;

public class TabUserDao extends TemplateDAO<User> {

	public TabUserDao(Context context) {
		super(context);
	}
}
