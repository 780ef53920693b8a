/*
 * Minimal String-keyed entity with a mutable name; toString prints id=name, which tests compare
 * against.
 */
package com.lc.ibps.base.framework.domain;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 测试与示例的实体
 *
 */
public class Item extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	private String name;

	public Item(String id, String name) {
		// Sets the protected id inherited from AbstractPo.
		this.id = id;
		this.name = name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return id + "=" + name;
	}
}
