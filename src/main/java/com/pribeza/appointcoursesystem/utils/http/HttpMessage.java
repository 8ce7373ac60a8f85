/*
 * Carries one successful response body from the looper queue to the caller's OnHttpResonseHandler.
 * process parses the text and reads the error_code, error_desc and data envelope of a JSON object.
 * For code 0 it turns data into an object through xxcFactory, falling back to the raw JSON.
 * Whatever the outcome, it passes itself to HandlerUtils under HttpMessagePackage. callback is the
 * second step, which reports the stored result: onSuccess, a re-login for code 103, or onFailure
 * with a toast, then onFinish and a ProgressDialog dismiss.
 */
package com.pribeza.appointcoursesystem.utils.http;

import com.pribeza.appointcoursesystem.alertDialog.ProgressDialog;
import com.pribeza.appointcoursesystem.common.LoginRequestUtil;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpMessage {

    OnHttpResonseHandler _callback;
    String _data;
    Object returnObj;//返回Data的对象
    /**
     * Stays 0 until process reads it; -1 marks a body that is not a JSON object or that lacks an
     * envelope key.
     */
    int _error_code;
    String _error_desc;
    Class _specific_clazz;

    /**
     * Only stores its inputs; parsing waits for process, which runs on the looper thread.
     */
    public HttpMessage(String data, OnHttpResonseHandler callback, Class specific_clazz) {

        _data = data;
        _callback = callback;

        _specific_clazz = specific_clazz;
    }

    /**
     * http回来的json数据
     */
    public void process() {
        try {
            // Only a JSON object body is handled. An array or plain text is sent on as a failure,
            // so callback() still runs.
            Object jsonResponse = parseData();
            if (jsonResponse instanceof JSONObject) {
                /**
                 * Data数据类型
                 */
                JSONObject rootJson = (JSONObject) jsonResponse;

                // A missing error_code, error_desc or data key throws JSONException. It is caught
                // below and sent on as a failure.
                _error_code = rootJson.getInt("error_code");
                _error_desc = rootJson.getString("error_desc");
                Object data = rootJson.get("data");

                /**
                 * data不为null
                 */
                if (_error_code == 0 && null != data) {
                    /**
                     * data是json类型
                     */
                    if (data instanceof JSONObject) {
                        JSONObject jsonObjDataType = (JSONObject) data;
                        //用json组织在包中的xxc对象，并赋值给返回的发送消息对象
                        if (_specific_clazz != null) {
                            // Fallback chain: the caller's class first, then the factory's own
                            // lookup, then the bare JSONObject, so returnObj is never null once
                            // this branch ends.
                            returnObj = xxcFactory.InstanceObjFromJsonObject(_specific_clazz, jsonObjDataType);
                        }
                        if (returnObj == null) {
                            returnObj = xxcFactory.InstanceObjFromJsonObject(jsonObjDataType);
                        }

                        if (returnObj == null) {
                            returnObj = jsonObjDataType;
                        }

                    } else if (data instanceof JSONArray) {

                        JSONArray jsonArrDataType = (JSONArray) data;
                        //用json组织在包中的xxc对象，并赋值给返回的发送消息对象
                        if (_specific_clazz != null) {
                            // Same three-step chain as for an object, ending with the raw
                            // JSONArray.
                            returnObj = xxcFactory.InstanceObjFromJsonArray(_specific_clazz, jsonArrDataType);
                        }
                        if (returnObj == null) {
                            returnObj = xxcFactory.InstanceObjFromJsonArray(jsonArrDataType);
                        }

                        if (returnObj == null) {
                            returnObj = jsonArrDataType;
                        }

                    } else if (data instanceof String) {

                        returnObj = data;

                    }else{
                        returnObj = null;
                    }
                }
                // For a non-zero code, data is not converted and returnObj stays null; only the
                // code and error_desc reach callback.
                HandlerUtils.getInstance().SendMassage(HandlerUtils.HttpMessagePackage,this);


            } else {
                // A body such as plain text or a top-level array is marked -1 and still sent on.
                _error_code = -1;
                HandlerUtils.getInstance().SendMassage(HandlerUtils.HttpMessagePackage,this);
            }

        } catch (JSONException e) {

            e.printStackTrace();
            _error_code = -1;
            HandlerUtils.getInstance().SendMassage(HandlerUtils.HttpMessagePackage,this);
        }
    }

    public void callback() {
        // With no callback nothing is reported, but the dialog is still dismissed below.
        if (_callback != null) {
            if (_error_code == 0) {
                _callback.onSuccess(returnObj);
            } else if (_error_code == 103) {

                // Code 103 starts a login request instead of reporting: the caller gets neither
                // onSuccess nor onFailure, only onFinish.
                LoginRequestUtil requestUtil = LoginRequestUtil.getInstance(MyApplication.msCurrent, 1);
                requestUtil.reQuestLogin();
            } else {
                _callback.onFailure(_error_code);
                // Code 304, or an answer without error_desc, still reaches onFailure, but no toast is shown.
                if(_error_code != 304 && _error_desc != null)
                    StringUtils.setToast(MyApplication.msCurrent,_error_desc);

            }
            _callback.onFinish();
        }
        // Runs for every outcome and every progress type, including requests that never showed the
        // dialog.
        ProgressDialog.getInstance().dismiss();
    }

    /**
     * true accepts any body that starts with { or [; false also needs the matching closing bracket
     * and unwraps a quoted string.
     */
    public static boolean useRFC5179CompatibilityMode = true;

    /**
     * Returns a JSONObject or JSONArray for bracketed text, otherwise the trimmed string itself,
     * or null when the body is null. For example, "  [1,2] " becomes a JSONArray, while done stays
     * a String and process marks it -1. A malformed bracketed body such as {abc makes nextValue
     * throw JSONException, which process catches.
     */
    protected Object parseData() throws JSONException {
        String jsonString = _data;
        Object result = null;
        if (jsonString != null) {
            jsonString = jsonString.trim();
            if (useRFC5179CompatibilityMode) {
                if (jsonString.startsWith("{") || jsonString.startsWith("[")) {
                    result = new JSONTokener(jsonString).nextValue();
                }
            } else {

                if ((jsonString.startsWith("{") && jsonString.endsWith("}"))
                        || (jsonString.startsWith("[") && jsonString.endsWith("]"))) {
                    result = new JSONTokener(jsonString).nextValue();
                }
                // Check if it's a 'String', if String, trim out the parenthesis
                else if (jsonString.startsWith("\"") && jsonString.endsWith("\"")) {
                    // Drops the first and last character, so a quoted body yields the text between
                    // the quotes.
                    result = jsonString.substring(1, jsonString.length() - 1);
                }

            }
        }
        if (result == null) {
            result = jsonString;
        }
        return result;

    }
}
