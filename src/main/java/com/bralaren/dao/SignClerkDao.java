/*
 * Binds TemplateDAO to SendDispSignHZEntity, so its table and columns come from that class.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.SendDispSignHZEntity;

public class SignClerkDao extends TemplateDAO<SendDispSignHZEntity> {

	public SignClerkDao(Context context) {
		super(context);
	}
}
