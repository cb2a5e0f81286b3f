/*
 * Serialises and parses JSON through one shared Gson; getInstance returns a single JsonUtil built
 * lazily by the holder class on first use. fromJson trims its input first, so surrounding
 * whitespace is ignored.
 */
package com.soltenex.p2p.utils;

import com.google.gson.Gson;

/**
 * Json转换工具
 * 获取单例使用JsonUtil.getInstance()
 */

public class JsonUtil {

  public static final Gson gson = new Gson();

  public static JsonUtil getInstance() {
    return SingletonHolder.instance;
  }

  public String toJson(Object obj) {
    return gson != null ? gson.toJson(obj) : null;
  }

  public <T> String toJsonUnchecked(T obj) {
    return gson.toJson(obj);
  }

  public <T> T fromJson(String jsonStr, Class<T> clazz) {
    // trim () 方法用于删除字符串的头尾空白符。
    return gson != null ? gson.fromJson(jsonStr.trim(), clazz) : null;
  }

  private static class SingletonHolder {
    private static final JsonUtil instance = new JsonUtil();
  }
}
