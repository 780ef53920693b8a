/*
 * Read-side DAO contract that looks up one entity of type P by its key.
 */
package com.lc.ibps.base.framework.persistence.dao;

public interface IQueryDao<PK, P> {

	P get(PK id);

}
