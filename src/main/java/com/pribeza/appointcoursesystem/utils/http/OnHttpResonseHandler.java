/*
 * Gives IHttpResonseHandler empty onStart, onFinish and onFailure bodies, so subclasses need only
 * override onSuccess.
 */
package com.pribeza.appointcoursesystem.utils.http;

import com.pribeza.appointcoursesystem.interfaceSelect.IHttpResonseHandler;

public abstract class OnHttpResonseHandler implements IHttpResonseHandler {

    public OnHttpResonseHandler(){
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }


    @Override
    public void onFailure(int statusCode) {

    }
}
