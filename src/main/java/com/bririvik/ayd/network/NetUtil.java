package com.bririvik.ayd.network;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Static pass-throughs to the xUtils HTTP manager. Requests run asynchronously, and results arrive
 * only through the callback.
 */
public class NetUtil {
    /**
     * post请求
     * @param params    参数
     * @param callback        回调
     */
    public static void postData(RequestParams params, Callback.CommonCallback<String> callback) {
        x.http().post(params, callback);
    }

    /**
     * get请求
     * @param params    参数
     * @param callback        回调
     */
    public static void getData(RequestParams params, Callback.CommonCallback<String> callback) {
        x.http().get(params, callback);
    }

    /**
     * 发送请求的封装
     * @param httpMethod        请求类型
     * @param httpRequest        请求
     * @param callback        回调
     */
    public static void requestData(HttpMethod httpMethod, RequestParams httpRequest, Callback.CommonCallback<String> callback) {
        // Takes the method as a parameter; postData and getData are the fixed POST and GET forms
        // of the same call.
        x.http().request(httpMethod, httpRequest, callback);
    }

    public static void postDataProgress(RequestParams params, Callback.ProgressCallback<String> callback) {
        x.http().post(params,callback);
    }
}
