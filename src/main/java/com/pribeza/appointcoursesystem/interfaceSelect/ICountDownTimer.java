/*
 * Countdown callbacks for start, for each tick with the time as a String, and for finish.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

public interface ICountDownTimer {
    void onTick(String time);
    void onFinish();
    void onStart();
}
