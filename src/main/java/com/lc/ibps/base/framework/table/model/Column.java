package com.lc.ibps.base.framework.table.model;

/**
 * 表字段
 *
 */
public class Column {
}
