/*
 * In-memory DAO keyed by id that records every call name in order, so tests and the demo can check
 * which write path was taken. Row writes go into rows. Keyed calls only log "name sqlKey" and keep
 * their params in lastParams, and get reads rows directly.
 */
package com.lc.ibps.base.framework.domain;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.validation.IValidator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 内存DAO：在测试与示例中充当调用方的持久化，记录每次调用
 *
 */
public class MemoryDao implements IDao<String, Item>, IQueryDao<String, Item> {
	/**
	 * LinkedHashMap keeps insertion order, so printed rows follow save order; a put with an
	 * existing id replaces the row in place.
	 */
	public final Map<String, Item> rows = new LinkedHashMap<>();
	public final List<String> calls = new ArrayList<>();
	public Object lastParams;

	@Override
	public Item get(String id) {
		return rows.get(id);
	}

	@Override
	public IValidator getUniquePropertyValidator() {
		// Returns null, so no unique-property validator is offered.
		return null;
	}

	@Override
	public void create(Item data) {
		calls.add("create");
		// An item with a null id is stored under the null key, which LinkedHashMap allows.
		rows.put(data.getId(), data);
	}

	@Override
	public void createMybatisBatch(List<Item> datas) {
		store("createMybatisBatch", datas);
	}

	@Override
	public void createJdbcBatch(List<Item> datas) {
		store("createJdbcBatch", datas);
	}

	@Override
	public void createByKey(String sqlKey, Object params) {
		byKey("createByKey", sqlKey, params);
	}

	@Override
	public void update(Item data) {
		calls.add("update");
		rows.put(data.getId(), data);
	}

	@Override
	public void updateJdbcBatch(List<Item> datas) {
		store("updateJdbcBatch", datas);
	}

	@Override
	public void updateMybatisBatch(List<Item> datas) {
		store("updateMybatisBatch", datas);
	}

	@Override
	public void updateByKey(String sqlKey, Object params) {
		byKey("updateByKey", sqlKey, params);
	}

	@Override
	public void delete(String id) {
		calls.add("delete");
		rows.remove(id);
	}

	@Override
	public void deleteByIds(String... ids) {
		// Logs one entry for the whole array; removing an id that is absent does nothing.
		calls.add("deleteByIds");
		for (String id : ids) {
			rows.remove(id);
		}
	}

	@Override
	public void deleteByKey(String sqlKey, Object params) {
		byKey("deleteByKey", sqlKey, params);
	}

	private void store(String call, List<Item> datas) {
		calls.add(call);
		// Logs one entry per batch however many items it holds; an empty list logs the call and
		// stores nothing.
		datas.forEach(d -> rows.put(d.getId(), d));
	}

	private void byKey(String call, String sqlKey, Object params) {
		// The sql key is appended so tests can tell keyed calls apart, as in "updateByKey list".
		calls.add(call + " " + sqlKey);
		lastParams = params;
	}
}
