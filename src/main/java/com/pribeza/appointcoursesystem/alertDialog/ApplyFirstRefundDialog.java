/*
 * Full-screen confirmation dialog for a first refund request, cached per Context like the other
 * singleton dialogs. getInstance returns the cached dialog while the same context asks for it and
 * replaces it when a different one does. For an Activity it also registers a hook that clears the
 * cache on destroy. When shown, the content slides in. Either button dismisses first and then
 * calls the INterButton listener, which must be set before a tap.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;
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

/**
 * Needs to be created through getInstance or a constructor, then given setListener before show.
 */
public class ApplyFirstRefundDialog extends Dialog {

	//设置动画
	private Effectstype type = null;
	//动画持续时间
	private int mDuration = -1;
	private View mDialogView;
	private INterButton interButton;
	private LinearLayout apply_fist_refund_layout;
	private TextView apply_fist_refund_submit,apply_fist_refund_cancel;

	//系统
	private static ApplyFirstRefundDialog instance;


	/**
	 * 单例
	 */
	public static ApplyFirstRefundDialog getInstance(Context context) {
		// 单例 + 双重校验锁
		if (instance == null || !tmpContext.equals(context)) { // 先检查实例是否存在，如果不存在才进入下面的同步块
			// Both creation and the destroy hook lock this class, so a release cannot interleave
			// with building a new instance.
			synchronized (ApplyFirstRefundDialog.class) { // 同步块
				if (instance == null || !tmpContext.equals(context)) { // 再次检查实例是否存在，如果不存在才真的创建实例
					instance = new ApplyFirstRefundDialog(context, R.style.dialog_untran);
					// The hook is registered for every new instance, and each hook clears the
					// cache only if its own context is still the current one.
					releaseOnDestroy(context);
				}
			}
		}
		// Updated even when the cached instance is returned, so the destroy hook compares against
		// the latest caller.
		tmpContext = context;
		return instance;
	}

	private static Context tmpContext;

	private static void releaseOnDestroy(final Context context) {
		// A non-Activity context gets no hook, so its dialog stays cached until a different
		// context asks.
		if (!(context instanceof Activity)) {
			return;
		}
		BaseDialog.onActivityDestroyed((Activity) context, new Runnable() {
			@Override
			public void run() {
				synchronized (ApplyFirstRefundDialog.class) {
					// Compared by identity, so a hook from a replaced activity leaves the current
					// dialog alone.
					if (tmpContext == context) {
						instance = null;
						tmpContext = null;
					}
				}
			}
		});
	}

	public ApplyFirstRefundDialog(Context context) {
		super(context);
		init(context);
	}

	public ApplyFirstRefundDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	private void init(Context context){

		// The layout is inflated with no parent and then becomes the dialog content; the inner
		// layout is what the show animation moves.
		mDialogView = View.inflate(context, R.layout.dialog_apply_first_refund_layout, null);
		//布局
		apply_fist_refund_layout = (LinearLayout) mDialogView.findViewById(R.id.apply_fist_refund_layout);
		//提交,取消
		apply_fist_refund_submit = (TextView) mDialogView.findViewById(R.id.apply_fist_refund_submit);
		apply_fist_refund_cancel = (TextView) mDialogView.findViewById(R.id.apply_fist_refund_cancel);
		this.setContentView(mDialogView);

		//显示的监听
		this.setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {

				// Slidetop is the default when no effect has been chosen, applied on each show.
				if (type == null) {
					type = Effectstype.Slidetop;
				}
				start(type);
			}
		});
		//确认
		apply_fist_refund_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismissed before the callback, so a handler that opens another dialog does so
				// after this one is closing.
				dismiss();
				interButton.PositiveButton();
			}
		});
		//取消
		apply_fist_refund_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				interButton.NegativeButton();
			}
		});

	}

	protected void start(Effectstype type) {
		BaseEffects animator = type.getAnimator();
		// -1 means use the effect's own duration; any other value is made non-negative with abs.
		if (mDuration != -1) {
			animator.setDuration(Math.abs(mDuration));
		}
		animator.start(apply_fist_refund_layout);
	}

	/*******************************************************接口监听*************************************/
	public void setListener(INterButton listener){
		this.interButton = listener;
	}
	/*******************************************************原始方法*************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full-screen width and height are applied once the dialog is created, overriding the
		// theme's size.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
	}
}
