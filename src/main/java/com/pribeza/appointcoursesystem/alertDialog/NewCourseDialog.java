/*
 * Shows a full-screen dialog built from dialog_new_course_layout, with submit and cancel texts
 * that each dismiss it and notify an INterButton. Its content plays an effect animation each time
 * it is shown. getInstance keeps one shared instance and builds a new one with the dialog_untran
 * theme whenever it is asked for a different context than on the last call. setListener must be
 * called before either button is tapped.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;
import com.pribeza.appointcoursesystem.utils.effects.BaseEffects;
import com.pribeza.appointcoursesystem.utils.effects.Effectstype;

public class NewCourseDialog extends Dialog {
	/**
	 * Effect played on show. While it is null, the first show stores Slidetop here and uses it.
	 */
	private Effectstype type = null;
	private static Context tmpContext;
	private static NewCourseDialog instance;
	private View mDialogView;
	private TextView new_course_dialog_cancel, new_course_dialog_submit;
	private LinearLayout new_course_dialog_layout;

	private INterButton interButton;
	/**
	 * -1 keeps the animator's own duration; any other value is applied as its absolute value, so
	 * -300 becomes 300.
	 */
	private int mDuration = -1;

	public NewCourseDialog(Context context) {
		super(context);
		init(context);
	}

	public NewCourseDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	/**
	 * 返回共享实例，上下文变化时重新创建
	 * 
	 * @param context
	 * @return !null
	 */
	public static NewCourseDialog getInstance(Context context) {
		// On the first call instance is null, so the still-null tmpContext is never compared. The
		// same test is repeated inside the lock so two threads cannot both replace the instance.
		if (instance == null || !tmpContext.equals(context)) {
			synchronized (NewCourseDialog.class) {
				if (instance == null || !tmpContext.equals(context)) {
					instance = new NewCourseDialog(context, R.style.dialog_untran);
				}
			}
		}
		// Saved after the check so the next call compares against this context; passing the same
		// context again returns the same dialog.
		tmpContext = context;
		return instance;
	}

	@SuppressWarnings("deprecation")
	private void init(Context context) {
		this.mDialogView = View.inflate(context, R.layout.dialog_new_course_layout, null);
		new_course_dialog_layout = (LinearLayout) mDialogView.findViewById(R.id.new_course_dialog_layout);
		new_course_dialog_submit = (TextView) mDialogView.findViewById(R.id.new_course_dialog_submit);
		new_course_dialog_cancel = (TextView) mDialogView.findViewById(R.id.new_course_dialog_cancel);
		setContentView(mDialogView);
		setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				// onShow runs on every show, so the animation replays each time the dialog
				// appears.
				if (type == null) {
					type = Effectstype.Slidetop;
				}
				NewCourseDialog.this.start(type);
			}
		});
		new_course_dialog_submit.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs, so the listener is called
				// after dismiss has been requested.
				NewCourseDialog.this.dismiss();
				interButton.PositiveButton();
			}
		});
		new_course_dialog_cancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewCourseDialog.this.dismiss();
				interButton.NegativeButton();
			}
		});

	}

	public void setListener(INterButton listener) {
		interButton = listener;
	}

	protected void start(Effectstype type) {
		BaseEffects animator = type.getAnimator();
		if (mDuration != -1) {
			animator.setDuration(Math.abs(mDuration));
		}
		animator.start(new_course_dialog_layout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting both dimensions to MATCH_PARENT makes the dialog window fill the screen.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
	}
}
