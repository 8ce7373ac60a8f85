/*
 * Lists follow relations as rows showing the related user's avatar, nickname and follow-state
 * button. Users that carry an identity object also get a four-star level display. Tapping the
 * button area opens a follow or unfollow dialog through FollowDialogHelper, chosen by the list
 * type passed at construction and by the user's current follow flag. Two AskDialog builders send
 * follow or cancel-follow requests as HandlerUtils messages carrying the user id once OK is
 * pressed. The list is shared with the caller and replaced by changeData, which redraws.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.alertDialog.AskDialog;
import com.pribeza.appointcoursesystem.alertDialog.FollowDialogHelper;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.data.CourseTypeDate;
import com.pribeza.appointcoursesystem.overwrite.CircleImageView;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcrelation;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@SuppressWarnings("deprecation")
public class FollowAdapter extends BaseAdapter {
	/**
	 * Held by reference. Every element must return a non-null user from getUser, because getView
	 * reads it without a check.
	 */
	private List<xxcrelation> list;
	private LayoutInflater mInflater;

	private ImageLoader imageLoader;
	private Activity mActivity;
	
	/**
	 * Any value other than 0 or 1 makes the follow button's click do nothing.
	 */
	private int _follow_activity_type;
	
	public FollowAdapter(Activity activity, List<xxcrelation>list,int follow_activity_type) {
		this.mActivity = activity;
		this.list = list;
		
		this._follow_activity_type = follow_activity_type;//0：我的关注列表；1：达人关注列表
		
		mInflater = LayoutInflater.from(mActivity);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ItemViewTag viewTag;
		// 构造一个ViewTag视图对象
		if (convertView == null){
			// Inflated without a parent. The avatar, name, state, star and click-area views are
			// looked up once and cached in the tag.
			convertView = mInflater.inflate(R.layout.adapter_favorite_attention_teacher_list_item, null);
			viewTag = new ItemViewTag();
			
			viewTag.tHeadImg = (CircleImageView) convertView.findViewById(R.id.attention_teacher_icon);
			viewTag.tName = (TextView) convertView.findViewById(R.id.attention_teacher_name);
			viewTag.tstate = (ImageView) convertView.findViewById(R.id.attention_teacher_state);

			viewTag.star_rating_v1 = (ImageView) convertView.findViewById(R.id.attention_teacher_star_rating_v1);
			viewTag.star_rating_v2 = (ImageView) convertView.findViewById(R.id.attention_teacher_star_rating_v2);
			viewTag.star_rating_v3 = (ImageView) convertView.findViewById(R.id.attention_teacher_star_rating_v3);
			viewTag.star_rating_v4 = (ImageView) convertView.findViewById(R.id.attention_teacher_star_rating_v4);
			
			viewTag.stateCanle = (LinearLayout) convertView.findViewById(R.id.attention_teacher_state_canle);
			viewTag.star_layout = (LinearLayout) convertView.findViewById(R.id.attention_teacher_star_layout);
			
			convertView.setTag(viewTag);

		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}
		
		// Captured as final so the click listener below acts on this row's user. If getUser
		// returns null, the next line throws.
		final xxcuser follow_user_info = list.get(position).getUser();
		
		String iconUrl = follow_user_info.getIcon_url();
		// The avatar is requested as a 104px-square thumbnail URL built by ImageUtil.
		imageLoader.displayImage(ImageUtil.getThumbnailRes1e(mActivity,iconUrl,R.dimen.DIMEN_104PX,R.dimen.DIMEN_104PX), viewTag.tHeadImg, ImageLoaderUtils.initOptions());		
		
		// Both branches set an image, so a recycled row never keeps the previous user's follow
		// state.
		if(follow_user_info.isIs_follow()){
			viewTag.tstate.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.button_following_green));
		}else {
			viewTag.tstate.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.button_follow_green));
		}
		
		viewTag.tName.setText(follow_user_info.getNickname());
		
		
		// 点击事件
		viewTag.stateCanle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(_follow_activity_type == 0){//0：我的关注列表；1：达人关注列表
					FollowDialogHelper.showCancelFollowDlg(mActivity, follow_user_info);
				}else if(_follow_activity_type == 1){//0：我的关注列表；1：达人关注列表
					// In list type 1, an already followed user gets the cancel dialog and anyone
					// else gets the add dialog.
					if(follow_user_info.isIs_follow()){
						FollowDialogHelper.showCancelFollowDlg(mActivity, follow_user_info);
					}else {
						FollowDialogHelper.showAddFollowDlg(mActivity, follow_user_info);
					}
					
				}
			}
		});
		
		// Stars appear only for users with an identity object. The level and the four star views
		// are passed to CourseTypeDate.setTeachLevel, and the star layout is hidden otherwise so
		// recycled rows don't show stale stars.
		if( follow_user_info.getIdentity_obj() !=null ){
			viewTag.star_layout.setVisibility(View.VISIBLE);
			int teachLevel = follow_user_info.getLevel();
			CourseTypeDate.setTeachLevel(teachLevel, viewTag.star_rating_v1, viewTag.star_rating_v2, viewTag.star_rating_v3,
					viewTag.star_rating_v4);
		}else {
			viewTag.star_layout.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	class ItemViewTag {
		protected CircleImageView tHeadImg;
		protected TextView tName;
		protected ImageView tstate;

		protected LinearLayout star_layout;
		
		protected ImageView star_rating_v1;
		protected ImageView star_rating_v2;
		protected ImageView star_rating_v3;
		protected ImageView star_rating_v4;
		
		protected LinearLayout stateCanle;
		
	}
	
	/**
	 * Posts a cancel-follow message with the user id as the first argument and 0 as the second,
	 * through the HandlerUtils singleton. No request is made inside this adapter.
	 */
	private void requestCancelFollow(int user_id) {
		HandlerUtils.getInstance().SendMassage(HandlerUtils.Requset_Cancel_Follow,user_id, 0);
	}
	
	/**
	 * Posts a follow message with the same argument layout as the cancel request: the user id,
	 * then 0.
	 */
	private void requestAddFollow(int user_id) {
		HandlerUtils.getInstance().SendMassage(HandlerUtils.Requset_Follow_User,user_id, 0);
	}
	
	
	/**
	 * Replaces the list by reference and redraws. The list is not copied.
	 */
	public void changeData(List<xxcrelation> data) {
		
		this.list = data;
		
		notifyDataSetChanged();
	}

	/**
	 * Builds an AskDialog whose icon, message, message color and OK label depend on whether the
	 * user is already followed. The nickname goes through StringUtils.formatString. DrawLayout
	 * runs after all setters and before the listener is attached. On OK the flag is checked again,
	 * so the request sent matches the state at that moment. Cancel sends nothing.
	 */
	void openFollowMeDlg(final xxcuser follow_user_info){
	
		AskDialog askDialog = new AskDialog(mActivity);
		if (follow_user_info.isIs_follow()) {
			askDialog.setDrawable(mActivity.getResources().getDrawable(R.drawable.icon_popwin_no_follow_grey));
			askDialog.setMsg(mActivity.getResources().getString(R.string.text_1_7v3_5)
					+ " "
					+ StringUtils.formatString(follow_user_info.getNickname())
					+ " "
					+ mActivity.getResources().getString(R.string.text_1_7v3_6));
			askDialog.setMsgColor(mActivity.getResources().getColor(R.color.color_grayness_map));
			askDialog.setOktext(mActivity.getResources().getString(R.string.text_1_7v3_5));
		} else {
			askDialog.setDrawable(mActivity.getResources().getDrawable(R.drawable.icon_popwin_follow_green));
			askDialog.setMsg(mActivity.getResources().getString(R.string.text_1_7v3_7)
					+ " "
					+ StringUtils.formatString(follow_user_info.getNickname())
					+ " "
					+ mActivity.getResources().getString(R.string.text_1_7v3_6));
			askDialog.setMsgColor(mActivity.getResources().getColor(R.color.color_greenText));
			askDialog.setOktext(mActivity.getResources().getString(R.string.text_attention));
		}
		
		askDialog.setOktextColor(mActivity.getResources().getColor(R.color.black));
		askDialog.setCanceltext(mActivity.getResources().getString(R.string.cancel));
		askDialog.setCanceltextColor(mActivity.getResources().getColor(R.color.blue1));
		askDialog.DrawLayout();
		askDialog.setOnClickListener(new AskDialog.onClickListener() {
			@Override
			public void oncClick(boolean isOk) {
				if (isOk) {
					if (follow_user_info.isIs_follow()){
						requestCancelFollow(follow_user_info.getId());
					} else{
						requestAddFollow(follow_user_info.getId());
					}
				}
	
			}
		});
	}
	
	/**
	 * Unfollow-only variant built from chained setters on AskDialog.getInstance. The nickname is
	 * inserted without formatting, and OK always sends a cancel-follow request for this user's id.
	 */
	void openMyFollowDlg(final xxcuser follow_user_info){
		
		AskDialog askDialog = AskDialog.getInstance(mActivity).setDrawable(
				mActivity.getResources().getDrawable(R.drawable.icon_popwin_no_follow_grey))
				.setMsg(mActivity.getResources().getString(R.string.text_1_7v3_5)
						+ " "
						+ follow_user_info.getNickname()
						+ " "
						+ mActivity.getResources().getString(R.string.text_1_7v3_6))
				.setMsgColor(mActivity.getResources().getColor(R.color.color_grayness_map))
				.setOktext(mActivity.getResources().getString(R.string.text_1_7v3_5))
				.setOktextColor(mActivity.getResources().getColor(R.color.black))
				.setCanceltext(mActivity.getResources().getString(R.string.cancel))
				.setCanceltextColor(mActivity.getResources().getColor(R.color.blue1));

		askDialog.DrawLayout();
		
		askDialog.setOnClickListener(new AskDialog.onClickListener() {
			@Override
			public void oncClick(boolean isOk) {
				if (isOk) {
					requestCancelFollow(follow_user_info.getId());
				}
			}
		});
	}
}
