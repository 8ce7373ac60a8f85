/*
 * Asks the map suggestion search for places matching the search box text after each edit; the
 * results arrive in Area2SuggestionListener.
 */
package com.pribeza.appointcoursesystem.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 搜索位置页：输入变了就按输入的字查联想的地点（结果到 Area2SuggestionListener）
 */
class Area2TextWatcher implements TextWatcher {

	private final Area2Activity activity;

	Area2TextWatcher(Area2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString();
		// Clearing the box sends no request.
		if (StringUtils.isNotEmpty(keyword)) {
			activity.suggestionSearch.requestSuggestion(new SuggestionSearchOption()
					.keyword(keyword).city(StringUtils.nullToEmpty(activity.city)));
		}
	}
}
