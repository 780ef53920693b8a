/*
 * Collects Spring ObjectErrors and answers whether any exist, which data objects they wrap, which
 * errors belong to one object and which carry a Validation. Lookups return early when hasError is
 * false and otherwise delegate to ValidationErrorsUtils. NO_ERROR is one shared instance whose
 * mutators do nothing, so it stays empty.
 */
package com.lc.ibps.base.framework.validation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.ObjectError;

public class ValidationErrors {
    private static final String NO_ERROR_MESSAGE = "NO ERROR";
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Returned by IValidator's default validate. NoError discards every add, merge and setErrors
     * call, so this instance holds no errors for any of its holders.
     */
    public static final ValidationErrors NO_ERROR = new NoError();

    private List<ObjectError> errors = new ArrayList<>();

    public void addError(ObjectError error) {
        Assert.notNull(error, "parameter 'error' is required");

        errors.add(error);
    }

    public void addErrors(Collection<ObjectError> errors) {
        if (CollectionUtils.isEmpty(errors)) {
            return;
        }

        this.errors.addAll(errors);
    }

    /**
     * With no errors, the caller's own list comes back. Otherwise a new list without the wrapped
     * error objects is returned, e.g. [a, b, c] with an error on b gives [a, c].
     */
    public List<Object> filterValidObjects(List<Object> dataObjects) {
        if (!hasError()) {
            return dataObjects;
        }

        return ValidationErrorsUtils.filterValidObjects(dataObjects, getErrorObjects());
    }

    public List<Object> getErrorObjects() {
        if (!hasError()) {
            return Collections.emptyList();
        }

        return ValidationErrorsUtils.getErrorObjects(this.errors);
    }

    public List<ObjectError> getErrors() {
        return errors;
    }

    /**
     * The null check runs before hasError, so a null argument fails even when there are no errors.
     */
    public List<ObjectError> getErrors(Object errorObject) {
        Assert.notNull(errorObject, "parameter 'errorObject' is required");

        if (!hasError()) {
            return Collections.emptyList();
        }

        return ValidationErrorsUtils.getErrors(this.errors, errorObject);
    }

    public List<IValidationObjectError<?>> getValidationErrors() {
        if (!hasError()) {
            return Collections.emptyList();
        }

        // Errors that do not implement IValidationObjectError are dropped.
        return errors.stream()
                .filter(e -> e instanceof IValidationObjectError)
                .map(e -> (IValidationObjectError<?>) e)
                .collect(Collectors.toList());
    }

    public boolean hasError() {
        return !CollectionUtils.isEmpty(this.errors);
    }

    public void merge(ValidationErrors other) {
        if (other == null || CollectionUtils.isEmpty(other.errors)) {
            return;
        }

        errors.addAll(other.errors);
    }

    /**
     * Takes the list by reference. A null list reads as no errors in hasError and toString.
     */
    public void setErrors(List<ObjectError> errors) {
        this.errors = errors;
    }

    @Override
    public String toString() {
        if (!hasError()) {
            return NO_ERROR_MESSAGE;
        }

        // Messages are joined with a comma plus the platform line separator, so messages "a" and
        // "b" give "a," with "b" on the next line.
        String[] messages = errors.stream().map(e -> e.getDefaultMessage()).toArray(s -> new String[s]);
        return String.join("," + LINE_SEPARATOR, messages);
    }

    final private static class NoError extends ValidationErrors {

        @Override
        public void addError(ObjectError error) {
        }

        @Override
        public void addErrors(Collection<ObjectError> errors) {
        }

        @Override
        public List<ObjectError> getErrors() {
            return Collections.emptyList();
        }

        @Override
        public boolean hasError() {
            return false;
        }

        @Override
        public void merge(ValidationErrors other) {
        }

        @Override
        public void setErrors(List<ObjectError> errors) {
        }

    }
}
