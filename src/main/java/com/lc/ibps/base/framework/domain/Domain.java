/*
 * Declares the operations a domain object offers over its entity: data access, save, create,
 * update, delete and batch writes, plus the cache contract inherited from IBase.
 */
package com.lc.ibps.base.framework.domain;

import com.lc.ibps.base.framework.IBase;
import com.lc.ibps.base.framework.persistence.entity.PO;

import java.io.Serializable;

/**
 * 范型Domain
 *
 */
public interface Domain<PK extends Serializable, P extends PO<PK>> extends IBase<PK, P> {

	/**
	 * 获取主键ID
	 * @return PK
	 */
	PK getId();

	P getData();

	void setData(P data);

	/**
	 * Batch mode is off by default; AbstractDomain overrides it.
	 */
	default Boolean isMybatisBatch() {
		return false;
	}

	void setMybatisBatch();

	void removeMybatisBatch();

	void save();

	void create();

	void update();



	void createBatch();

	void updateBatch();

	void update(String sqlKey, PK id, Object params);

	/**
	 * 删除当前数据
	 */
	void delete();

	void delete(PK id);

	/**
	 * 根据ID删除
	 *
	 * @param ids
	 */
	void deleteByIds(PK... ids);
}
