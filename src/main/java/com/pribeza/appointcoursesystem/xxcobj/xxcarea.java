/*
 * Loads a three-level table of provinces, cities and areas from the citydata.json asset and
 * indexes it by id and by name. load must run before the lookups, which otherwise return 0, "" or
 * null. Each province's citylist feeds loadCity and each city's arealist feeds loadArea. parent_id
 * is set to the id of the level above, or 0 for provinces. Area names are keyed with "_" and the
 * city name appended, which keeps equal area names in different cities apart.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.utils.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class xxcarea {

    private HashMap<Integer, xxcarea_obj> _area_id_map = new HashMap<>();
    private HashMap<String, xxcarea_obj> _area_name_map = new HashMap<>();

    /**
     * Returns at once while the id map has entries, so repeated or concurrent calls read the file
     * once. An IOException returns false and leaves both maps untouched.
     */
    public synchronized boolean load() {
        if (_area_id_map.size() > 0)
            return true;
        try {
            String fullData = FileUtil.readAssetsFile(MyApplication.msCurrent.getApplicationContext(), "citydata.json");
            loadProvince(fullData);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void loadProvince(String jsonProvinceArrayData) {
        JSONArray provinceArray = JSONArray.parseArray(jsonProvinceArrayData);
        xxcarea_obj provinceEntity;
        JSONObject provinceObj;
        int provinceArraySize = provinceArray.size();
        for (int index = 0; index < provinceArraySize; index++) {
            provinceObj = provinceArray.getJSONObject(index);
            provinceEntity = new xxcarea_obj();
            provinceEntity.id = provinceObj.getIntValue("id");
            provinceEntity.name = provinceObj.getString("provinceName");
            provinceEntity.parent_id = 0;
            // put overwrites, so a later entry with the same id or name replaces the earlier one
            // in that map.
            _area_id_map.put(provinceEntity.id, provinceEntity);
            _area_name_map.put(provinceEntity.name, provinceEntity);
            loadCity(provinceObj.getString("citylist"), provinceEntity.id);
        }
    }

    public void loadCity(String jsonCityArrayData, int parentId) {
        JSONArray cityArray = JSONArray.parseArray(jsonCityArrayData);
        xxcarea_obj cityEntity;
        JSONObject cityJsonObj;
        int cityArraySize = cityArray.size();
        for (int index = 0; index < cityArraySize; index++) {
            cityJsonObj = cityArray.getJSONObject(index);
            cityEntity = new xxcarea_obj();
            cityEntity.id = cityJsonObj.getIntValue("id");
            cityEntity.name = cityJsonObj.getString("cityName");
            cityEntity.parent_id = parentId;
            _area_id_map.put(cityEntity.id, cityEntity);
            _area_name_map.put(cityEntity.name, cityEntity);
            loadArea(cityJsonObj.getString("arealist"), cityEntity.id, cityEntity.name);
        }
    }

    public void loadArea(String jsonAreaArrayData, int parentId, String cityName) {
        JSONArray areaArray = JSONArray.parseArray(jsonAreaArrayData);
        xxcarea_obj areaEntity;
        JSONObject areaJsonObj;
        int areaArraySize = areaArray.size();
        for (int index = 0; index < areaArraySize; index++) {
            areaJsonObj = areaArray.getJSONObject(index);
            areaEntity = new xxcarea_obj();
            areaEntity.id = areaJsonObj.getIntValue("id");
            areaEntity.name = areaJsonObj.getString("areaName");
            areaEntity.parent_id = parentId;
            _area_id_map.put(areaEntity.id, areaEntity);
            // An area "A" under city "B" is keyed "A_B", so getId, getObject and
            // getAllChildrenCity need that composite form for areas.
            _area_name_map.put(areaEntity.name + "_" + cityName, areaEntity);
        }
    }

    public int getId(String name) {
        xxcarea_obj province = _area_name_map.get(name);
        return province != null ? province.id : 0;
    }

    public xxcarea_obj getObject(String name) {
        xxcarea_obj bean = _area_name_map.get(name);
        return bean;
    }

    public String getName(int id) {
        xxcarea_obj province = _area_id_map.get(id);
        return province != null ? province.name : "";
    }

    public static boolean isSameProvince(int id1, int id2) {
        // Integer division drops the last four digits before comparing, e.g. 110105 / 10000 = 11
        // and 110000 / 10000 = 11, so these match.
        return id1 / 10000 == id2 / 10000;
    }

    public static boolean isSameCity(int id1, int id2) {
        // The same test after dropping two digits: 110105 / 100 = 1101 and 110100 / 100 = 1101.
        return id1 / 100 == id2 / 100;
    }

    public ArrayList<xxcarea_obj> getAllCity() {
        ArrayList<xxcarea_obj> cityList = new ArrayList<>();
        xxcarea_obj val;
        // HashMap iteration has no fixed order, so the cities are not sorted by id.
        for (Map.Entry<Integer, xxcarea_obj> entry : _area_id_map.entrySet()) {
            val = entry.getValue();
            if (val.isCity()) {
                cityList.add(val);
            }
        }
        return cityList;
    }

    public ArrayList<xxcarea_obj> getAllChildrenCity(String parentName) {
        // Returns null for an unknown name and an empty list when the parent is an area. Otherwise
        // it scans every entry for a parent_id equal to the parent's id.
        xxcarea_obj parent = _area_name_map.get(parentName);
        if (parent == null) {
            return null;
        }
        ArrayList<xxcarea_obj> cityList = new ArrayList<>();
        if (!parent.isArea()) {
            xxcarea_obj val;
            for (Map.Entry<Integer, xxcarea_obj> entry : _area_id_map.entrySet()) {
                val = entry.getValue();
                if (val.parent_id == parent.id) {
                    cityList.add(val);
                }
            }
        }
        return cityList;
    }

    public HashMap<Integer, xxcarea_obj> get_area_id_map() {
        return _area_id_map;
    }

    public void set_area_id_map(HashMap<Integer, xxcarea_obj> _area_id_map) {
        this._area_id_map = _area_id_map;
    }

    public HashMap<String, xxcarea_obj> get_area_name_map() {
        return _area_name_map;
    }

    public void set_area_name_map(HashMap<String, xxcarea_obj> _area_name_map) {
        this._area_name_map = _area_name_map;
    }
}
