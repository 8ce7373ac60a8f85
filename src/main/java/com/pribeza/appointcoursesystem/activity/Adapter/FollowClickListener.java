/*
 * Click handler bound to one list row: it remembers that row's position and passes it to
 * MyFollowerAdapter.sendFollowRequest when tapped.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.view.View;

/**
 * 点击第 position 行：关注或取消关注
 */
class FollowClickListener implements View.OnClickListener {

    private final MyFollowerAdapter adapter;
    /**
     * Fixed when the listener is built, so a recycled row needs a new listener for its new
     * position.
     */
    private final int position;

    FollowClickListener(MyFollowerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.sendFollowRequest(position);
    }
}
