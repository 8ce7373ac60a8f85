/*
 * Binds follow notifications: each row shows the related user's avatar, nickname and a
 * follow-state icon, and tapping the icon opens a follow or unfollow dialog. Rows come from
 * MyBaseAdapter's item list via getItem, and child views are looked up through ViewHolder.get on
 * the recycled row.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.MyBaseAdapter;
import com.pribeza.appointcoursesystem.alertDialog.FollowDialogHelper;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.overwrite.CircleImageView;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.xxcobj.xxcrelation;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NotificationFollowAdapter extends MyBaseAdapter<xxcrelation> {

    private Context mContext;

    /**
     * Shared Universal Image Loader instance, fetched once per adapter.
     */
    private ImageLoader imageLoader;

    public NotificationFollowAdapter(Context context) {
        super(context);

        mContext = context;

        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_notification_follow_layout, parent, false);
        }
        CircleImageView tHeadImg = ViewHolder.get(convertView, R.id.notification_follow_icon);

        TextView tName = ViewHolder.get(convertView, R.id.notification_follow_name);
        ImageView tstate = ViewHolder.get(convertView, R.id.notification_follow_state);

        final xxcuser follow_user_info = getItem(position).getUser();
        String iconUrl = follow_user_info.getIcon_url();
        // The avatar URL is turned into a thumbnail address sized to DIMEN_104PX in both
        // dimensions before it is loaded into the circular view.
        imageLoader.displayImage(ImageUtil.getThumbnailRes1e(mContext, iconUrl,
                R.dimen.DIMEN_104PX, R.dimen.DIMEN_104PX), tHeadImg, ImageLoaderUtils.initOptions());

        if (follow_user_info.isIs_follow()) {
            tstate.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_followed_orang_70x70));
        } else {
            tstate.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_follow_green_70x70));
        }
        tName.setText(follow_user_info.getNickname());
        // A new listener is set on each bind, so a recycled row always acts on the user it
        // currently shows. is_follow is read again at click time, so the dialog matches the state
        // at the moment of the tap, not at bind time.
        tstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (follow_user_info.isIs_follow()) {    // 取消关注
                    FollowDialogHelper.showCancelFollowDlg(mContext, follow_user_info);
                } else {  // 关注
                    FollowDialogHelper.showAddFollowDlg(mContext, follow_user_info);
                }
            }
        });

        return convertView;
    }

}
