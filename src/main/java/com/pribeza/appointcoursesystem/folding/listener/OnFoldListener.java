/*
 * Two no-argument callbacks, onStartFold and onEndFold, that implementers receive for fold events.
 */
package com.pribeza.appointcoursesystem.folding.listener;

public interface OnFoldListener {
    /**
     * 折叠前callback
     */
    public void onStartFold();

    /**
     * 折叠完毕callback
     */
    public void onEndFold();
}
