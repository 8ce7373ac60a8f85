package com.pribeza.appointcoursesystem.wheelView;

/**
 * Wheel clicked listener interface.
 * <p>The onItemClicked() callback method notifies about the wheel item
 * has been clicked.</p>
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when the wheel item has been clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
