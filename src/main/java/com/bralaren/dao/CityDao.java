/*
 * Binds TemplateDAO to CityEntity, so every operation works on the CITY table.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.CityEntity;

public class CityDao extends TemplateDAO<CityEntity> {

	public CityDao(Context context) {
		super(context);
	}
}
