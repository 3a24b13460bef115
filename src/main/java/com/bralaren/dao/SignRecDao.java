/*
 * Binds TemplateDAO to SignRecEntity, storing signature records in tab_signrec.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.SignRecEntity;

public class SignRecDao extends TemplateDAO<SignRecEntity> {

	public SignRecDao(Context context) {
		super(context);
	}
}
