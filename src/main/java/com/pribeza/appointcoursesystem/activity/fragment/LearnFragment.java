/*
 * Subclass of LearningFragment whose refresh hands a new Bundle to the inherited update.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.os.Bundle;

/**
 * 我的学习（同 LearningFragment）；refresh 重新取订单
 */
public class LearnFragment extends LearningFragment {

	public LearnFragment() {
	}

	/** 单独页面（LearningAvtivity）打开时传 true，显示相同 */
	public LearnFragment(boolean standalone) {
	}

	public void refresh(Bundle bundle) {
		update(bundle);
	}
}
