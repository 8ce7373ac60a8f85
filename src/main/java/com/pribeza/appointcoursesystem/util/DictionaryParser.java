/*
 * Static JSON helpers built on fastjson. Some map a string straight onto entity classes, and push
 * extras are handed to JsonUtil. The subject methods turn an already parsed array into maps
 * holding id, name and an unchecked flag. parseCourseDictionary is only another name for
 * parseDictionary.
 */
package com.pribeza.appointcoursesystem.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribeza.appointcoursesystem.entity.CourseDictionBean;
import com.pribeza.appointcoursesystem.entity.FavoriteCourseBean;
import com.pribeza.appointcoursesystem.entity.FiltrateBean;
import com.pribeza.appointcoursesystem.entity.JpushBean;
import com.pribeza.appointcoursesystem.utils.http.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON 解析入口（推送附加数据交给 JsonUtil；h.DictionaryParser 的调用方也用这一个）
 */
public class DictionaryParser {

    /** 推送的附加数据 -> JpushBean */
    public static JpushBean parseJpushBean(String json) {
        return JsonUtil.getJpushBean(json);
    }

    /** 缓存的筛选条件（FiltrateBean 存成的 JSON） */
    public static FiltrateBean parseFiltrate(String json) {
        return JSON.parseObject(json, FiltrateBean.class);
    }

    /** 课程字典：[{"Name":…,"Value":…},…] */
    public static List<CourseDictionBean> parseDictionary(String json) {
        return JSON.parseArray(json, CourseDictionBean.class);
    }

    public static List<CourseDictionBean> parseCourseDictionary(String json) {
        return parseDictionary(json);
    }

    /** 收藏的课程：对象的数组 */
    public static ArrayList<FavoriteCourseBean> parseFavoriteCourses(String json) {
        // The list from JSON.parseArray is copied into an ArrayList because this method promises
        // that concrete type.
        return new ArrayList<FavoriteCourseBean>(JSON.parseArray(json, FavoriteCourseBean.class));
    }

    /**
     * 学科列表 [{"id":1,"name":…,"children":[{"id":3,"name":…},…]},…] 的一级学科：
     * 每项一个 map（"id" 为 Integer，"name"，"ischeck" 为 false）
     */
    public static List<Map<String, Object>> parseSubjects(JSONArray subjects) {
        // Gives one map per top-level entry, in array order; the "children" arrays are not read
        // here.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < subjects.size(); i++) {
            list.add(subjectItem(subjects.getJSONObject(i)));
        }
        return list;
    }

    /** 第 index 个一级学科下的学科，map 同 parseSubjects */
    public static List<Map<String, Object>> parseChildSubjects(JSONArray subjects, int index) {
        // index must lie within subjects or getJSONObject throws; a subject without a "children"
        // key gives an empty list, not null.
        JSONArray children = subjects.getJSONObject(index).getJSONArray("children");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                list.add(subjectItem(children.getJSONObject(i)));
            }
        }
        return list;
    }

    private static Map<String, Object> subjectItem(JSONObject subject) {
        Map<String, Object> item = new HashMap<String, Object>();
        // getInteger gives null when "id" is absent; "ischeck" starts false for every item, so
        // each list begins with nothing selected.
        item.put("id", subject.getInteger("id"));
        item.put("name", subject.getString("name"));
        item.put("ischeck", false);
        return item;
    }
}
