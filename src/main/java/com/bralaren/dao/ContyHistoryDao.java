/*
 * Binds TemplateDAO to SearchContyHistory, storing search history in tab_search_conty_history.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.SearchContyHistory;

public class ContyHistoryDao extends TemplateDAO<SearchContyHistory> {

	public ContyHistoryDao(Context context) {
		super(context);
	}
}
