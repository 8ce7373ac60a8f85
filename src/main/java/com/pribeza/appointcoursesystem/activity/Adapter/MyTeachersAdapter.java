/*
 * Shows the user's followed teachers in a list and prepares requests to drop a follow. getView
 * binds each map entry to a recycled row through a holder kept in the view tag. It loads the head
 * image asynchronously and shows the star rating only for certified teachers. sendAttentionRequest
 * builds the request body but does not send it; it passes the body to the supplied Handler as a
 * message, so the network call and any list update happen wherever that Handler is processed.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.helper.SelectStatusHelper;
import com.pribeza.appointcoursesystem.common.ImageOptions;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.overwrite.CircleImageView;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;
import android.content.Context;

public class MyTeachersAdapter extends BaseAdapter {

	Activity activity;
	private LayoutInflater inflater;
	/**
	 * Each map is read by key: tId, tHeadImg, tName, isTeachCer and teachlevel; setTeachers swaps
	 * in a whole new list and redraws.
	 */
	List<Map<String, Object>> teachers;
	private ImageLoader imageLoader;
	private Handler handler;

	public MyTeachersAdapter(Activity activity,
			List<Map<String, Object>> teachers, ImageLoader imageLoader,
			Handler handler) {
		this.activity = activity;
		this.teachers = teachers;
		inflater = LayoutInflater.from(this.activity);
		this.imageLoader = imageLoader;
		this.handler = handler;
	}
	
	// 取消关注请求
	void sendAttentionRequest(int i){
		// The user id comes from private preferences and falls back to 0 when none was stored;
		// operation "0" is sent alongside user and teacher ids, and the body is serialized as a
		// UTF-8 JSON string.
		try {
			JSONObject body = new JSONObject();
			int userId = activity.getSharedPreferences("UsetId", Context.MODE_PRIVATE).getInt("id", 0);
			body.put("user_id", userId);
			body.put("teacher_id", teachers.get(i).get("tId"));
			body.put("operation", "0");
			StringEntity entity = new StringEntity(body + "", HTTP.UTF_8);
			RequestParams params = null;
			if (entity != null) {
				params = new RequestParams();
				params.setBodyEntity(entity);
			}
			// The message carries what 0, the list position in arg1 and the request parameters as
			// obj, so the receiver knows which row the request is for. Any failure while building
			// the body is only logged and no message is sent.
			Message msg = handler.obtainMessage(0, i, 0, params);
			handler.sendMessage(msg);

		} catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
	}
	
	// 更新List数据
	public void setTeachers(List<Map<String, Object>> teachers) {
		this.teachers = teachers;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return teachers.size();
	}

	@Override
	public Object getItem(int position) {
		return teachers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A row is inflated only when none is offered for reuse; otherwise its holder is read back
	 * from the tag, so every widget below must be set again on each bind.
	 */
	@Override
	public View getView(int i, View view, ViewGroup parent) {

		TeacherViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(
					R.layout.adapter_favorite_attention_teacher_list_item, null);
			// 获取ViewHolder后，然后对控件的属性进行操作
			holder = new TeacherViewHolder(this, (CircleImageView) view.findViewById(R.id.attention_teacher_icon), (TextView) view
					.findViewById(R.id.attention_teacher_name), (ImageView) view
					.findViewById(R.id.attention_teacher_state), (ImageView) view
					.findViewById(R.id.attention_teacher_star_rating_v1), (ImageView) view
					.findViewById(R.id.attention_teacher_star_rating_v2), (ImageView) view
					.findViewById(R.id.attention_teacher_star_rating_v3), (ImageView) view
					.findViewById(R.id.attention_teacher_star_rating_v4), (LinearLayout) view
					.findViewById(R.id.attention_teacher_state_canle), (LinearLayout) view
					.findViewById(R.id.attention_teacher_star_layout));
			// 将该ViewHolder存储在View的Tag词条里，方便在其他方法里获取该ViewHolder。
			view.setTag(holder);
		} else {
			holder = (TeacherViewHolder) view.getTag();
		}
		// 默认的图像
		holder.icon
				.setImageResource(R.drawable.icon_login_blue_green_user_220x220);
		// 图片
		if (teachers.get(i).get("tHeadImg") != null) {
			// Any non-null value is turned into a URL string; the placeholder set just above stays
			// until the loader replaces it.
			String url = teachers.get(i).get("tHeadImg").toString();
			imageLoader.displayImage(url, holder.icon, ImageOptions.headImageOptions());
		} else {
			// 默认的显示图片
			holder.icon.setImageResource(R.drawable.face_boy_02);
		}

		holder.name.setText((String) teachers.get(i).get("tName"));
		// A new listener per bind keeps a recycled row tied to its current position rather than
		// the one it was first built for.
		holder.starLayout.setOnClickListener(new TeacherClickListener(this, i));
		
		// 判断是否是已认证过的老师，如果是则显示星级
		if((Boolean) teachers.get(i).get("isTeachCer")){
			holder.stateCancel.setVisibility(View.VISIBLE);
			
			// 根据星级值填充相对应的图片
			int level = (Integer) teachers.get(i).get("teachlevel");
			SelectStatusHelper.showStarLevel(level, holder.star1, holder.star2, holder.star3, holder.star4);
		}else{
			holder.stateCancel.setVisibility(View.GONE);// 隐藏星级显示
		}
		
		return view;
	}

}
