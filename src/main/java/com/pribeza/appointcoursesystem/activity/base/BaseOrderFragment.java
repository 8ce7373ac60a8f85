package com.pribeza.appointcoursesystem.activity.base;

import com.pribeza.appointcoursesystem.interfaceSelect.IGetIdInfo;

/**
 * 订单相关的统一Fragment
 *
 */
public abstract class BaseOrderFragment extends BaseFragment implements IGetIdInfo {

    /**
     * 得到课程Id信息
     *
     * @return 课程Id
     */
    @Override
    public abstract String getCourseId();

}
