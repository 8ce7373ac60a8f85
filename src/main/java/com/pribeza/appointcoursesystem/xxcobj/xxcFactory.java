/*
 * Creates xxcObject subclasses by reflection and fills them from org.json data. A type name,
 * usually taken from the JSON key class_type, becomes a class in this package. That class is
 * created with its no-argument constructor and then filled by the object's Read method. The array
 * variants repeat this for each element and collect the results into an ArrayList or LinkedList.
 * Failures are printed and turned into null, and the list builders drop elements that come back
 * null. xxcObject.getVariableValue calls back into these methods for nested objects and arrays.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import com.pribeza.appointcoursesystem.common.ApplicationConfig;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class xxcFactory {

    /**
     * Adds the package and the "xxc" prefix to the name, so "album" loads xxcalbum; this reverses
     * xxcObject.getXxcClassType. An unknown name prints the stack trace and returns null.
     */
    public static <T extends xxcObject> T InstanceObject(String class_type) {
        xxcObject obj = null;
        try {
            Class class_t = Class.forName("com.pribeza.appointcoursesystem.xxcobj." + "xxc" + class_type);
            obj = InstanceObject(class_t);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return (T) obj;
    }

    /**
     * newInstance needs an accessible no-argument constructor, and the xxcObject constructor then
     * sets id to 0 and class_type. Either reflection failure returns null.
     */
    public static <T extends xxcObject> T InstanceObject(Class class_type) {
        try {
            return (T) class_type.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the text does not parse as a JSON object or when no object can be built
     * from it.
     */
    public static <T extends xxcObject> T InstanceObjFromJsonString(String json_string) {
        xxcObject obj = null;
        try {
            JSONObject json_obj = new JSONObject(json_string);
            obj = InstanceObjFromJsonObject(json_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (T) obj;
    }

    /**
     * <br/>需要JSONObject中含有变量class_type</br>
     */
    public static <T extends xxcObject> T InstanceObjFromJsonObject(JSONObject json_obj) {
        xxcObject obj = null;
        if (json_obj != null) {
            String class_type = null;
            try {
                // A missing class_type key makes the method return null before any object is
                // created.
                class_type = json_obj.getString("class_type");
            } catch (JSONException e) {
                if (ApplicationConfig.IsDebugMode) {
                    e.printStackTrace();
                }
                return (T) obj;
            }
            obj = InstanceObjFromJsonObject(class_type, json_obj);
        }
        return (T) obj;
    }

    /**
     * Creates the object first and then lets Read copy matching keys into it. A null or empty type
     * name, a null JSON object or a failed creation each give null.
     */
    public static <T extends xxcObject> T InstanceObjFromJsonObject(String class_type, JSONObject json_obj) {
        xxcObject receiver = null;
        if (!StringUtils.isNullString(class_type) && json_obj != null) {
            receiver = InstanceObject(class_type);
            if (receiver != null) {
                receiver.Read(json_obj);
            } else {
                receiver = null;
            }
        } else {
            receiver = null;
        }
        return (T) receiver;
    }

    /**
     * The caller fixes the class here, so the JSON needs no class_type key.
     */
    public static <T extends xxcObject> T InstanceObjFromJsonObject(Class clazz, JSONObject json_obj) {
        xxcObject receiver = null;
        if (clazz != null && json_obj != null) {
            receiver = InstanceObject(clazz);
            if (receiver != null) {
                receiver.Read(json_obj);
            } else {
                receiver = null;
            }
        } else {
            receiver = null;
        }
        return (T) receiver;
    }

    /**
     * Returns null for unparsable text. Otherwise each element must carry its own class_type.
     */
    public static <T extends xxcObject> ArrayList<T> InstanceObjFromJsonArrayString(String json_array_string) {
        try {
            JSONArray json_array = new JSONArray(json_array_string);
            if (json_array instanceof JSONArray) {
                return InstanceObjFromJsonArray(json_array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * json_array must not be null. Elements that give null are dropped, so the list can be shorter
     * than the array, and an empty array gives an empty list.
     */
    public static <T extends xxcObject> ArrayList<T> InstanceObjFromJsonArray(JSONArray json_array) {
        ArrayList<T> obj_array = new ArrayList<>();
        JSONObject json_obj;
        T newObj;
        for (int i = 0; i < json_array.length(); i++) {
            try {
                json_obj = (JSONObject) json_array.get(i);
                newObj = (T) InstanceObjFromJsonObject(json_obj);
                if (newObj != null) {
                    obj_array.add(newObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj_array;
    }

    public static <T extends xxcObject> ArrayList<T> InstanceObjFromJsonArray(Class class_type, JSONArray json_array) {
        // Unlike the class-free overload, a null or empty array gives null rather than an empty
        // list.
        if (class_type == null || json_array == null || json_array.length() == 0) {
            return null;
        }
        ArrayList<T> obj_array = new ArrayList<>();
        JSONObject json_obj;
        T newObj;
        for (int i = 0; i < json_array.length(); i++) {
            try {
                json_obj = (JSONObject) json_array.get(i);
                newObj = (T) InstanceObjFromJsonObject(class_type, json_obj);
                if (newObj != null) {
                    obj_array.add(newObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj_array;
    }


    /**
     * Handles elements the same way as InstanceObjFromJsonArray. getVariableValue chooses this
     * method for fields declared as LinkedList.
     */
    public static <T extends xxcObject> LinkedList<T> InstanceObjFromJsonLinkedList(JSONArray json_array) {
        LinkedList<T> obj_array = new LinkedList<T>();
        JSONObject json_obj;
        T newObj;
        for (int i = 0; i < json_array.length(); i++) {
            try {
                json_obj = (JSONObject) json_array.get(i);
                newObj = (T) InstanceObjFromJsonObject(json_obj);
                if (newObj != null) {
                    obj_array.add(newObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj_array;
    }
}
