/*
 * TemplateDAO over SendScanEntity; its annotations determine table and column names.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.SendScanEntity;

public class SendScanDao extends TemplateDAO<SendScanEntity> {

	public SendScanDao(Context context) {
		super(context);
	}
}
