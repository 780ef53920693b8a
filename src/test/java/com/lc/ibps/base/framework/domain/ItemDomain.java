/*
 * Concrete domain for Item, used by the tests and the demo. A single MemoryDao serves as both the
 * write DAO and the query DAO, the cache region is whatever name the constructor receives, and the
 * type prefix is "ITEM".
 */
package com.lc.ibps.base.framework.domain;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

/**
 * 测试与示例的Domain：通过getInternalDao交出内存DAO，cacheName为null时不缓存
 *
 */
public class ItemDomain extends AbstractDomain<String, Item> {
	private static final long serialVersionUID = 1L;

	private final MemoryDao memoryDao;
	private final String cacheName;

	public ItemDomain(MemoryDao memoryDao, String cacheName) {
		this.memoryDao = memoryDao;
		this.cacheName = cacheName;
	}

	/**
	 * Nothing to set up, since the DAO arrives through the constructor.
	 */
	@Override
	protected void init() {
	}

	@Override
	protected IDao<String, Item> getInternalDao() {
		return memoryDao;
	}

	@Override
	protected IQueryDao<String, Item> getInternalQueryDao() {
		return memoryDao;
	}

	@Override
	public String getInternalCacheName() {
		return cacheName;
	}

	@Override
	public String getInternalType() {
		// Tests expect cache keys built from this type, a dot and the id.
		return "ITEM";
	}
}
