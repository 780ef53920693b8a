/*
 * Tests AbstractDomain through ItemDomain and a MemoryDao that records its calls. It covers
 * saving, batch writes, deletes, key-based statements, caching in region "items" under keys
 * "ITEM.<id>", and refusal when a DAO or data is missing. One Spring context holding AppUtil and
 * DefaultIdGenerator is started for the whole class, so those beans exist while tests run. Every
 * cache region is flushed before each test, so no cached entry carries over from one test to the
 * next.
 */
package com.lc.ibps.base.framework.domain;

import static org.junit.jupiter.api.Assertions.*;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.id.DefaultIdGenerator;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.utils.J2CacheUtil;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class AbstractDomainTest {
	private static AnnotationConfigApplicationContext context;

	/**
	 * JUnit builds a new test instance for each test method, so every test starts with an empty
	 * DAO and a fresh domain.
	 */
	private final MemoryDao dao = new MemoryDao();
	private final ItemDomain domain = new ItemDomain(dao, "items");

	@BeforeAll
	static void startContext() {
		// Registers AppUtil so it receives this context, and DefaultIdGenerator as a bean for
		// generating ids.
		context = new AnnotationConfigApplicationContext(AppUtil.class, DefaultIdGenerator.class);
	}

	@AfterAll
	static void closeContext() {
		context.close();
	}

	@BeforeEach
	void flushCache() {
		// Emptying all regions keeps each test's cache assertions independent of earlier tests.
		J2CacheUtil.flushAll();
	}

	private boolean cached(String id) {
		// Expected cache keys are the entity type "ITEM", a dot, then the id.
		return J2CacheUtil.getChannel().exists("items", "ITEM." + id);
	}

	/**
	 * A null id and an empty id both count as new. Each gets a distinct generated id and goes to
	 * create, and the DAO stores the very object that was saved.
	 */
	@Test
	void saveGivesNewEntitiesIdsAndCreatesThem() {
		Item first = new Item(null, "first");
		Item second = new Item("", "second");
		domain.save(first);
		domain.save(second);

		assertNotNull(first.getId());
		assertFalse(second.getId().isEmpty());
		assertNotEquals(first.getId(), second.getId());
		assertEquals(Arrays.asList("create", "create"), dao.calls);
		assertSame(second, dao.rows.get(second.getId()));
	}

	/**
	 * An id that the query DAO finds leads to update. An id it does not find keeps its own value
	 * and leads to create.
	 */
	@Test
	void saveUpdatesFoundEntityAndCreatesUnknownOneWithItsOwnId() {
		Item stored = new Item("1", "stored");
		dao.rows.put("1", stored);
		domain.save(new Item("1", "changed"));
		domain.save(new Item("2", "own id"));

		assertEquals(Arrays.asList("update", "create"), dao.calls);
		// toString yields id=name, so "1=changed" shows the update replaced the stored row.
		assertEquals("1=changed", dao.rows.get("1").toString());
		assertEquals("2=own id", dao.rows.get("2").toString());
	}

	/**
	 * Batches give ids to new items. They use JDBC batch calls unless the MyBatis flag is set, as
	 * the recorded order of calls shows.
	 */
	@Test
	void batchesGiveIdsAndFollowTheMybatisFlag() {
		Item first = new Item(null, "first");
		Item second = new Item(null, "second");
		domain.setDatas(Arrays.asList(first, second));
		domain.createBatch();
		domain.setMybatisBatch();
		domain.createBatch();
		domain.updateBatch();
		domain.removeMybatisBatch();
		domain.updateBatch();

		assertNotNull(first.getId());
		assertNotNull(second.getId());
		assertEquals(Arrays.asList("createJdbcBatch", "createMybatisBatch", "updateMybatisBatch", "updateJdbcBatch"), dao.calls);
	}

	/**
	 * Deleting the current entity, one id, or several ids reaches the DAO only as single delete
	 * calls. deleteByIds("3", "4") is expected to produce two delete entries, not a deleteByIds
	 * call.
	 */
	@Test
	void deletesAndKeyedCallsReachTheDao() {
		for (String id : Arrays.asList("1", "2", "3", "4")) {
			dao.rows.put(id, new Item(id, id));
		}
		domain.setData(dao.rows.get("1"));
		domain.delete();
		domain.delete("2");
		domain.deleteByIds("3", "4");
		assertTrue(dao.rows.isEmpty());

		// Parameters come from the domain's b() builder and are checked later against lastParams.
		Object params = domain.b().put("name", "x").build();
		// Keyed update and delete pass the sql key through unchanged, whether the ids are one
		// string, an array or a list.
		domain.update("one", "5", params);
		domain.update("array", new String[] { "5" }, params);
		domain.update("list", Collections.singletonList("5"), params);
		domain.delete("array", new String[] { "5" }, params);
		domain.delete("list", Collections.singletonList("5"), params);
		assertEquals(Arrays.asList("delete", "delete", "delete", "delete", "updateByKey one", "updateByKey array",
				"updateByKey list", "deleteByKey array", "deleteByKey list"), dao.calls);
		// lastParams holds the params of the final keyed call, "deleteByKey list".
		assertEquals(Collections.singletonMap("name", "x"), dao.lastParams);
	}

	/**
	 * caching stores the object itself under "ITEM.1". An update of the current data, a delete by
	 * id, and a keyed update or delete with an array or a list of ids each evict the affected
	 * keys.
	 */
	@Test
	void cachingFillsTheRegionAndChangesEvict() {
		Item item = new Item("1", "one");
		domain.caching("1", item);
		assertSame(item, J2CacheUtil.getChannel().get("items", "ITEM.1").getValue());

		domain.setData(item);
		domain.update();
		assertFalse(cached("1"));

		domain.caching("1", item);
		domain.delete("1");
		assertFalse(cached("1"));

		domain.caching("1", item);
		domain.caching("2", item);
		// Even with null params, the ids in the second argument are evicted.
		domain.update("key", new String[] { "1" }, null);
		domain.delete("key", Collections.singletonList("2"), null);
		assertFalse(cached("1"));
		assertFalse(cached("2"));
	}

	/**
	 * cache.default.enabled=false turns caching off, and a class-specific cache.<class
	 * name>.enabled=true turns it back on for that domain. A domain with a null cache name stores
	 * nothing, not even in region "default".
	 */
	@Test
	void cachingFollowsPropertiesAndCacheName() {
		String classKey = "cache." + ItemDomain.class.getName() + ".enabled";
		try {
			System.setProperty("cache.default.enabled", "false");
			domain.caching("1", new Item("1", "one"));
			assertFalse(cached("1"));

			System.setProperty(classKey, "true");
			domain.caching("1", new Item("1", "one"));
			assertTrue(cached("1"));
		} finally {
			System.clearProperty("cache.default.enabled");
			System.clearProperty(classKey);
		}

		new ItemDomain(dao, null).caching("2", new Item("2", "two"));
		assertFalse(J2CacheUtil.getChannel().exists("default", "ITEM.2"));
		// A null key still yields a string, one that begins with "empty.key.".
		assertTrue(domain.getPKString(null).startsWith("empty.key."));
	}

	/**
	 * Checks region counts before and after flushing one region and then every region; "others" is
	 * a second region filled through another domain.
	 */
	@Test
	void cacheAdminCountsAndFlushesRegions() {
		domain.caching("1", new Item("1", "one"));
		domain.caching("2", new Item("2", "two"));
		new ItemDomain(dao, "others").caching("3", new Item("3", "three"));
		assertEquals(2L, J2CacheUtil.size("items"));
		assertEquals(1L, J2CacheUtil.sizeAll().get("others"));

		J2CacheUtil.flush("items");
		assertEquals(0L, J2CacheUtil.size("items"));
		assertEquals(1L, J2CacheUtil.size("others"));

		J2CacheUtil.flushAll();
		assertEquals(0L, J2CacheUtil.size("others"));
	}

	/**
	 * With no DAOs, saving an item that has an id fails with a message naming
	 * getInternalQueryDao(), and saving a new item fails naming getInternalDao(). Once setDao and
	 * setQueryDao supply the DAO, id "1" is not found, so save creates it. update and create with
	 * no data set also throw.
	 */
	@Test
	void missingDaoOrDataIsRefused() {
		ItemDomain noDao = new ItemDomain(null, null);
		BaseException noQueryDao = assertThrows(BaseException.class, () -> noDao.save(new Item("1", "one")));
		assertTrue(noQueryDao.getMessage().contains("getInternalQueryDao()"));
		BaseException noCreateDao = assertThrows(BaseException.class, () -> noDao.save(new Item(null, "one")));
		assertTrue(noCreateDao.getMessage().contains("getInternalDao()"));

		noDao.setDao(dao);
		noDao.setQueryDao(dao);
		noDao.save(new Item("1", "one"));
		assertEquals(Collections.singletonList("create"), dao.calls);

		assertThrows(BaseException.class, () -> domain.update());
		assertThrows(BaseException.class, () -> domain.create());
	}
}
