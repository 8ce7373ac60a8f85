/*
 * Turns place suggestions into dropdown labels for the location search box, keeping the
 * SuggestionInfo list and the label list in step.
 */
package com.pribeza.appointcoursesystem.activity;

import android.widget.ArrayAdapter;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import java.util.ArrayList;

/**
 * 搜索位置页：联想到的地点（"地点-城市"）放进输入框的下拉列表。选中一项后输入框换成它的文字，
 * 由此来的下一个结果不再弹出列表（firstLoad 为 false 时跳过一次）
 */
class Area2SuggestionListener implements OnGetSuggestionResultListener {

	private final Area2Activity activity;

	Area2SuggestionListener(Area2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		// After a pick, the text change it causes brings in one more result; that result is
		// dropped here and firstLoad is set back to true, so the next keyword typed shows its list
		// again.
		if (!activity.firstLoad) {
			activity.firstLoad = true;
			return;
		}
		// A missing result leaves the previous lists and dropdown in place.
		if (result == null || result.getAllSuggestions() == null) {
			return;
		}
		// Both lists are rebuilt together in the same order, which
		// Area2SuggestionItemClickListener needs to map a label back to its info.
		activity.suggestionInfos = result.getAllSuggestions();
		activity.suggestions = new ArrayList<String>();
		for (int i = 0; i < activity.suggestionInfos.size(); i++) {
			SuggestionResult.SuggestionInfo info = activity.suggestionInfos.get(i);
			if (StringUtils.isNotEmpty(info.city)) {
				// A key with a city shows as key-city; a key without one shows on its own.
				activity.suggestions.add(info.key + "-" + info.city);
			} else {
				activity.suggestions.add(info.key);
			}
		}
		// A new ArrayAdapter replaces the old one each time, so the dropdown shows only the latest
		// suggestions.
		activity.searchEdit.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_dropdown_item_1line, activity.suggestions));
		activity.searchEdit.showDropDown();
	}
}
