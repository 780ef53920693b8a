/*
 * Runnable demo that saves two items, renames and re-saves one, caches both, evicts one and
 * deletes the other. After each step it prints the DAO rows and the size of every cache region.
 */
package com.lc.ibps.base.framework.domain;

import com.lc.ibps.base.core.id.DefaultIdGenerator;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.utils.J2CacheUtil;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * README示例：保存、更新、缓存、清除缓存、删除，每步打印DAO中的数据与各缓存区域的大小
 *
 */
public class DomainExample {

	public static void main(String[] args) {
		// try-with-resources closes the Spring context, and the finally block then closes J2Cache
		// even if a step throws.
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(AppUtil.class, DefaultIdGenerator.class)) {
			MemoryDao dao = new MemoryDao();
			ItemDomain domain = new ItemDomain(dao, "items");

			Item first = new Item(null, "first");
			Item second = new Item(null, "second");
			domain.save(first);
			domain.save(second);
			print("save two", dao);

			second.setName("second, renamed");
			// The second item already has an id from the first save, so this save is expected to
			// update it.
			domain.save(second);
			print("update second", dao);

			domain.caching(first.getId(), first);
			domain.caching(second.getId(), second);
			print("cache both", dao);

			domain.evict(first.getId());
			print("evict first", dao);

			domain.delete(second.getId());
			print("delete second", dao);
		} finally {
			J2CacheUtil.close();
		}
	}

	private static void print(String step, MemoryDao dao) {
		// Rows print through Item.toString as id=name.
		System.out.println(step + ": dao " + dao.rows.values() + ", cache sizes " + J2CacheUtil.sizeAll());
	}
}
