/*
 * Test Validation named at construction. Its two factory methods build UniquePropertyError objects
 * that point back to this validation and wrap the offending data. The concurrent error reports how
 * many columns clash, and the multiple error reports the repeated value.
 */
package com.lc.ibps.base.framework.validation;

import com.lc.ibps.base.framework.table.model.Column;

import java.util.List;

import org.springframework.validation.ObjectError;

/**
 * 测试用校验：其错误为调用方的唯一属性错误，并包装出错的数据对象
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
        // With one column the message reads "1 properties taken concurrently".
        return new UniquePropertyError(this, rootObject, conflicting.size() + " properties taken concurrently");
    }

    @Override
    public ObjectError createUniquePropertyMultipleError(Object uniqueness) {
        return new UniquePropertyError(this, uniqueness, uniqueness + " repeated");
    }

    static class UniquePropertyError extends ObjectError implements IValidationObjectError<UniquePropertyValidation> {
        private final UniquePropertyValidation validation;

        UniquePropertyError(UniquePropertyValidation validation, Object errorObject, String defaultMessage) {
            // The object name is always "item", and the given text becomes the default message.
            super("item", defaultMessage);
            this.validation = validation;
            // Spring's wrap attaches errorObject as the error's source, which ValidationErrors and
            // ValidationErrorsUtils group and filter by.
            wrap(errorObject);
        }

        @Override
        public UniquePropertyValidation getValidation() {
            return validation;
        }
    }
}
