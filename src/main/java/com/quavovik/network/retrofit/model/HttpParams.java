package com.quavovik.network.retrofit.model;

/**
 * 全局公共请求参数(EasyHttp.commonParams 的类型)
 */
public class HttpParams {
}
