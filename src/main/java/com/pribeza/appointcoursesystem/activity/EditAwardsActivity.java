/*
 * Edits a teacher's awards text and award photos, kept as a JSON teacher record in shared
 * preferences under "teach_base_info". initData parses that record, fills the text box and takes
 * the album photos as the grid list, and setImageList appends an "add" placeholder as the last
 * item. Tapping the placeholder opens the camera dialog; the resulting file is uploaded, and the
 * server's photo list replaces the grid. Tapping a photo asks whether to delete it from the server
 * and the grid. Leaving through onBackClick drops the placeholder and writes the text and photo
 * list back to preferences.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.EditAwardsAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.BasicAlertDialog;
import com.pribeza.appointcoursesystem.camera.CameraDialog;
import com.pribeza.appointcoursesystem.camera.CameraImage;
import com.pribeza.appointcoursesystem.camera.ResultCameraHandler;
import com.pribeza.appointcoursesystem.interfaceSelect.IAffirmButton;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.utils.http.PostDataHandle;
import com.pribeza.appointcoursesystem.xxcobj.xxcFactory;
import com.pribeza.appointcoursesystem.xxcobj.xxcalbum;
import com.pribeza.appointcoursesystem.xxcobj.xxcphoto;
import com.pribeza.appointcoursesystem.xxcobj.xxcteacher;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class EditAwardsActivity extends BaseActivity {
	private TextView teachApp_TouName;
	private EditText awards_content;
	private GridView image_gridView;

	/**
	 * Grid items in display order. Whenever the grid is shown, the last item is the add
	 * placeholder, which onBackClick relies on when it removes the last item.
	 */
	private LinkedList<xxcphoto> Image_list;
	private EditAwardsAdapter editAwardsAdapter;

	private ImageLoader imageLoader;
	private xxcteacher baseInfo;
	private CameraImage cameraImage;

	/**
	 * Item tapped most recently; the delete confirmation reads it from here when the user accepts.
	 */
	private xxcphoto currentPhotoBean;

	/**
	 * Index of the photo awaiting delete confirmation, kept so the confirm callback removes the
	 * right grid item.
	 */
	private int current_del_position;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_edit_awards_layout);
	}

	@Override
	public void initListener() {
		image_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
				currentPhotoBean = Image_list.get(position);
				if (currentPhotoBean != null) {
					// Only the placeholder carries the add flag, so it alone opens the camera
					// dialog; every real photo leads to the delete prompt.
					if (currentPhotoBean.isAdd()) {
						new CameraDialog(EditAwardsActivity.this, cameraImage).creatView(null);
					} else {
						current_del_position = position;
						BasicAlertDialog dialog = new BasicAlertDialog(EditAwardsActivity.this);
						dialog.setListener(new IAffirmButton() {

							@Override
							public void PositiveButton() {
								// The server delete is sent without waiting for its result: the
								// photo leaves the grid at once, whatever the request's outcome.
								deleteImage(currentPhotoBean);
								Image_list.remove(current_del_position);
								// A new adapter is set over the shortened list so that the grid
								// redraws without the removed photo.
								editAwardsAdapter = new EditAwardsAdapter(EditAwardsActivity.this, Image_list, imageLoader);
								image_gridView.setAdapter(editAwardsAdapter);
							}
						});

						dialog.showDialog("提示：", "是否删除该图片？");
					}
				}
			}
		});
	}

	@Override
	public void initData() {
		String content = SharedPreManager.getInstance(EditAwardsActivity.this).getSharedPreferencesEntity(
				"teach_base_info", "teach_base_info");
		setAwardInfo(content);
	}

	@Override
	public void initView() {
		teachApp_TouName = (TextView) findViewById(R.id.head_title);
		awards_content = (EditText) findViewById(R.id.edit_awards_content);
		image_gridView = (GridView) findViewById(R.id.edit_awards_image_gridView);

		teachApp_TouName.setText(getResString(R.string.text_1_7v3_59));

		imageLoader = ImageLoader.getInstance();
		cameraImage = new CameraImage(this);
	}

	private void setAwardInfo(String content) {

		// With no stored record, baseInfo stays null and the grid gets only the placeholder;
		// onBackClick creates the record in that case.
		if (StringUtils.isNotNullString(content)) {
			baseInfo = (xxcteacher) xxcFactory.InstanceObjFromJsonString(content);
			if (baseInfo != null) {
				if (baseInfo.getAlbum_obj() != null) {
					// A record with no album leaves Image_list null, and setImageList then starts
					// an empty list.
					Image_list = baseInfo.getAlbum_obj().getPhotos();
				}
				awards_content.setText(StringUtils.formatString(baseInfo.getQualification()));
			} else if (baseInfo == null) {
				baseInfo = new xxcteacher();
			}
		}
		setImageList();
	}

	private void setImageList() {
		// At load and after each upload, Image_list has just been set, so any old placeholder goes
		// with the list it replaced and only one is present.
		if (Image_list == null) {
			Image_list = new LinkedList<xxcphoto>();
		}

		// 末尾追加一个“添加图片”占位项
		xxcphoto bean = new xxcphoto();
		bean.setAdd(true);
		Image_list.addLast(bean);
		editAwardsAdapter = new EditAwardsAdapter(EditAwardsActivity.this, Image_list, imageLoader);
		image_gridView.setAdapter(editAwardsAdapter);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with these three request codes go to ResultCameraHandler, which passes a file
		// back for upload.
		if (requestCode == 3004 || requestCode == 3333 || requestCode == 3222) {
			ResultCameraHandler.getInstance().getPhotoFile(this, data, requestCode, resultCode, cameraImage, new ResultCameraHandler.CameraResult() {

				@Override
				public void result(File imageUri) {
					upLoadAwardsImage(imageUri);

				}
			});
		}
	}

	private void deleteImage(final xxcphoto bean) {
		HttpClient.delete(HttpUtil.DEL_TEACH_PHOTO, PostDataHandle.delete_albums_image("" + bean.getId()), new OnHttpResonseHandler() {
			@Override
			public void onSuccess(Object content) {
				// Sets the shared flag on EditIntroInfoAcitivity after a successful delete; the
				// upload path sets the same flag.
				EditIntroInfoAcitivity.isUpdateTeachInfo = true;
			}
		});
	}

	private void upLoadAwardsImage(File file) {
		HttpClient.post(HttpUtil.ADD_TEACH_PHOTO, PostDataHandle.add_albums_image(file), HttpClient.TYPE_PROGRESS_VISIBLE, new OnHttpResonseHandler() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object response) {
				EditIntroInfoAcitivity.isUpdateTeachInfo = true;
				ArrayList<xxcteacher> list_teacher = (ArrayList<xxcteacher>) response;
				// A null or empty reply, or a teacher without an album, leaves the grid as it was.
				if (list_teacher != null && list_teacher.size() > 0) {
					xxcteacher bean = list_teacher.get(0);
					if (bean != null && bean.getAlbum_obj() != null) {
						// The uploaded photo appears through the server's full photo list, not by
						// adding the file locally. baseInfo is not touched here, so the new list
						// reaches the stored record only through onBackClick.
						Image_list = bean.getAlbum_obj().getPhotos();
						setImageList();
					}
				}
			}
		});
	}

	public void onBackClick(View view) {
		if (baseInfo == null) {
			baseInfo = new xxcteacher();
		}
		baseInfo.setQualification(awards_content.getText().toString());
		// Once initData has run, Image_list holds at least the placeholder, so removeLast drops it
		// and the remaining items become the album's photos.
		if (Image_list != null && Image_list.size() > 0) {
			Image_list.removeLast();
			// A record without an album gets a new one, so the photo list has somewhere to be
			// stored.
			if (baseInfo.getAlbum_obj() == null) {
				xxcalbum album_obj = new xxcalbum();
				baseInfo.setAlbum_obj(album_obj);
			}
			baseInfo.getAlbum_obj().setPhotos(Image_list);
		}
		// Writes the whole record back under the same preference keys that initData read it from.
		SharedPreManager.getInstance(EditAwardsActivity.this).setSharedPreferencesEntity("teach_base_info", "teach_base_info",
				baseInfo.toJSONString());
		finish();
	}

	@Override
	public String getPageName() {
		return getResString(R.string.text_1_7v3_58);
	}
}
