/*
 * Static helpers over one shared AsyncHttpClient. They move the query parameters of an xUtils
 * RequestParams onto the URL or into GET parameters. For POST they send that object's entity as
 * the body. The response goes to the caller's AsyncHttpResponseHandler.
 */
package com.pribeza.appointcoursesystem.common;

import com.lidroid.xutils.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

/**
 * 旧页面的请求：查询参数放在地址上，请求体（有时）POST 出去，结果交给 handler
 */
public class HttpUploader {

    /**
     * A single client shared by every call.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * POST：params 的查询参数放在地址上，它的请求体一同发出（params 可为 null）
     */
    public static void send(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        // Example: url plus a query parameter a=1 is posted to url?a=1, with params' entity as the
        // body. A null params gives no query and no body.
        post(AsyncHttpClient.getUrlWithQueryString(false, url, toQuery(params)),
                params == null ? null : params.getEntity(), handler);
    }

    /**
     * GET：params 的查询参数放在地址上（params 可为 null）
     */
    public static void sendGet(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(url, toQuery(params), handler);
    }

    /**
     * 上传 params 的请求体（如图片的字节）
     */
    public static void upload(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        // Behaves exactly like send.
        send(url, params, handler);
    }

    /**
     * POST 请求体 entity（可为 null），类型取 entity 自己的
     */
    public static void post(String url, HttpEntity entity, AsyncHttpResponseHandler handler) {
        // No Context and no content type are passed, so the request is not tied to a Context and
        // the content type comes from the entity.
        client.post(null, url, entity, null, handler);
    }

    /** xUtils 的查询参数换成 AsyncHttpClient 的，params 为 null 时为 null */
    private static com.loopj.android.http.RequestParams toQuery(RequestParams params) {
        if (params == null) {
            return null;
        }
        com.loopj.android.http.RequestParams query = new com.loopj.android.http.RequestParams();
        // Only query-string parameters are copied. Body parameters stay in params' entity.
        for (NameValuePair pair : params.getQueryStringParams()) {
            query.put(pair.getName(), pair.getValue());
        }
        return query;
    }
}
