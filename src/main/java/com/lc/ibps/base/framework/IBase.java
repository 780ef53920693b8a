/*
 * Defines the caching contract shared by domain objects: implementers supply a CacheChannel, and
 * default methods decide whether caching is on, pick the cache region and turn a primary key into
 * a cache key. Both evict and caching check isCacheOpenning first, then use getCacheName and
 * getPKString before touching the channel.
 */
package com.lc.ibps.base.framework;

import cn.hutool.core.util.RandomUtil;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.entity.PO;

import java.io.Serializable;

import net.oschina.j2cache.CacheChannel;

import org.slf4j.LoggerFactory;

/**
 * IBps的根基类接口
 *
 */
public interface IBase<PK extends Serializable, P extends PO<PK>> {

	/**
	 * 获取缓存通道。
	 * @return CacheChannel
	 */
	CacheChannel getCache();

	/**
	 * 缓存是否开启
	 *
	 * 默认开启，则开启缓存；
	 *
	 * 自定义优先级顺序：property(canonical name) > property > default
	 *
	 * @return boolean
	 */
	default boolean isCacheOpenning(){
		// Because the default getInternalCacheName returns null, caching stays off until a
		// subclass names a cache region, whatever the properties say.
		if(StringUtil.isBlank(getInternalCacheName())){
			return false;
		}
		String defaultPropertyKey = "cache.default.enabled";
		boolean isCacheOpenningDefault = AppUtil.getProperty(defaultPropertyKey, Boolean.class, true);
		// The per-class key uses the runtime class, e.g. cache.com.example.UserDomain.enabled, and
		// falls back to cache.default.enabled, which itself defaults to true.
		String propertyKey = "cache." + getClass().getName() + ".enabled";
		boolean isCacheOpenning = AppUtil.getProperty(propertyKey, Boolean.class, isCacheOpenningDefault);
		LoggerFactory.getLogger(getClass()).debug("<==Cache Object==> key {} is open {}.", propertyKey, isCacheOpenning);
		return isCacheOpenning;
	}

	/**
	 * 获取缓存实例名称
	 *
	 * 有自定义的缓存实例名称，则使用自定义；
	 *
	 * 否则，使用默认的实例“default”
	 *
	 * @return String
	 */
	default String getCacheName(){
		if(StringUtil.isNotBlank(getInternalCacheName())){
			return getInternalCacheName(); //自定义的缓存实例名称
		}else{
			return "default"; //默认的缓存实例
		}
	}

	/**
	 * 缓存实例名称
	 *
	 * 方法实现：
	 *
	 * 返回null/""，则使用默认实例“default”；
	 *
	 * 返回缓存实例名称，则使用自定义的。
	 *
	 * @return String
	 */
	default String getInternalCacheName(){
		return null;
	}

	/**
	 * 清除缓存数据
	 * @param id
	 */
	default void evict(PK id) {
		if (isCacheOpenning()) {
			LoggerFactory.getLogger(IBase.class).debug("<==Caching==> Evicting <{}> data from cache...", id);
			getCache().evict(getCacheName(), getPKString(id));
		}
	}

	/**
	 * 缓存数据
	 * @param id
	 * @param data
	 */
	default void caching(PK id, P data) {
		// Null data is skipped, so no entry is written for it.
		if (isCacheOpenning() && data != null) {
			LoggerFactory.getLogger(IBase.class).debug("<==Caching==> Setting <{}> data to cache...", id);
			getCache().set(getCacheName(), getPKString(id), data);
		}
	}

	/**
	 * 获取数据实体的缓存类型
	 *
	 * 说明：用作不同功能区域功能键的统一分组标记前缀，一般为功能表的表名（如SYS_GROUP）。
	 *
	 * 结构：getInternalType() + "." + PK = 内部类型 + "." + 主键
	 *
	 * @return String
	 */
	default String getInternalType() {
		return "";
	}

	/**
	 * 获取内部PK转成字符串
	 *
	 * @param id
	 * @return String
	 */
	default String getPKString(PK id) {
		if (null == id) {
			LoggerFactory.getLogger(IBase.class).warn("PK is null, cannot to evict cache.");
			// A null id still yields a non-null key by appending a random int, so the channel call
			// goes ahead.
			return "empty.key." + RandomUtil.randomInt();
		} else if (id instanceof String) {
			// With internal type SYS_GROUP and id 42, the key becomes SYS_GROUP.42; a blank type
			// leaves the bare id.
			if(StringUtil.isNotBlank(getInternalType())){
				return getInternalType() + "." + id;
			}
			return (String) id;
		} else {
			if(StringUtil.isNotBlank(getInternalType())){
				return getInternalType() + "." + id.toString();
			}
			return id.toString();
		}
	}

}
