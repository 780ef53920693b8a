/*
 * Describes a validator set up with a Validation and a repository. The varargs validate wraps its
 * arguments with Arrays.asList and passes them to the list form, whose default returns the shared
 * ValidationErrors.NO_ERROR. isSkipValidation reports false unless an implementation overrides it.
 */
package com.lc.ibps.base.framework.validation;

import com.lc.ibps.base.framework.repository.IRepository;

import java.util.Arrays;
import java.util.List;

public interface IValidator<TValidation extends Validation> {
    default ValidationErrors validate(Object... dataObjects) {
        return validate(Arrays.asList(dataObjects));
    }

    default ValidationErrors validate(List<Object> dataObjects) {
        return ValidationErrors.NO_ERROR;
    }

    default void processAfterInvoke() {
    }

    String getFullEntityName();

    TValidation getValidation();

    void setValidation(TValidation validation);

    void setRepository(IRepository repository);

    /**
     * 标识是否跳过校验。
     */
    default boolean isSkipValidation() {
        return false;
    }

    /**
     * 跳过校验。
     *
     */
    void setSkipValidation();

    /**
     * 移除跳过校验标识。
     */
    void removeSkipValidation();

}
