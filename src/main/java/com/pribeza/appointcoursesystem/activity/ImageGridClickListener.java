/*
 * Handles the edit screen's image grid. The add cell counts as the last entry of imagePaths and
 * opens the photo dialog. Any other cell records its index and URL on the activity, then
 * deleteCurrentImage sends the delete that DeleteImageCallback completes.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 编辑课程的图片格：点最后的“添加”格加图片，点一张图片把它删掉
 */
class ImageGridClickListener implements AdapterView.OnItemClickListener {

	private final EditCourseActivity activity;

	ImageGridClickListener(EditCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == activity.imagePaths.size() - 1) {
			activity.showPhotoDialog();
		} else {
			activity.imageIndex = position;
			activity.deletingImageUrl = activity.imagePaths.get(position);
			activity.deleteCurrentImage();
		}
	}
}
