package com.pribeza.appointcoursesystem.wheelView;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
    /**
     * 返回项目数
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * 返回一个wheelview项
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);

    /**
     * 返回项的最大长度
     * @return the maximum length of wheel item text
     */
    public int getMaximumLength();
}
