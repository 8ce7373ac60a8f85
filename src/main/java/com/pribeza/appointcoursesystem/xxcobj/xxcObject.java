/*
 * Base class for models read from JSON by reflection. Read walks from the runtime class up to
 * Object. For each declared field it looks up the JSON key with the same name and converts that
 * text to the field's type. Nested objects and arrays are built through xxcFactory, which picks
 * each class from the nested class_type key. class_type is taken from the class name, and equals
 * compares id and class_type.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import com.pribeza.appointcoursesystem.common.ApplicationConfig;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class xxcObject {

    /**
     * Drops the first three characters when the simple name is longer than three, so xxcalbum
     * gives "album".
     */
    public static String getXxcClassType(Class clazz) {
        String class_type = clazz.getSimpleName();
        if (class_type.length() > 3) {
            class_type = class_type.substring(3);
        }
        return class_type;
    }

    protected int id;

    protected String created_at = "";

    protected String class_type;

    public xxcObject() {
        super();
        id = 0;
        class_type = getXxcClassType(getClass());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    /**
     * getDeclaredFields returns only one class's own fields, so every class in the chain is
     * visited. Fields declared here, such as id, are filled on the last pass.
     */
    public void Read(JSONObject json_obj) {
        Class class_t = getClass();
        while (!class_t.equals(Object.class)) {
            Read(this, class_t, json_obj);
            class_t = class_t.getSuperclass();
        }
        if (ApplicationConfig.IsDebugMode) {
            printInvalidVar(json_obj);
        }
    }

    public static void Read(Object reveiver, Class clazz, JSONObject json_obj) {
        if (reveiver == null || json_obj == null) {
            return;
        }
        // Only fields whose value converts to something non-null are written, so the rest keep
        // their current value. The previous accessibility is restored after each set. A type
        // mismatch is printed and skipped.
        Field[] fields = clazz.getDeclaredFields();
        int len = fields.length;
        Field op_field;
        Object varValueObj;
        boolean accessFlag;
        for (int i = 0; i < len; i++) {
            op_field = fields[i];
            varValueObj = getVariableValue(op_field, json_obj);
            if (varValueObj != null) {
                accessFlag = op_field.isAccessible();
                op_field.setAccessible(true);
                try {
                    op_field.set(reveiver, varValueObj);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                op_field.setAccessible(accessFlag);
            }
        }
    }

    static Object getVariableValue(Field field, JSONObject json_obj) {
        if (field == null || json_obj == null) {
            return null;
        }
        Type varType = field.getType();
        String varName = field.getName();
        Object value = null;
        String value_str = null;
        try {
            // The key must equal the field name exactly, and a missing key leaves value null.
            value_str = json_obj.getString(varName);
            value = value_str;
        } catch (JSONException e) {
            value_str = null;
        }
        // The text "null" is handled the same as a missing key.
        if (value == null || value_str.equals("null")) {
            value = null;
        } else if (String.class != varType) {
            // Primitive fields are parsed through StringUtils with these second arguments.
            // Float.MIN_VALUE and Double.MIN_VALUE are the smallest positive values, not negative
            // ones.
            if (int.class == varType) {
                value = StringUtils.String2Int(value_str, Integer.MIN_VALUE);
            } else if (float.class == varType) {
                value = StringUtils.String2Float(value_str, Float.MIN_VALUE);
            } else if (double.class == varType) {
                value = StringUtils.String2Double(value_str, Double.MIN_VALUE);
            } else if (boolean.class == varType) {
                value = StringUtils.String2Boolean(value_str);
            } else {
                try {
                    // Any other field type is parsed as nested JSON. An object is built from its
                    // own class_type key rather than the field's declared type. An array becomes a
                    // LinkedList only for a field declared exactly as java.util.LinkedList, and an
                    // ArrayList otherwise.
                    Object json_obj_temp = new JSONTokener(value_str).nextValue();
                    if (json_obj_temp instanceof JSONObject) {
                        return xxcFactory.InstanceObjFromJsonObject((JSONObject) json_obj_temp);
                    } else if (json_obj_temp instanceof JSONArray) {
                        if (varType.toString().equals("class java.util.LinkedList")) {
                            return xxcFactory.InstanceObjFromJsonLinkedList((JSONArray) json_obj_temp);
                        }
                        return xxcFactory.InstanceObjFromJsonArray((JSONArray) json_obj_temp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any other parsed value, such as a number for an Integer or long field, ends as
                // null, so that field is left unchanged.
                value = null;
            }
        }
        return value;
    }

    public String toJSONString() {
        String obj2Str = com.alibaba.fastjson.JSONObject.toJSONString(this, true);
        return obj2Str;
    }

    /**
     * Prints each field name absent from the JSON and each JSON key with no matching field in the
     * class chain. It prints nothing if the JSON has no class_type key.
     */
    private void printInvalidVar(JSONObject json_obj) {
        String class_type = null;
        try {
            class_type = json_obj.getString("class_type");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        HashSet<String> json_keys = new HashSet<>();
        for (Iterator iterator = json_obj.keys(); iterator.hasNext(); ) {
            String key = iterator.next().toString();
            json_keys.add(key);
        }
        HashSet<String> class_vars = new HashSet<>();
        Class class_t = getClass();
        while (!class_t.equals(Object.class)) {
            Field[] fields = class_t.getDeclaredFields();
            int len = fields.length;
            Field op_field;
            String varName;
            for (int i = 0; i < len; i++) {
                op_field = fields[i];
                varName = op_field.getName();
                class_vars.add(varName);
            }
            class_t = class_t.getSuperclass();
        }
        for (String varName : class_vars) {
            if (!json_keys.contains(varName)) {
                String msg = "class<" + class_type + ">====>>JSON中不存在====>>var<" + varName + ">";
                System.out.println(msg);
            }
        }
        for (String varName : json_keys) {
            if (!class_vars.contains(varName)) {
                String msg = "class<" + class_type + ">====>>Class中不存在====>>var<" + varName + ">";
                System.out.println(msg);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two fresh objects of the same class, each with id 0, are therefore equal.
        // xxcFuncHelper's list updates depend on this.
        if (this == o) return true;
        if (o == null) return false;
        if (o instanceof xxcObject) {
            xxcObject other = (xxcObject) o;
            if (id != other.id) {
                return false;
            }
            if (!class_type.equals(other.class_type)) {
                return false;
            }
            return true;
        }
        return false;
    }
}
