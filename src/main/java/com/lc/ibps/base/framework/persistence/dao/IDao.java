/*
 * Declares the write operations a DAO provides: single and batch inserts and updates in MyBatis
 * and JDBC forms, deletes by id, and statements run by key.
 */
package com.lc.ibps.base.framework.persistence.dao;

import com.lc.ibps.base.framework.validation.IValidator;

import java.util.List;

public interface IDao<PK, P> {

	IValidator getUniquePropertyValidator();

	void create(P data);

	void createMybatisBatch(List<P> datas);

	void createJdbcBatch(List<P> datas);

	void createByKey(String sqlKey, Object params);

	void update(P data);

	void updateJdbcBatch(List<P> datas);

	void updateMybatisBatch(List<P> datas);

	void updateByKey(String sqlKey, Object params);

	void delete(PK id);

	void deleteByIds(PK... ids);

	void deleteByKey(String sqlKey, Object params);


}
