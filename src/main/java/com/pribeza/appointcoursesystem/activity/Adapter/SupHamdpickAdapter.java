/*
 * Feeds the home list: when the banner list is non-empty, row 0 is a banner carousel with category
 * shortcuts, and the following rows come from the object list held by the xxcDataManager
 * singleton, each drawn as a theme or teacher card. getItemViewType picks the card, and getView
 * inflates or reuses a holder per type before handing the row to setPagerData, setThemes or
 * setTeacher. The carousel runs on a Handler that posts delayed page moves; stopBanner clears it,
 * and each rebind of the banner row replaces it.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.ActionWebActivity;
import com.pribeza.appointcoursesystem.activity.SpecialActivity;
import com.pribeza.appointcoursesystem.activity.TeacherInfoActivity;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.overwrite.RoundImageView;
import com.pribeza.appointcoursesystem.overwrite.SuperiorViewPager;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ViewUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcObject;
import com.pribeza.appointcoursesystem.xxcobj.xxcselection_banner;
import com.pribeza.appointcoursesystem.xxcobj.xxcselection_teacher;
import com.pribeza.appointcoursesystem.xxcobj.xxcselection_theme;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressLint("ClickableViewAccessibility")
public class SupHamdpickAdapter extends BaseAdapter {

	private ImageLoader imageLoader;
	private Context mContext;
	/**
	 * Rows after the banner, taken from the singleton at construction and re-read by changeData.
	 */
	private ArrayList<xxcObject> xxcObjects;
	private LayoutInflater mInflater;
	/**
	 * Banner entries; null or empty means no banner row, and every index computation below shifts
	 * by one only when this has entries.
	 */
	private ArrayList<xxcselection_banner> xxcselection_banners;
	// 选择类型
	private static final int BANNER_TYPE = 0;
	private static final int THEME_TYPE = 1;
	private static final int TEACHER_TYPE = 2;
	/**
	 * Only forwarded to SpecialActivity as the isLoging extra when a theme image is tapped.
	 */
	private boolean isLoging;

	public SupHamdpickAdapter(Context context,
			ArrayList<xxcselection_banner> xxcselection_banners,boolean isLoging) {
		super();
		this.mContext = context;
		this.xxcselection_banners = xxcselection_banners;
		xxcObjects = xxcDataManager.GetInstance().get_xxcobject_list();
		imageLoader = ImageLoader.getInstance();
		this.isLoging = isLoging;
		mInflater = LayoutInflater.from(this.mContext);

	}

	/**
	 * Re-reads the object list and redraws; the banner list is not reloaded, so the banner row
	 * keeps its entries.
	 */
	public void changeData() {
		xxcObjects = xxcDataManager.GetInstance().get_xxcobject_list();
		this.notifyDataSetChanged();
	}

	/**
	 * Stops the banner's self-posting messages, for when the list is left.
	 */
	public void stopBanner() {
		if (bannerHandler != null) {
			// Passing null drops every pending message and callback on the handler, which ends the
			// carousel's self-rescheduling chain.
			bannerHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public int getCount() {
		// One extra row for the carousel: with 4 objects and any banners, the list has 5 rows.
		if (xxcselection_banners != null && xxcselection_banners.size() > 0) {
			return xxcObjects.size() + 1;
		} else {
			return xxcObjects.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (xxcselection_banners != null && xxcselection_banners.size() > 0) {
			if (position == 0) {
				// Row 0 stands for the whole banner list rather than one entry.
				return xxcselection_banners;
			} else {
				return xxcObjects.get(position - 1);
			}
		} else {
			return xxcObjects.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SuperPagerHolder pagerHplder = null;
		SupContentThemes supContentThemes = null;
		SupContentTeacher supContentTeacher = null;
		// The type decides both which layout is inflated and which holder class the tag is cast
		// back to, so it must match the type the recycled view was built with; getViewTypeCount's
		// 3 lets the list keep one recycling pool per type.
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			// 轮播数据
			case BANNER_TYPE:
				pagerHplder = new SuperPagerHolder();
				convertView = mInflater.inflate(
						R.layout.adapter_superior_pager_item_layout, parent,
						false);
				convertView = initPagerView(pagerHplder, convertView, parent);
				convertView.setTag(pagerHplder);
				break;
			// 主题
			case THEME_TYPE:
				supContentThemes = new SupContentThemes();
				convertView = mInflater.inflate(
						R.layout.layout_home_item_themes, parent, false);
				convertView = initSupContentThemes(supContentThemes,
						convertView, parent);
				convertView.setTag(supContentThemes);
				break;
			// 老师
			case TEACHER_TYPE:
				supContentTeacher = new SupContentTeacher();
				convertView = mInflater.inflate(
						R.layout.layout_home_item_teacher, parent, false);
				convertView = initSupContentTeacher(supContentTeacher,
						convertView, parent);
				convertView.setTag(supContentTeacher);
				break;

			default:
				break;
			}

		} else {
			switch (type) {
			case BANNER_TYPE:
				pagerHplder = (SuperPagerHolder) convertView.getTag();
				break;

			case THEME_TYPE:
				supContentThemes = (SupContentThemes) convertView.getTag();
				break;

			case TEACHER_TYPE:
				supContentTeacher = (SupContentTeacher) convertView.getTag();
				break;

			default:
				break;
			}
		}
		switch (type) {
		case BANNER_TYPE:
			setPagerData(position, pagerHplder);
			break;

		case THEME_TYPE:
			// Object rows are offset by the banner row: with banners, list position 3 reads object
			// index 2.
			if (xxcselection_banners != null && xxcselection_banners.size() > 0) {
				setThemes(position - 1, supContentThemes);
			} else {
				setThemes(position, supContentThemes);
			}
			break;

		case TEACHER_TYPE:
			if (xxcselection_banners != null && xxcselection_banners.size() > 0) {
				setTeacher(position - 1, supContentTeacher);
			} else {
				setTeacher(position, supContentTeacher);
			}
			break;

		default:
			break;
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// 轮播，主题，老师
		if (xxcselection_banners != null && xxcselection_banners.size() > 0) {
			// A row counts as a theme when the theme class's full name contains the object's
			// class-type string, and likewise for teachers, with the theme test run first; an
			// object matching neither yields -1.
			if (position == 0) {
				return BANNER_TYPE;
			} else if (position >= 1
					&& xxcselection_theme.class.getName().contains(
							xxcObjects.get(position - 1).getClass_type())) {
				return THEME_TYPE;
			} else if (position >= 1
					&& xxcselection_teacher.class.getName().contains(
							xxcObjects.get(position - 1).getClass_type())) {
				return TEACHER_TYPE;
			}
		} else {
			if (xxcselection_theme.class.getName().contains(
					xxcObjects.get(position).getClass_type())) {
				return THEME_TYPE;
			} else if (xxcselection_teacher.class.getName().contains(
					xxcObjects.get(position).getClass_type())) {
				return TEACHER_TYPE;
			}
		}

		return -1;
	}

	@Override
	public int getViewTypeCount() {

		return 3;
	}

	class SuperPagerHolder {
		SuperiorViewPager viewPager;
		LinearLayout subscriptLayout;
		LinearLayout yundongLayout, yinyueLayout, wudaoLayout, shougongLayout,
				moreLayout;

	}

	/**
	 * Looks up the carousel, the indicator container and the five category shortcuts once per
	 * inflated view; the returned view is the one passed in.
	 */
	private View initPagerView(SuperPagerHolder pagerHplder, View convertView,
			ViewGroup parent) {
		pagerHplder.viewPager = (SuperiorViewPager) convertView
				.findViewById(R.id.superior_pager_viewPager);
		pagerHplder.subscriptLayout = (LinearLayout) convertView
				.findViewById(R.id.superior_pager_subscript);
		pagerHplder.yundongLayout = (LinearLayout) convertView
				.findViewById(R.id.superior_pager_yundong);
		pagerHplder.yinyueLayout = (LinearLayout) convertView
				.findViewById(R.id.superior_pager_yinyue);
		pagerHplder.wudaoLayout = (LinearLayout) convertView
				.findViewById(R.id.superior_pager_wudao);
		pagerHplder.shougongLayout = (LinearLayout) convertView
				.findViewById(R.id.superior_pager_shougong);
		pagerHplder.moreLayout = (LinearLayout) convertView
				.findViewById(R.id.superior_pager_more);

		return convertView;

	}

	class SupContentThemes {
		RoundImageView home_themes_img;
		TextView home_themes_title;
		TextView home_themes_conte;
		TextView home_themes_txt;
	}

	private View initSupContentThemes(SupContentThemes contentThemes,
			View view, ViewGroup parent) {
		contentThemes.home_themes_img = (RoundImageView) view
				.findViewById(R.id.home_themes_img);
		contentThemes.home_themes_title = (TextView) view
				.findViewById(R.id.home_themes_title);
		contentThemes.home_themes_conte = (TextView) view
				.findViewById(R.id.home_themes_conte);
		contentThemes.home_themes_txt = (TextView) view
				.findViewById(R.id.home_themes_txt);

		return view;

	}

	class SupContentTeacher {
		ImageView course_teacher_headImg;
		TextView course_teacher_title;
		TextView home_teacher_name;
		TextView home_teacher_info;
		LinearLayout home_teacher_fram;
	}

	private View initSupContentTeacher(SupContentTeacher contentTeacher,
			View view, ViewGroup parent) {
		contentTeacher.course_teacher_headImg = (ImageView) view
				.findViewById(R.id.course_teacher_headImg);
		contentTeacher.course_teacher_title = (TextView) view
				.findViewById(R.id.course_teacher_title);
		contentTeacher.home_teacher_name = (TextView) view
				.findViewById(R.id.home_teacher_name);
		contentTeacher.home_teacher_info = (TextView) view
				.findViewById(R.id.home_teacher_info);
		contentTeacher.home_teacher_fram = (LinearLayout) view
				.findViewById(R.id.home_teacher_fram);

		return view;

	}

	/**
	 * Carousel state shared by every bind of the banner row: the next page the timer moves to, the
	 * indicator dots, a flag raised when a timer message is handled, and the handler that
	 * currently owns the pending messages.
	 */
	private int currentIndexViewPager = 0;
	private ImageView[] tips;
	private boolean isRuning;
	private Handler bannerHandler;

	/**
	 * Raw screen position of the last ACTION_DOWN on the carousel, used to tell a tap from a
	 * swipe.
	 */
	private float currentX = 0;
	private float currentY = 0;

	private void setPagerData(final int position,
			final SuperPagerHolder pagerHplder) {

		// 图片轮播
		if (xxcselection_banners != null && xxcselection_banners.size() > 0) {
			final int count = xxcselection_banners.size();
			// Clears the previous handler's messages before a new one is made, so rebinding the
			// banner row does not leave two timers moving the pages.
			stopBanner();

			@SuppressLint("HandlerLeak")
			final Handler mhandlerViewPager = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// isRuning is raised before setCurrentItem because the pager reports the page
					// change to onPageSelected during that call, and only a raised flag makes it
					// schedule the next tick. Message 1 is the first tick and goes to page 1;
					// message 0 goes to the page stored in currentIndexViewPager.
					isRuning = true;

					switch (msg.what) {
					case 0:
						pagerHplder.viewPager
								.setCurrentItem(currentIndexViewPager);
						break;
					case 1:
						pagerHplder.viewPager.setCurrentItem(1);
						break;
					default:
						break;
					}

				}
			};

			// 初始化 图片轮播 小图标容器
			tips = new ImageView[count];
			ImageView[] mImageViews = new ImageView[count];

			// Old dots are removed first because the row view may be recycled and the loop adds a
			// fresh dot per banner; each banner also gets a new centre-cropped page image loaded
			// from a thumbnail address built with the 640px and 300px dimensions.
			pagerHplder.subscriptLayout.removeAllViews();
			for (int i = 0; i < count; i++) {
				ImageView imageViewPage = new ImageView(mContext);
				mImageViews[i] = imageViewPage;
				imageLoader
						.displayImage(
								ImageUtil
										.getThumbnailRes1e(
												mContext,
												xxcselection_banners.get(i)
														.getImage_url(),
												R.dimen.DIMEN_640PX,
												R.dimen.DIMEN_300PX),
								imageViewPage,
								ImageLoaderUtils.initOptions_loading());
				imageViewPage.setScaleType(ScaleType.CENTER_CROP);

				ImageView imageViewSubscript = new ImageView(mContext);
				imageViewSubscript
						.setLayoutParams(new LayoutParams(10, 10));

				tips[i] = imageViewSubscript;
				if (i == 0) {
					// The first dot starts in the current-page look to match setCurrentItem(0)
					// below.
					tips[i].setBackgroundResource(R.drawable.bb_14x14);
				} else {
					tips[i].setBackgroundResource(R.drawable.bb2_14x14);
				}

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						new LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 5;
				pagerHplder.subscriptLayout.addView(imageViewSubscript,
						layoutParams);
			}

			// 设置图片轮播
			pagerHplder.viewPager
					.setAdapter(new SuperiorViewPagerAdaper(mImageViews));
			// A limit equal to the banner count keeps every page attached, so the page views built
			// above are not torn down while swiping.
			pagerHplder.viewPager.setOffscreenPageLimit(xxcselection_banners
					.size());
			// 设置图片轮播变化监听
			pagerHplder.viewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int position) {
							for (int i = 0; i < tips.length; i++) {
								if (i == position) {
									tips[i].setBackgroundResource(R.drawable.bb_14x14);
								} else {
									tips[i].setBackgroundResource(R.drawable.bb2_14x14);
								}
							}
							// 记录当前页面下标，用于间隔下一页
							if (position == tips.length - 1) {
								currentIndexViewPager = 0;
							} else {
								currentIndexViewPager = position + 1;
							}

							// Only a page change caused by a timer message schedules the next one,
							// 3 seconds later; after a manual swipe the flag is down, so the
							// pending message still fires but then moves on from the page the user
							// chose.
							if (isRuning) {
								isRuning = false;
								mhandlerViewPager.sendEmptyMessageDelayed(0,
										3000);
							}

						}

						@Override
						public void onPageScrolled(int arg0,
								float arg1, int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});

			// 当前页面
			pagerHplder.viewPager.setCurrentItem(0);

			pagerHplder.viewPager.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent ev) {

					switch (ev.getAction()) {
					case MotionEvent.ACTION_DOWN:
						currentX = ev.getRawX();
						currentY = ev.getRawY();
						break;
					case MotionEvent.ACTION_UP:
						// A gesture whose down and up points differ by no more than 5 pixels on
						// both axes counts as a tap: down at (100, 200) and up at (103, 202) gives
						// 3 and 2, a tap, while a 6-pixel move on either axis does not.
						float disX = Math.abs(ev.getRawX() - currentX);
						float disY = Math.abs(ev.getRawY() - currentY);
						if (disX > 5 || disY > 5) {
							// 不认为是点击事件
						} else {
							// 点击事件
							int vpInt = pagerHplder.viewPager
									.getCurrentItem();

							String url = StringUtils
									.formatString(xxcselection_banners
											.get(vpInt).getLink_url());
							if (StringUtils.isNotNullString(url)
									&& (url.contains("http://") || url.contains("https://"))) {
								Intent intentWeb = new Intent(mContext,
										ActionWebActivity.class);
								intentWeb.putExtra("url", url);
								intentWeb.putExtra("title",
										xxcselection_banners.get(vpInt)
												.getIntro());
								mContext.startActivity(intentWeb);
							}

						}
						break;
					default:
						break;
					}

					// Returning false leaves the event to the pager, so swipes still turn pages.
					return false;
				}
			});

			bannerHandler = mhandlerViewPager;
			// First tick after 3 seconds; its message 1 moves to page 1 and starts the chain
			// continued in onPageSelected.
			mhandlerViewPager.sendEmptyMessageDelayed(1, 3000);

		}

		// The five category shortcuts send the same skip message through the HandlerUtils
		// singleton, with arguments 1 to 5 in the order they are wired here.
		pagerHplder.yundongLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HandlerUtils.getInstance().SendMassage(HandlerUtils.Superior_Search_Skip, 1);
			}
		});
		pagerHplder.yinyueLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HandlerUtils.getInstance().SendMassage(HandlerUtils.Superior_Search_Skip, 2);
			}
		});
		pagerHplder.wudaoLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HandlerUtils.getInstance().SendMassage(HandlerUtils.Superior_Search_Skip, 3);
			}
		});
		pagerHplder.shougongLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HandlerUtils.getInstance().SendMassage(HandlerUtils.Superior_Search_Skip, 4);
			}
		});
		pagerHplder.moreLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HandlerUtils.getInstance().SendMassage(HandlerUtils.Superior_Search_Skip, 5);
			}
		});

	}

	private void setThemes(int position, SupContentThemes supContentThemes) {
		// The cast relies on getItemViewType having classed this object as a theme.
		final xxcselection_theme bean = (xxcselection_theme) xxcObjects
				.get(position);
		supContentThemes.home_themes_title.setText(StringUtils
				.formatString(bean.getTitle()));

		// Title and subtitle get a shadow in the black_50 colour, the title with a larger radius
		// and offset.
		supContentThemes.home_themes_title.setShadowLayer(10, 10, 5, mContext
				.getResources().getColor(R.color.black_50));

		supContentThemes.home_themes_conte.setText(StringUtils
				.formatString(bean.getSubtitle()));

		supContentThemes.home_themes_conte.setShadowLayer(5, 5, 3, mContext
				.getResources().getColor(R.color.black_50));

		imageLoader.displayImage(ImageUtil.getThumbnailRes1e(mContext,
				bean.getImage_url(), R.dimen.DIMEN_640PX,
				R.dimen.DIMEN_400PX),
				supContentThemes.home_themes_img,
				ImageLoaderUtils.initOptions_nullLoading());
		// The count and a resource label are joined with a space, and the range from 0 to the
		// count's length is passed with the gray-select colour; for a total of 12 the range is 0
		// to 2, covering the digits.
		String course_count = String.valueOf(bean.getCourse_total());
		String txt = course_count
				+ " "
				+ mContext.getResources().getString(R.string.text_1_7v3_12);
		SpannableStringBuilder tempTxt = ViewUtils.setSpannableVoice(txt,
				mContext.getResources().getColor(R.color.color_gray_select),
				0, course_count.length());
		supContentThemes.home_themes_txt.setText(tempTxt);
		supContentThemes.home_themes_img
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext,
								SpecialActivity.class);
						// The theme's id, its class type and the login flag from the constructor
						// are passed to SpecialActivity.
						intent.putExtra("id", bean.getId());
						intent.putExtra("class_type", bean.getClass_type());
						intent.putExtra("isLoging", isLoging);
						mContext.startActivity(intent);

					}
				});

	}

	private void setTeacher(int position,
			SupContentTeacher supContentTeacher) {
		// The cast relies on getItemViewType having classed this object as a teacher.
		final xxcselection_teacher bean = (xxcselection_teacher) xxcObjects
				.get(position);
		imageLoader.displayImage(
				StringUtils.formatString(bean.getAvatar()),
				supContentTeacher.course_teacher_headImg,
				ImageLoaderUtils.initOptions());
		supContentTeacher.course_teacher_title.setText(StringUtils
				.formatString(bean.getTag_name()));
		supContentTeacher.home_teacher_info.setText(StringUtils
				.formatString(bean.getIntro()));
		supContentTeacher.home_teacher_name.setText(StringUtils
				.formatString(bean.getNickname()));

		supContentTeacher.home_teacher_fram
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The teacher row's user id is sent under the teacher_id key.
						int teacher_id = bean.getUser_id();
						Intent intent = new Intent(mContext,
								TeacherInfoActivity.class);
						intent.putExtra("teacher_id", teacher_id);
						mContext.startActivity(intent);
					}
				});

	}

}
