/*
 * Static facade over the core-layer J2CacheUtil: each method forwards its arguments unchanged to
 * the same-named static method there and returns its result. Framework code reaches the cache
 * channel, region flushing, region sizes and shutdown through one place.
 */
package com.lc.ibps.base.framework.utils;

import java.util.Map;

import net.oschina.j2cache.CacheChannel;

/**
 * 二级 缓存工具类
 *
 */
public class J2CacheUtil {


    public static CacheChannel getChannel(){
        return com.lc.ibps.base.core.util.J2CacheUtil.getChannel();
    }

    public static void flushAll() {
        com.lc.ibps.base.core.util.J2CacheUtil.flushAll();
    }

    public static void flush(String region) {
        com.lc.ibps.base.core.util.J2CacheUtil.flush(region);
    }

    public static Map<String, Long> sizeAll() {
        return com.lc.ibps.base.core.util.J2CacheUtil.sizeAll();
    }

    public static Long size(String regionName) {
        return com.lc.ibps.base.core.util.J2CacheUtil.size(regionName);
    }

    public static void close() {
        com.lc.ibps.base.core.util.J2CacheUtil.close();
    }
}
