/*
 * Handles a pick from the suggestion dropdown: it maps the tapped label back to its
 * SuggestionInfo, stores the address and city, and geocodes them.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 搜索位置页：选中一个联想的地点，查它的坐标（结果到 Area2GeoCoderListener）
 */
class Area2SuggestionItemClickListener implements AdapterView.OnItemClickListener {

	private final Area2Activity activity;

	Area2SuggestionItemClickListener(Area2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 下拉列表可能被输入框过滤过，按文字找回原来的那一条
		int index = activity.suggestions.indexOf(parent.getItemAtPosition(position));
		// This works because Area2SuggestionListener fills suggestions and suggestionInfos in the
		// same order, so index i of one matches index i of the other.
		SuggestionInfo info = activity.suggestionInfos.get(index);
		// 输入框换成选中的文字后，下一个联想结果不再弹出列表
		activity.firstLoad = false;
		// The key is sent for geocoding on its own, without the city suffix that the dropdown
		// label shows.
		activity.address = info.key;
		// 没有城市时拿地点名当城市
		activity.city = StringUtils.isNotEmpty(info.city) ? info.city : info.key;
		activity.hideSoftInput(activity.searchEdit);
		activity.progressBar.setVisibility(View.VISIBLE);
		// The progress bar is hidden again by Area2GeoCoderListener.
		activity.geocodeAddress(activity.city, activity.address);
	}
}
