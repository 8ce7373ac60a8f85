package com.pribeza.appointcoursesystem.util;

import com.pribeza.appointcoursesystem.entity.CourseDictionBean;

import java.util.List;

/**
 * JSON 解析（同 DictionaryParser）
 */
public class JsonParser extends DictionaryParser {

    /** 课程字典，同 parseDictionary */
    public static List<CourseDictionBean> parseDictionList(String json) {
        return parseDictionary(json);
    }
}
