/*
 * Click handler tied to one row of MyTeachersAdapter: it keeps that row's position and passes it
 * to sendAttentionRequest on each tap.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.view.View;

/**
 * 点击第 position 行：取消关注
 */
class TeacherClickListener implements View.OnClickListener {

    private final MyTeachersAdapter adapter;
    /**
     * Captured once at construction, so a reused row needs a new listener for its new position.
     */
    private final int position;

    TeacherClickListener(MyTeachersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.sendAttentionRequest(position);
    }
}
