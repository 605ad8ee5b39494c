/*
 * Result envelope decoded from the server's JSON. data stays as whatever the JSON library
 * produced, and it is converted on demand by encoding it back to JSON and decoding that into the
 * requested class.
 */
package com.calvera.baselibrary.engine.net.model;

import com.calvera.baselibrary.util.json.JsonUtils;

import java.util.List;

/**
 * 服务器的统一返回：code 为 "0" 时成功，data 为结果
 */
public class JSONResultO {

    public static final String SUCCESS = "0";

    private String code;
    private String message;
    private Object data;

    public JSONResultO() {
    }

    public JSONResultO(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        // A null code counts as a failure.
        return SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public <T> T getObject(Class<T> clazz) {
        // Null data gives null instead of a decode attempt.
        return data == null ? null : JsonUtils.fromJson(JsonUtils.toJson(data), clazz);
    }

    public <T> List<T> getList(Class<T> clazz) {
        return JsonUtils.fromJsonList(JsonUtils.toJson(data), clazz);
    }
}
