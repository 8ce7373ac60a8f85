/*
 * Shows a list of followed teachers with avatar, name, follow button and a star rating for
 * verified teachers. Each row's views sit in a holder kept in the row's tag and are rebound on
 * every getView call. A tap on a row's follow area goes to a listener built with that row's
 * position. sendFollowRequest packs the teacher id into a JSON body and posts it, together with
 * the position, to the handler given in the constructor. setFollowers replaces the whole list and
 * redraws it.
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
import com.pribeza.appointcoursesystem.entity.FollowerBean;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.overwrite.CircleImageView;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class MyFollowerAdapter extends BaseAdapter {

    Activity activity;
    private LayoutInflater inflater;
    private ArrayList<FollowerBean> followers;
    private ImageLoader imageLoader;
    /**
     * This handler receives every follow request this adapter builds; the adapter itself sends
     * nothing over the network.
     */
    private Handler handler;

    /**
     * Overwritten on every getView call, so after a scroll it holds the follower of the row bound
     * last, not any particular selected row.
     */
    FollowerBean currentFollower;

    public MyFollowerAdapter(Activity activity, ArrayList<FollowerBean> list, ImageLoader imageLoader, Handler handler) {
        this.activity = activity;
        this.followers = list;
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = imageLoader;
        this.handler = handler;
    }

    /**
     * Builds {"teacher_id": uid} for the row, wraps it as a UTF-8 string entity and sets it as the
     * body of new request params.
     */
    void sendFollowRequest(int position) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("teacher_id", followers.get(position).getUid());
            StringEntity entity = new StringEntity(jsonObject + "", "UTF-8");
            RequestParams params = null;
            if (entity != null) {
                params = new RequestParams();
                params.setBodyEntity(entity);
            }
            // The message carries what 0, the row position in arg1 and the params in obj. If
            // building the JSON or entity throws, the error is logged and no message is sent.
            Message msg = handler.obtainMessage(0, position, 0, params);
            handler.sendMessage(msg);
        } catch (Exception e) {
            ErrorLogger.log(e.toString());
        }
    }

    public void setFollowers(ArrayList<FollowerBean> followers) {
        this.followers = followers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return followers.size();
    }

    @Override
    public Object getItem(int position) {
        return followers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FollowerViewHolder viewHolder;
        // The holder is built only for a newly inflated row, with all ten views looked up once;
        // recycled rows take it back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_favorite_attention_teacher_list_item, null);
            viewHolder = new FollowerViewHolder(this,
                    (CircleImageView) convertView.findViewById(R.id.attention_teacher_icon),
                    (TextView) convertView.findViewById(R.id.attention_teacher_name),
                    (ImageView) convertView.findViewById(R.id.attention_teacher_state),
                    (ImageView) convertView.findViewById(R.id.attention_teacher_star_rating_v1),
                    (ImageView) convertView.findViewById(R.id.attention_teacher_star_rating_v2),
                    (ImageView) convertView.findViewById(R.id.attention_teacher_star_rating_v3),
                    (ImageView) convertView.findViewById(R.id.attention_teacher_star_rating_v4),
                    (LinearLayout) convertView.findViewById(R.id.attention_teacher_state_canle),
                    (LinearLayout) convertView.findViewById(R.id.attention_teacher_star_layout)
            );
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FollowerViewHolder) convertView.getTag();
        }
        currentFollower = followers.get(position);
        // A null entry skips all binding, so a recycled row keeps whatever it showed before.
        if (currentFollower != null) {
            // The generic user icon is set first so that a recycled row does not show the previous
            // teacher's avatar while the loader fetches the new one.
            viewHolder.icon.setImageResource(R.drawable.icon_login_blue_green_user_220x220);
            String avatarUrl = currentFollower.getAvatar();
            if (StringUtils.isNotEmpty(avatarUrl)) {
                // The avatar value is used as a file name: "xyz" loads xyz.jpg from the server's
                // file folder.
                imageLoader.displayImage("http://api.lessons.example:9081/static/file/" + avatarUrl + ".jpg",
                        viewHolder.icon, ImageOptions.avatarImageOptions());
            } else {// 加载默认图片
                viewHolder.icon.setImageResource(R.drawable.face_boy_02);
            }
            viewHolder.name.setText(StringUtils.nullToEmpty(currentFollower.getName()));

            // The follow button image shows whether this teacher is already followed.
            if (currentFollower.getFollowed()) {
                viewHolder.followState.setImageResource(R.drawable.button_following_green);
            } else {
                viewHolder.followState.setImageResource(R.drawable.button_follow_green);
            }
            // A new listener is attached on every bind so a recycled row's button always refers to
            // its current position, not the one it was first created for.
            viewHolder.followLayout.setOnClickListener(new FollowClickListener(this, position));

            // Stars are shown only when the verified text is exactly "True", case-sensitive; any
            // other value, or an empty one, hides the whole star layout with GONE.
            if (StringUtils.isNotEmpty(currentFollower.getVerified()) && currentFollower.getVerified().equals("True")) {
                viewHolder.starLayout.setVisibility(View.VISIBLE);
                SelectStatusHelper.showTeacherLevel(
                        currentFollower.getTeacherLevel(),
                        viewHolder.star1, viewHolder.star2, viewHolder.star3, viewHolder.star4);
            } else {
                viewHolder.starLayout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
