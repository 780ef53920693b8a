/*
 * Exposes the Validation that raised an error, for matching by rule.
 */
package com.lc.ibps.base.framework.validation;

public interface IValidationObjectError<T extends Validation> {

	T getValidation();

}
