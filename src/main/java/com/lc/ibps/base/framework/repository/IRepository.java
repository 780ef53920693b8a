package com.lc.ibps.base.framework.repository;

/**
 * 仓库接口
 *
 */
public interface IRepository {
}
