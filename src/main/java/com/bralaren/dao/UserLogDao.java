package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.UserLogEntity;

public class UserLogDao extends TemplateDAO<UserLogEntity> {

	public UserLogDao(Context context) {
		super(context);
	}
}
