/*
 * TemplateDAO over Record2Entity; the mapping comes from that class's annotations.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.Record2Entity;

public class Record2Dao extends TemplateDAO<Record2Entity> {

	public Record2Dao(Context context) {
		super(context);
	}
}
