/*
 * TemplateDAO over SiteRateEntity, mapped by its table and column annotations.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.SiteRateEntity;

public class SiteRateDao extends TemplateDAO<SiteRateEntity> {

	public SiteRateDao(Context context) {
		super(context);
	}
}
