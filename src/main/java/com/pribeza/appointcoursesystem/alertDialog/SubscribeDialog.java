/*
 * Shows a full-screen dialog for subscribing to one course, with a lesson-mode grid, unit price,
 * lesson count, discount and total. The constructor inflates the views and wires the listeners.
 * initialize() must be called next; it picks the default lesson mode, fills the grid and the price
 * fields, and each later grid tap recomputes the prices through changeData(). getInstance reuses
 * one dialog while the current activity is unchanged. Submit and close are forwarded to the
 * INterButton given to setListener, and getLessonMode reports the mode that is finally chosen.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.LessonModeAdapter;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.utils.effects.BaseEffects;
import com.pribeza.appointcoursesystem.utils.effects.Effectstype;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;

public class SubscribeDialog extends Dialog {

    private xxccourse _course;
    /**
     * Static, so every instance shares it. getInstance compares it with MyApplication.msCurrent to
     * tell whether the cached dialog belongs to the activity now in front.
     */
    private static Activity tmpContext;
    private View mDialogView;
    private TextView new_course_dialog_submit;
    private ImageView new_course_dialog_cancel;
    /**
     * Left null, so onShow falls back to SlideBottom; mDuration of -1 keeps the animator's own
     * duration.
     */
    private Effectstype type = null;
    private int mDuration = -1;
    private TextView total_price;
    private TextView price_content;
    private TextView hours_content;

    private TextView discounted;

    private RelativeLayout dialog_subscrible_layout;
    private TextView discounted_price;

    private GridView _gridView_lesson_mode;
    /**
     * Grid cell now drawn as selected. It is null after initData, and the first tap finds it by
     * matching the cell labels against _curr_sel_lesson_mode.
     */
    private View lastSelGrid;
    /**
     * English mode key such as "student_visit", "consult", "teacher_visit" or "internet"; it stays
     * null for a new dialog if the course offers no priced mode.
     */
    private String _curr_sel_lesson_mode;
    /**
     * Formatted price text for the selected mode; changeData parses it with Float.parseFloat.
     */
    private String currentPrice;

    public SubscribeDialog(Activity context, int theme, xxccourse course) {
        super(context, theme);
        _course = course;
        tmpContext = context;
        initView();
    }

    public SubscribeDialog(Activity context, xxccourse course) {
        super(context);
        _course = course;
        tmpContext = context;
        initView();
    }

    private static SubscribeDialog instance = null;

    /***
     * 使用单例模式
     */
    public static SubscribeDialog getInstance(xxccourse course) {
        // Double-checked creation, so the lock is taken only when a new dialog is needed. When the
        // cached dialog is reused, the course argument is ignored and the dialog keeps the course
        // it was built with.
        if (instance == null || !tmpContext.equals(MyApplication.msCurrent)) {
            synchronized (SubscribeDialog.class) {
                if (instance == null || !tmpContext.equals(MyApplication.msCurrent)) {
                    instance = new SubscribeDialog(MyApplication.msCurrent, R.style.dialog_untran, course);
                }
            }
        }
        return instance;
    }

    private INterButton interButton;

    private void initView() {
        // Inflated with the stored activity, so the layout follows that activity's resources and
        // theme.
        mDialogView = View.inflate(tmpContext, R.layout.dialog_subscrible_course_layout, null);
        dialog_subscrible_layout = (RelativeLayout) mDialogView.findViewById(R.id.dialog_subscrible_layout);
        new_course_dialog_submit = (TextView) mDialogView.findViewById(R.id.dialog_subscrible_submit);
        new_course_dialog_cancel = (ImageView) mDialogView.findViewById(R.id.dialog_subscrible_close);
        total_price = (TextView) mDialogView.findViewById(R.id.dialog_subscrible_total_price);
        price_content = (TextView) mDialogView.findViewById(R.id.dialog_subscrible_price_content);
        hours_content = (TextView) mDialogView.findViewById(R.id.dialog_subscrible_hours_content_txt);
        discounted = (TextView) mDialogView.findViewById(R.id.dialog_subscrible_discounted);
        discounted_price = (TextView) mDialogView.findViewById(R.id.dialog_subscrible_discounted_price);
        _gridView_lesson_mode = (GridView) mDialogView.findViewById(R.id.gridView_lesson_mode);

        setContentView(mDialogView);
        // 启动动画监听
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The animation type is settled lazily on each show, and start then animates the
                // inner layout.
                if (type == null) {
                    type = Effectstype.SlideBottom;
                }
                start(type);
            }
        });
        // 启动按钮监听
        new_course_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setListener to have been called first, since interButton is used
                // without a check.
                interButton.PositiveButton();
            }
        });

        // 退出监听
        new_course_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener hears about the close.
                dismiss();
                interButton.NegativeButton();
            }
        });
    }

    private void initData() {
        // With a null course nothing is filled and the grid gets no adapter.
        if (_course != null) {

            // Modes are tried in a fixed order (student visit, consult, teacher visit, internet),
            // and the first one with a non-empty price becomes the default. If none has a price,
            // changeData is not called.
            if (StringUtils.isNotNullString(_course.getFmtStudentVisitPrice())) {
                _curr_sel_lesson_mode = "student_visit";
                currentPrice = _course.getFmtStudentVisitPrice();

                changeData();

            } else if (StringUtils.isNotNullString(_course.getFmtConsultPrice())) {
                _curr_sel_lesson_mode = "consult";
                currentPrice = _course.getFmtConsultPrice();

                changeData();

            } else if (StringUtils.isNotNullString(_course.getFmtTeacherVisitPrice())) {
                _curr_sel_lesson_mode = "teacher_visit";
                currentPrice = _course.getFmtTeacherVisitPrice();

                changeData();

            } else if (StringUtils.isNotNullString(_course.getFmtInternetPrice())) {
                _curr_sel_lesson_mode = "internet";
                currentPrice = _course.getFmtInternetPrice();

                changeData();
            }

            // Reset so the next tap searches the grid again for the cell that matches the new
            // default mode.
            lastSelGrid = null;
            // The adapter receives the preselected mode along with the course.
            LessonModeAdapter adapter = new LessonModeAdapter(tmpContext, _course, _curr_sel_lesson_mode);
            _gridView_lesson_mode.setAdapter(adapter);
            _gridView_lesson_mode.setOnItemClickListener(new OnSuitableThrongGridViewItemClick());
        }
    }

    class OnSuitableThrongGridViewItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
            // The first tap after initData has no stored cell. It scans the children, converts
            // each Chinese label to its English key and keeps the one equal to the current mode,
            // so that cell's highlight can be cleared.
            if (lastSelGrid == null) {
                int count = parent.getCount();
                for (int i = 0; i < count; i++) {
                    View v = parent.getChildAt(i);
                    TextView text = (TextView) v.findViewById(R.id.text);
                    if (text != null) {
                        String modeCN = text.getText().toString();
                        String modeEN = xxcConstanDefine.LessonModeCN2EN(modeCN);
                        if (modeEN.equals(_curr_sel_lesson_mode)) {
                            lastSelGrid = v;
                            break;
                        }
                    }
                }
            }

            View v = parent.getChildAt(position);
            // Tapping the cell that is already selected changes nothing.
            if (lastSelGrid != v) {
                if (lastSelGrid != null) {
                    // The previous cell goes back to the gray frame and gray text.
                    TextView text = (TextView) lastSelGrid.findViewById(R.id.text);
                    text.setBackgroundResource(R.drawable.background_white_bottom_color_cccccc_frame);
                    text.setTextColor(tmpContext.getResources().getColor(R.color.color_font_gray2));
                }
                TextView text = (TextView) v.findViewById(R.id.text);
                text.setBackgroundResource(R.drawable.background_white_bottom_green_57c85d_frame);
                text.setTextColor(tmpContext.getResources().getColor(R.color.color_green));

                lastSelGrid = v;
                // The new mode is derived from the tapped label, and its price comes from the
                // course for that mode.
                _curr_sel_lesson_mode = xxcConstanDefine.LessonModeCN2EN(text.getText().toString());
                currentPrice = _course.getFmtCoursePrice(_curr_sel_lesson_mode);

                changeData();
            }
        }
    }

    /**
     * Writes the unit price, lesson count, discount badge, saving and payable total for
     * currentPrice and the course.
     */
    private void changeData() {
        price_content.setText("￥" + currentPrice);
        hours_content.setText(_course.getLesson_count() + "");

        // Unit price times lesson count, e.g. "120" × 10 lessons = 1200.
        float total_price_value = Float.parseFloat(currentPrice) * _course.getLesson_count();

        // A discount of exactly 1 means full price, so the badge and the saving line are hidden
        // and the plain total is shown.
        if (_course.getDiscount() == 1) {
            discounted.setVisibility(View.GONE);
        } else {
            discounted.setVisibility(View.VISIBLE);
            discounted.setText(ToolsUtils.convertDiscount(_course.getDiscount()));
        }

        if (_course.getDiscount() == 1) {
            discounted_price.setVisibility(View.GONE);
            total_price.setText(ToolsUtils.getDecimal(total_price_value, 2));
        } else {
            discounted_price.setVisibility(View.VISIBLE);
            // The discount is treated as the fraction that is paid. With a total of 1200 and a
            // discount of 0.8, the saving is 1200 × 0.2 = 240 and the payable total is 1200 × 0.8
            // = 960, both shown to two decimals.
            double discounted_price_value = total_price_value * (1.0 - _course.getDiscount());
            discounted_price.setText(tmpContext.getResources().getString(R.string.text_1_7v3_84)
                    + ToolsUtils.getDecimal(discounted_price_value, 2));

            double price = total_price_value * _course.getDiscount();
            total_price.setText(tmpContext.getResources().getString(R.string.text_1_7v3_10)
                    + ToolsUtils.getDecimal(price, 2));
        }
    }

    /***
     * 监听类
     */
    public void setListener(INterButton studentVersionClickListener) {
        interButton = studentVersionClickListener;
    }

    /**
     * Nothing in the dialog is filled until this is called; it can be called again to refill from
     * the current course.
     */
    public void initialize() {
        initData();
    }

    protected void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        // -1 keeps the animator default; any other value is used as its absolute value.
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(dialog_subscrible_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WindowManager 管理窗口的类
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 设置dialog 界面高度
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置dialog 界面宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    /**
     * Returns null if no mode has been chosen yet.
     */
    public String getLessonMode() {
        return _curr_sel_lesson_mode;
    }
}
