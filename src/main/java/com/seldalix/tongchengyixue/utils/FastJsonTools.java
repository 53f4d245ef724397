package com.seldalix.tongchengyixue.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON text to beans, with fastjson.
 */
public class FastJsonTools {

    public static <T> T getBean(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
