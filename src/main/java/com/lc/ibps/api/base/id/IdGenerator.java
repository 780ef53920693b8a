/*
 * Contract for a source of primary keys, handed out as strings.
 */
package com.lc.ibps.api.base.id;

/**
 * 主键生成器
 *
 */
public interface IdGenerator {

	String getId();

}
