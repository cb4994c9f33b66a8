/*
 * Generic envelope for a server reply. code, message and timestamp come from the response, and obj
 * holds the typed payload T. jsonData and url are filled in afterwards. T is not checked at
 * runtime, so a wrong type only fails where obj is read as T.
 */
package com.evnetro.speed.entity;

/**
 * @说明 服务器返回数据 {"code":0,"message":"…","timestamp":"yyyy-MM-dd HH:mm:ss","data":{…}}
 * obj, jsonData 和 url 由回调填写
 */
public class HttpClientEntity<T> {

    /**
     * code reads 0 when the reply leaves it out.
     */
    private int code;
    private String message;
    /**
     * Timestamp is not imported, so it resolves to the type in this package, not
     * java.sql.Timestamp.
     */
    private Timestamp timestamp;
    private T obj;
    private String jsonData;
    private String url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
