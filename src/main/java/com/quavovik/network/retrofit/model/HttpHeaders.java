/*
 * Header name/value pairs kept in insertion order in a public map.
 */
package com.quavovik.network.retrofit.model;

import java.util.LinkedHashMap;

/**
 * 请求头
 */
public class HttpHeaders {
    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();
}
