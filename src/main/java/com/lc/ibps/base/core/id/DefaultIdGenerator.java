/*
 * Implements IdGenerator by returning Hutool's next snowflake id as a decimal string.
 */
package com.lc.ibps.base.core.id;

import cn.hutool.core.util.IdUtil;

import com.lc.ibps.api.base.id.IdGenerator;

/**
 * 雪花算法主键生成器
 *
 */
public class DefaultIdGenerator implements IdGenerator {

	@Override
	public String getId() {
		return IdUtil.getSnowflakeNextIdStr();
	}

}
