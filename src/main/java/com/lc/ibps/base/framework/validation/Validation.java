package com.lc.ibps.base.framework.validation;

import com.lc.ibps.base.framework.table.model.Column;

import java.util.List;

import org.springframework.validation.ObjectError;

/**
 * getName is matched with equals when errors are looked up by name. A null name never matches.
 */
public interface Validation {


    /**
     * 名称。
     */
    String getName();

    /**
     * 创建并发校验错误。
     *
     * @param rootObject  根实体
     * @param conflicting 冲突字段
     */
    ObjectError createUniquePropertyConcurrentError(Object rootObject, List<Column> conflicting);


    /**
     * 创建检验错误。
     * 在一个数据内存在两条及以上相同的数据时。
     *
     * @param uniqueness 唯一性约束
     */
    ObjectError createUniquePropertyMultipleError(Object uniqueness);

}
