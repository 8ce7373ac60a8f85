/*
 * Adapts CountDownTimer to ICountDownTimer: the first tick triggers onStart, each tick passes the
 * whole seconds left as text, and finishing forwards onFinish. setListener must be called before
 * the timer starts.
 */
package com.pribeza.appointcoursesystem.utils;

import android.os.CountDownTimer;

import com.pribeza.appointcoursesystem.interfaceSelect.ICountDownTimer;

public class TimerCountDownTimer extends CountDownTimer {
	ICountDownTimer listener;
	boolean isStart = false;

	public TimerCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.isStart = false;
	}

	@Override
	public void onFinish() {
		listener.onFinish();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (!isStart) {
			isStart = true;
			listener.onStart();
		}
		// Integer division truncates, so 4500 ms becomes "4 秒".
		listener.onTick(millisUntilFinished / 1000 + " 秒");
	}

	public void setListener(ICountDownTimer listener) {
		this.listener = listener;
	}
}
