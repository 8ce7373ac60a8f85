/*
 * Converts JSON text into app beans with fastjson. Each method is a single parse call; the
 * TypeReference forms keep the generic element type, so list entries become LatLngInfo,
 * NotificationBean or SpecializeBean objects rather than generic JSON objects. Only
 * getLatLngInfoBean checks its input, returning an empty list for any string that
 * StringUtils.isNotNullString rejects; the others pass content straight to the parser.
 */
package com.pribeza.appointcoursesystem.utils.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pribeza.appointcoursesystem.entity.HttpResultDataBean;
import com.pribeza.appointcoursesystem.entity.JpushBean;
import com.pribeza.appointcoursesystem.entity.LatLngInfo;
import com.pribeza.appointcoursesystem.entity.NeedsTotalBean;
import com.pribeza.appointcoursesystem.entity.NotificationBean;
import com.pribeza.appointcoursesystem.entity.SpecializeBean;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;

public class JsonUtil {


    /**
     * 地图上的标注
     * @param content
     * @return
     */
    public static LinkedList<LatLngInfo> getLatLngInfoBean(String content) {
        LinkedList<LatLngInfo> latLngInfos = new LinkedList<>();
        if(StringUtils.isNotNullString(content)){

            // Replaces the empty default with the parsed list, typed as the LinkedList named in
            // the TypeReference.
            latLngInfos = JSON.parseObject(content, new TypeReference<LinkedList<LatLngInfo>>() {});
        }
        return latLngInfos;
    }
    /**
     * 学生发出的订单需求
     * @param content
     * @return
     */
    public static NeedsTotalBean getNeedsTotalBean(String content) {
        NeedsTotalBean bean;


        // No input check: whatever the parser returns for blank or malformed text reaches the
        // caller.
        bean = JSON.parseObject(content, NeedsTotalBean.class);
        return bean;
    }
    private static final String TAG = "JsonUtil";
    /**
     * 详解消息通知的实体类
     * @param content
     * @return
     */
    public static ArrayList<NotificationBean> getNotificationBeans(String content) {
        ArrayList<NotificationBean> beans = new ArrayList<>();
        // The list built on the line above is discarded; the result is whatever parseObject
        // returns.
        beans = JSON.parseObject(content,
                new TypeReference<ArrayList<NotificationBean>>() {});
        return beans;
    }

    /**
     * 提取JPush的实体类
     * @param content
     * @return
     */
    public static JpushBean getJpushBean(String content) {
        JpushBean bean;
            bean = JSON.parseObject(content, new TypeReference<JpushBean>() {});
            return bean;
    }
    /**
     * 解析返回的data
     */
    public static HttpResultDataBean parserResultData(String response) {
        // Parses the whole response text into one HttpResultDataBean.
        HttpResultDataBean baseBean = JSON.parseObject(response,
                new TypeReference<HttpResultDataBean>() {
                });
        return baseBean;
    }
    /**
     * 查询左侧第一层的全部标签
     * @param content
     * @return
     */
    public static ArrayList<SpecializeBean> getSpecialize(String content){
        // As in getNotificationBeans, this empty list is replaced by the parse result on the next
        // line.
        ArrayList<SpecializeBean> bean = new ArrayList<>();
        bean = JSON.parseObject(content, new TypeReference<ArrayList<SpecializeBean>>() {});
        return bean;
    }
}
