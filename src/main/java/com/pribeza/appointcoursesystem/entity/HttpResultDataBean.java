/*
 * Bean for the response envelope. data is typed Object, so its shape depends on whatever filled
 * it, and callers convert it per request.
 */
package com.pribeza.appointcoursesystem.entity;

/**
 * 服务器返回的整个信封: error_code, error_desc, data
 */
public class HttpResultDataBean {

    private int error_code;
    private String error_desc;
    /**
     * Untyped, so callers cast or re-parse it.
     */
    private Object data;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError_desc() {
        return error_desc;
    }

    public void setError_desc(String error_desc) {
        this.error_desc = error_desc;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
