package com.lc.ibps.base.framework.validation;

import com.lc.ibps.base.framework.table.model.Column;

import java.util.List;

import org.springframework.validation.ObjectError;

/**
 * 测试用校验：其错误为调用方的唯一属性错误
 */
class UniquePropertyValidation implements Validation {
    private final String name;

    UniquePropertyValidation(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ObjectError createUniquePropertyConcurrentError(Object rootObject, List<Column> conflicting) {
        return new UniquePropertyError(this, rootObject.toString(), conflicting.size() + " properties taken concurrently");
    }

    @Override
    public ObjectError createUniquePropertyMultipleError(Object uniqueness) {
        return new UniquePropertyError(this, uniqueness.toString(), uniqueness + " repeated");
    }

    static class UniquePropertyError extends ObjectError implements IValidationObjectError<UniquePropertyValidation> {
        private final UniquePropertyValidation validation;

        UniquePropertyError(UniquePropertyValidation validation, String objectName, String defaultMessage) {
            super(objectName, defaultMessage);
            this.validation = validation;
        }

        @Override
        public UniquePropertyValidation getValidation() {
            return validation;
        }
    }
}
