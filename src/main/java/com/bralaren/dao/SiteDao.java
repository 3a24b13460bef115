/*
 * TemplateDAO over Site; table and columns come from Site's annotations.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.Site;

public class SiteDao extends TemplateDAO<Site> {

	public SiteDao(Context context) {
		super(context);
	}
}
