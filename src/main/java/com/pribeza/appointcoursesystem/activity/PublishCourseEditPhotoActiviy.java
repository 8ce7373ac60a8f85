/*
 * Runs the screen for editing a course's photo album: it loads the course by the id in the
 * launching intent, shows its photos in a draggable grid, uploads new camera photos and deletes
 * photos through server calls, and on back sends the new photo order if it changed. The list
 * _photos_url_list is kept in the same order as the grid's children, so a photo's position in the
 * list is used as its child index. Each server response replaces _course and is pushed into
 * xxcDataManager. initData uses the grid, so initView must have run before it.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.camera.CameraDialog;
import com.pribeza.appointcoursesystem.camera.CameraImage;
import com.pribeza.appointcoursesystem.camera.ResultCameraHandler;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.overwrite.drag.DraggableGridView;
import com.pribeza.appointcoursesystem.overwrite.drag.OnRearrangeListener;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.utils.http.PostDataHandle;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcalbum;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;
import com.pribeza.appointcoursesystem.xxcobj.xxcphoto;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

public class PublishCourseEditPhotoActiviy extends BaseActivity
{
    /**
     * Intent extra key for the course id; when it is absent, getIntExtra returns 0 and no course
     * is looked up.
     */
    public static final String Param_int_CourseId = "course_id";
    private TextView _head_title;
    private DraggableGridView _draggable_gridView;
    private Button _edite_photo_add;
    /**
     * Photos in current grid order; onRearrange replaces it, uploads append to it and deletes
     * remove from it.
     */
    ArrayList<xxcphoto> _photos_url_list;
    /**
     * Latest course copy; its album order, read by CompareData, is the baseline for deciding
     * whether the user reordered.
     */
    xxccourse _course;
    private CameraImage _cameraImage;
    private int _course_id;

    @Override
    public void initIntent()
    {
        super.initIntent();
        _course_id = getIntent().getIntExtra(Param_int_CourseId, 0);
        if (_course_id != 0)
        {
            // When no course matches, _course stays null and initData then builds nothing.
            _course = xxcDataManager.GetInstance().findCourseByID(_course_id);
        }
    }

    @Override
    public void initData()
    {
        if (_course != null)
        {
            if (_course.getAlbum_obj() != null)
            {
                // Uses the same getPhotosByOrder call as CompareData, so an untouched list
                // compares as unchanged.
                _photos_url_list = _course.getAlbum_obj().getPhotosByOrder();
            }
            else
            {
                _photos_url_list = new ArrayList<>();
            }
            // The camera helper is only created when a course was found; the same instance is
            // handed to the dialog and to the result handler.
            _cameraImage = new CameraImage(this);
            // Clearing the grid first keeps a repeated initData from adding a second copy of every
            // photo.
            _draggable_gridView.removeAllViews();
            _draggable_gridView.setxxcphotos(_photos_url_list);
            for (xxcphoto bean : _photos_url_list)
            {
                // Views are added in list order, so grid child i shows list entry i.
                buildViewModel(bean);
            }

        }
    }

    @Override
    public void initListener()
    {

        _edite_photo_add.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog starts the camera or picker with _cameraImage; the picked file comes
                // back through onActivityResult.
                new CameraDialog(PublishCourseEditPhotoActiviy.this, _cameraImage).creatView(getResString(R.string.text_46_a));
            }
        });

        _draggable_gridView.setOnRearrangeListener(new OnRearrangeListener()
        {
            @Override
            public void onRearrange(ArrayList<xxcphoto> xxcphotos)
            {
                // The grid hands back the reordered list; replacing ours keeps indexOf in the
                // delete handlers matching grid positions.
                _photos_url_list = xxcphotos;
            }
        });
    }

    @Override
    public void initView()
    {
        _head_title = (TextView) findViewById(R.id.head_title);
        _draggable_gridView = (DraggableGridView) findViewById(R.id.new_course_edite_photo_drag);
        _edite_photo_add = (Button) findViewById(R.id.new_course_edite_photo_add);
        _head_title.setText(getResString(R.string.text_1_7v3_63));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these three request codes are passed to the camera handler; any other result is
        // ignored.
        if (requestCode == 3004 || requestCode == 3333 || requestCode == 3222)
        {
            ResultCameraHandler.getInstance().getPhotoFile(this, data, requestCode, resultCode, _cameraImage, new ResultCameraHandler.CameraResult()
            {
                @Override
                public void result(File imageUri)
                {
                    // Upload starts only when the handler produced a file.
                    if (imageUri != null && _course_id != -1)
                    {
                        upLoadCoursePhoto(imageUri);  // 图片上传
                    }
                }
            });
        }

    }

    public void buildViewModel(final xxcphoto bean)
    {
        final View view = View.inflate(this, R.layout.item_pulish_course_edite_photo, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.item_publish_course_edite_photo_image);
        // An empty grid means this view becomes the first child, which gets the first-child size
        // and FIT_XY, while later children use the child size and CENTER_CROP.
        if (_draggable_gridView.getSize() == 0)
        {// 第一个
            view.setLayoutParams(new RelativeLayout.LayoutParams(_draggable_gridView.getFistchildWidth(), _draggable_gridView.getFistchildheight()));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String imageUrl = "";
            // A size of 0 means the grid has no measurement yet, so the full URL is loaded instead
            // of a sized thumbnail.
            if (_draggable_gridView.getFistchildWidth() != 0 && _draggable_gridView.getFistchildheight() != 0)
            {
                imageUrl = ImageUtil.getThumbnailRes1e(this, bean.getUrl(), _draggable_gridView.getFistchildWidth(), _draggable_gridView.getFistchildheight());
            }
            else
            {
                imageUrl = bean.getUrl();
            }
            imageLoader.displayImage(imageUrl, imageView, ImageLoaderUtils.initOptions());
        }
        else
        {// 其他
            view.setLayoutParams(new RelativeLayout.LayoutParams(_draggable_gridView.getChildWith(), _draggable_gridView.getChildHeight()));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String imageUrl = "";
            if (_draggable_gridView.getChildWith() != 0 && _draggable_gridView.getChildHeight() != 0)
            {
                imageUrl = ImageUtil.getThumbnailRes1e(this, bean.getUrl(), _draggable_gridView.getChildWith(), _draggable_gridView.getChildHeight());
            }
            else
            {
                imageUrl = bean.getUrl();
            }
            imageLoader.displayImage(imageUrl, imageView, ImageLoaderUtils.initOptions());
        }
        ImageView imageDel = (ImageView) view.findViewById(R.id.item_publish_course_edite_photo_del);
        imageDel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The index is looked up at click time rather than captured when built, so earlier
                // deletes or drags are reflected.
                int index = _photos_url_list.indexOf(bean);
                if (index < _draggable_gridView.getSize() && _photos_url_list != null)
                {
                    if (_course_id != -1)
                    {
                        delCoursePhoto(index, bean);//delete del data and sync server
                    }
                }
            }
        });
        _draggable_gridView.addView(view);
    }

    /**
     * Adds a placeholder tile with a spinning progress image while an upload is in flight;
     * setDataModel later fills this same tile.
     */
    public void buildNullModel()
    {
        final View view = View.inflate(this, R.layout.item_pulish_course_edite_photo, null);
        if (_draggable_gridView.getSize() == 0)
        {// 第一个
            view.setLayoutParams(new RelativeLayout.LayoutParams(_draggable_gridView.getFistchildWidth(), _draggable_gridView.getFistchildheight()));
        }
        else
        {// 其他
            view.setLayoutParams(new RelativeLayout.LayoutParams(_draggable_gridView.getChildWith(), _draggable_gridView.getChildHeight()));
        }
        view.findViewById(R.id.item_publish_course_edite_photo_image).setVisibility(View.GONE);
        view.findViewById(R.id.item_publish_course_edite_photo_del).setVisibility(View.GONE);
        ImageView progress = (ImageView) view.findViewById(R.id.item_publish_course_edite_photo_progress);
        progress.clearAnimation();
        // Clearing first restarts the animation from the beginning on a reused view.
        progress.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_image_progress));
        progress.setVisibility(View.VISIBLE);
        _draggable_gridView.addView(view);
    }

    private void setDataModel(final xxcphoto bean, File file)
    {
        // The placeholder sits right after the existing photos, so its child index equals the list
        // size: with 3 photos shown, the placeholder is child 3.
        View viewModel = _draggable_gridView.getChildAt(_photos_url_list.size());
        if (viewModel != null)
        {
            ImageView imageView = (ImageView) viewModel.findViewById(R.id.item_publish_course_edite_photo_image);
            ImageView imageDel = (ImageView) viewModel.findViewById(R.id.item_publish_course_edite_photo_del);
            if (_photos_url_list.size() == 0)
            {// 第一个
                viewModel.setLayoutParams(new RelativeLayout.LayoutParams(_draggable_gridView.getFistchildWidth(), _draggable_gridView.getFistchildheight()));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            else
            {// 其他
                viewModel.setLayoutParams(new RelativeLayout.LayoutParams(_draggable_gridView.getChildWith(), _draggable_gridView.getChildHeight()));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            ImageView progress = (ImageView) viewModel.findViewById(R.id.item_publish_course_edite_photo_progress);
            // The image comes from the local file that was uploaded, so the new tile does not wait
            // for a download.
            imageView.setImageBitmap(ImageUtil.uriToBitmap(this, Uri.fromFile(file)));
            imageDel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int index = _photos_url_list.indexOf(bean);
                    if (index < _draggable_gridView.getSize() && _photos_url_list != null)
                    {
                        if (_course_id != -1)
                        {
                            delCoursePhoto(index, bean);//delete del data and sync server
                        }
                    }
                }
            });
            // This also appends bean to the list, after which the list length matches the number
            // of filled tiles again.
            setImageCompleteState(imageView, imageDel, progress, viewModel, bean);
        }
    }

    private void upLoadCoursePhoto(final File imageUri)
    {
        // The placeholder is added before the request so that setDataModel finds it at index
        // _photos_url_list.size().
        buildNullModel(); //add null model

        // The course id is substituted into the URL template's {value} slot.
        HttpClient.post(HttpUtil.ADD_COURSE_PHOTO.replace("{value}", _course_id + ""), PostDataHandle.add_albums_image(imageUri), new OnHttpResonseHandler()
        {
            @Override
            public void onSuccess(Object response)
            {
                ArrayList<xxccourse> xxccourse_list = (ArrayList<xxccourse>) response;
                if (xxccourse_list.size() > 0)
                {
                    _course = xxccourse_list.get(0);
                    xxcDataManager.GetInstance().updateCourseData(_course);
                    // The new photo is taken to be the last entry of the album returned by the
                    // server.
                    xxcphoto bean = _course.getAlbum_obj().getPhotos().getLast();
                    setDataModel(bean, imageUri);
                }

            }
        });
    }

    private void delCoursePhoto(final int index, final xxcphoto bean)
    {
        HttpClient.delete(HttpUtil.DEL_COURSE_PHOTO.replace("{value}", _course_id + ""), PostDataHandle.delete_albums_image(bean.getId() + ""), new OnHttpResonseHandler()
        {
            @Override
            public void onSuccess(Object response)
            {
                // The view is removed by index and the list entry by object, then the grid gets
                // the list again so both stay aligned.
                _draggable_gridView.removeViewAt(index);
                _photos_url_list.remove(bean);
                _draggable_gridView.setxxcphotos(_photos_url_list);
                ArrayList<xxccourse> xxccourses = (ArrayList<xxccourse>) response;
                if (xxccourses != null)
                {
                    // The server's copy of the course replaces ours and is stored in the shared
                    // data manager.
                    _course = xxccourses.get(0);
                    xxcDataManager.GetInstance().updateCourseData(_course);
                }
            }
        });
    }

    @Override
    public void setContentView()
    {
        setContentView(R.layout.activity_newcourse_edite_photo_layout);
    }

    public void onBackClick(View view)
    {
        // CompareData returns true when the order or set of photos differs from the course's
        // stored album.
        if (CompareData())
        {     // 数据发生变化后更新CourseData中的的Album数据
            if (_course.getAlbum_obj() != null)
            {
                // With no photos left there is nothing to order, so the screen closes without a
                // request.
                if (_photos_url_list != null && _photos_url_list.size() > 0)
                {
                    // The order request is sent to the album id, not the course id, with the ids
                    // in current grid order.
                    String id_order = xxcalbum.Photos2IdOrder(_photos_url_list);
                    HttpClient.get(HttpUtil.ORDER_COURSE_PHOTO.replace("{value}", _course.getAlbum_obj().getId() + ""), PostDataHandle.order_albums_image(id_order), new OnHttpResonseHandler()
                    {
                        @Override
                        public void onSuccess(Object response)
                        {
                            ArrayList<xxcalbum> album_list = (ArrayList<xxcalbum>) response;
                            if (album_list.size() == 1)
                            {
                                xxcalbum album = album_list.get(0);
                                _course.setAlbum_obj(album);
                                xxcDataManager.GetInstance().updateCourseData(_course);
                            }
                            // The result is set and the screen closes only after the order
                            // response arrives; until then back does not close it.
                            setResult(1);
                            finish();
                        }
                    });
                }
                else
                {
                    setResult(1);
                    finish();
                }
            }
        }
        else
        {
            setResult(1);
            finish();
        }
    }

    /**
     * Compares the edited list with the stored album by ids position by position: [5, 7] against
     * [7, 5] gives 0 from the comparator, so this returns true.
     */
    private boolean CompareData()
    {
        Comparator<ArrayList<xxcphoto>> comparator = new Comparator<ArrayList<xxcphoto>>()
        {
            @Override
            public int compare(ArrayList<xxcphoto> lhs, ArrayList<xxcphoto> rhs)
            {
                // The comparator only ever returns 1 for same length and same ids in every slot,
                // else 0, so the initial -1 is always overwritten.
                if (lhs.size() == rhs.size())
                {
                    for (int i = 0; i < lhs.size(); i++)
                    {
                        if (lhs.get(i).getId() != rhs.get(i).getId())
                        {
                            return 0;   // exit compare
                        }
                    }
                    return 1; // 相同
                }
                return 0;
            }
        };
        int result = -1;
        ArrayList<xxcphoto> rhs = null;
        if (_course != null)
        {
            if (_course.getAlbum_obj() != null)
            {
                rhs = _course.getAlbum_obj().getPhotosByOrder();
            }
        }
        if (rhs == null)
        {
            rhs = new ArrayList<>();
        }
        // A null list is treated as empty, so with no course and no album both sides are empty and
        // nothing counts as changed.
        ArrayList<xxcphoto> lhs = _photos_url_list != null ? _photos_url_list : new ArrayList<xxcphoto>();
        result = comparator.compare(lhs, rhs);
        if (result == 0)
        {
            return true;// 改变
        }
        return false;// 无改变
    }

    @Override
    public String getPageName()
    {
        // Page name comes from a string resource.
        return getResString(R.string.text_1_7v3_62);
    }


    //set the status when image leading is complete
    private void setImageCompleteState(ImageView imageView, ImageView imageDel, final ImageView progress, View viewModel, xxcphoto bean)
    {
        // Stops and hides the spinner and shows the image and delete button that buildNullModel
        // hid.
        progress.clearAnimation();
        progress.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        imageDel.setVisibility(View.VISIBLE);
        // The photo joins the list only once its upload succeeded, so failed uploads never enter
        // the order sent on back.
        _photos_url_list.add(bean);
        _draggable_gridView.setxxcphotos(_photos_url_list);
    }


}
