/*
 * Base persistent object holding a mutable id of type PK; because the field is protected,
 * subclasses may set it directly.
 */
package com.lc.ibps.base.framework.persistence.entity;

import java.io.Serializable;

/**
 * 抽象持久化对象
 *
 */
public abstract class AbstractPo<PK extends Serializable> implements PO<PK> {
	private static final long serialVersionUID = 1L;

	protected PK id;

	@Override
	public PK getId() {
		return id;
	}

	public void setId(PK id) {
		this.id = id;
	}
}
