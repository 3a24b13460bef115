package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.UsualSite;

public class UsualSiteDao extends TemplateDAO<UsualSite> {

	public UsualSiteDao(Context context) {
		super(context);
	}
}
