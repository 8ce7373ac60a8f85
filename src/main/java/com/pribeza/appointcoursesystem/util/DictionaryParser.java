package com.pribeza.appointcoursesystem.util;

import com.pribeza.appointcoursesystem.entity.JpushBean;
import com.pribeza.appointcoursesystem.utils.http.JsonUtil;

/**
 * JSON 解析入口（推送附加数据交给 JsonUtil）
 */
public class DictionaryParser {

    /** 推送的附加数据 -> JpushBean */
    public static JpushBean parseJpushBean(String json) {
        return JsonUtil.getJpushBean(json);
    }
}
