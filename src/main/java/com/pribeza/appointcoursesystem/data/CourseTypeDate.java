/*
 * Maps numeric codes onto views: an icon for a course reservation type, a text label for an order
 * state, and heart or star badges for a teacher level. Each method writes straight into the views
 * it is given and keeps no state. setTeachLevel picks the badge image and count, then calls
 * setStarVisible. That method hides all four badge views before showing the first few, so the
 * visible count never keeps a leftover from an earlier call.
 */
package com.pribeza.appointcoursesystem.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;

public class CourseTypeDate {
	public static void setImageType(ImageView imageView,int type){
		// Only types 0 to 4 have an icon; any other type leaves the view's current image in place.
		switch (type) {
		case 0:
			imageView.setImageResource(R.drawable.icon_teacher_course_res_grey);
			break;
		case 1:
			imageView.setImageResource(R.drawable.icon_teacher_course_res_cancel_grey);
			break;
		case 2:
			imageView.setImageResource(R.drawable.icon_teacher_course_res_late_yellow);
			break;
		case 3:
			imageView.setImageResource(R.drawable.icon_teacher_course_res_ok_green);
			break;
		case 4:
			imageView.setImageResource(R.drawable.mark_finish_finish);
			break;
		default:
			break;
		}
		
	}
	public static void setTeachOrderString(TextView textContent,int type){
		// States 1 to 6 each have a label and 0 has none; any other value leaves the text
		// unchanged, so a view set by an earlier call keeps its old label.
		switch (type) {
		case 1:
			textContent.setText("生成订单");
			break;
		case 2:
			textContent.setText("未支付");
			break;
		case 3:
			textContent.setText("已支付");
			break;
		case 4:
			textContent.setText("学习中");
			break;
		case 5:
			textContent.setText("申请退款");
			break;
		case 6:
			textContent.setText("已完成");
			break;
		default:
			break;
		}
	}
	public static void setTeachLevel(int teachLevel,ImageView grade_v1,ImageView grade_v2,ImageView grade_v3,ImageView grade_v4){
		/**
		 * 0 表示未认证
		 * 1心,2心,3心,4心,
		 * 1星,2星,3星,4星
		 */
		
		if (teachLevel==0) {
			// Level 0 only hides the badges and leaves their images as they were.
			setStarVisible(0, grade_v1, grade_v2, grade_v3, grade_v4);
		}else{
			// Levels 1 to 4 show that many red hearts; for example, level 3 shows three.
			if (teachLevel>=1&&teachLevel<5) {
				grade_v1.setImageResource(R.drawable.icon_heart_red_64x64);
				grade_v2.setImageResource(R.drawable.icon_heart_red_64x64);
				grade_v3.setImageResource(R.drawable.icon_heart_red_64x64);
				grade_v4.setImageResource(R.drawable.icon_heart_red_64x64);
				if (teachLevel==1) {
					setStarVisible(1, grade_v1, grade_v2, grade_v3, grade_v4);
				}else if (teachLevel==2) {
					setStarVisible(2, grade_v1, grade_v2, grade_v3, grade_v4);
				}else if (teachLevel==3) {
					setStarVisible(3, grade_v1, grade_v2, grade_v3, grade_v4);
				}else if (teachLevel==4) {
					setStarVisible(4, grade_v1, grade_v2, grade_v3, grade_v4);
				}
			}else if (teachLevel>=5&&teachLevel<25) {
				grade_v1.setImageResource(R.drawable.icon_star_orange_64x64);
				grade_v2.setImageResource(R.drawable.icon_star_orange_64x64);
				grade_v3.setImageResource(R.drawable.icon_star_orange_64x64);
				grade_v4.setImageResource(R.drawable.icon_star_orange_64x64);
				if (teachLevel>=5&&teachLevel<10) {
					setStarVisible(1, grade_v1, grade_v2, grade_v3, grade_v4);
				}else if (teachLevel>=10&&teachLevel<15) {
					setStarVisible(2, grade_v1, grade_v2, grade_v3, grade_v4);
				}else if (teachLevel>=15&&teachLevel<20) {
					setStarVisible(3, grade_v1, grade_v2, grade_v3, grade_v4);
				}else if (teachLevel>=20&&teachLevel<25) {
					setStarVisible(4, grade_v1, grade_v2, grade_v3, grade_v4);
				}
			}else{
				// This branch takes level 25 and above and also any negative level, and shows both
				// as four stars.
				grade_v1.setImageResource(R.drawable.icon_star_orange_64x64);
				grade_v2.setImageResource(R.drawable.icon_star_orange_64x64);
				grade_v3.setImageResource(R.drawable.icon_star_orange_64x64);
				grade_v4.setImageResource(R.drawable.icon_star_orange_64x64);
				setStarVisible(4, grade_v1, grade_v2, grade_v3, grade_v4);
			}
		}
		
	}
	/**
	 * 0 表示未认证
	 * 1心,2心,3心,4心,
	 * 1星,2星,3星,4星
	 * @param num
	 * @param grade_v1
	 * @param grade_v2
	 * @param grade_v3
	 * @param grade_v4
	 */
	private static void  setStarVisible(int num,ImageView grade_v1,ImageView grade_v2,ImageView grade_v3,ImageView grade_v4){
		// Hiding all four first is what lets a lower count shrink the display; without it, going
		// from 4 to 2 would leave four visible.
		grade_v1.setVisibility(View.GONE);
		grade_v2.setVisibility(View.GONE);
		grade_v3.setVisibility(View.GONE);
		grade_v4.setVisibility(View.GONE);
		// A num of 0, or any value outside 1 to 4, matches no case and leaves all four hidden.
		switch (num) {
		case 1:
			grade_v1.setVisibility(View.VISIBLE);
			break;
		case 2:
			grade_v1.setVisibility(View.VISIBLE);
			grade_v2.setVisibility(View.VISIBLE);
			break;
		case 3:
			grade_v1.setVisibility(View.VISIBLE);
			grade_v2.setVisibility(View.VISIBLE);
			grade_v3.setVisibility(View.VISIBLE);
			break;
		case 4:
			grade_v1.setVisibility(View.VISIBLE);
			grade_v2.setVisibility(View.VISIBLE);
			grade_v3.setVisibility(View.VISIBLE);
			grade_v4.setVisibility(View.VISIBLE);
			break;
		}
	}
}
