package com.pribeza.appointcoursesystem.entity;

import java.io.Serializable;

/**
 * 一条学生需求, NeedsTotalBean.rqs 的元素 (Serializable, 以便随 NeedsTotalBean 写入 Parcel)
 */
public class NeedBean implements Serializable {
}
