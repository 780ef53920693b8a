/*
 * Static helpers over J2Cache's global channel to clear, count and close its regions. Each call
 * fetches the channel again, so every method acts on the same shared cache.
 */
package com.lc.ibps.base.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

import net.oschina.j2cache.CacheChannel;
import net.oschina.j2cache.J2Cache;

/**
 * 二级 缓存工具类，配置见 j2cache.properties
 *
 */
public class J2CacheUtil {

	public static CacheChannel getChannel() {
		return J2Cache.getChannel();
	}

	public static void flushAll() {
		// Clears each region the channel reports, one region at a time.
		for (CacheChannel.Region region : getChannel().regions()) {
			flush(region.getName());
		}
	}

	public static void flush(String region) {
		getChannel().clear(region);
	}

	public static Map<String, Long> sizeAll() {
		// LinkedHashMap keeps the regions in the order the channel lists them.
		Map<String, Long> sizes = new LinkedHashMap<>();
		for (CacheChannel.Region region : getChannel().regions()) {
			sizes.put(region.getName(), size(region.getName()));
		}
		return sizes;
	}

	public static Long size(String regionName) {
		// Counts the keys the channel returns for the region; the cast widens the int size to a
		// long.
		return (long) getChannel().keys(regionName).size();
	}

	public static void close() {
		J2Cache.close();
	}
}
