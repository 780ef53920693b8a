/*
 * Tests how ValidationErrors collects, merges, prints and queries ObjectErrors by the object each
 * error wraps, and that the shared NO_ERROR instance ignores every change. The fixtures are two
 * unique-property errors on "a" and "b" and a plain Spring error that also wraps "a".
 */
package com.lc.ibps.base.framework.validation;

import static org.junit.jupiter.api.Assertions.*;

import com.lc.ibps.base.framework.table.model.Column;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.validation.ObjectError;

class ValidationErrorsTest {
    private final UniquePropertyValidation unique = new UniquePropertyValidation("unique");
    private final ObjectError aRepeated = unique.createUniquePropertyMultipleError("a");
    private final ObjectError bConcurrent = unique.createUniquePropertyConcurrentError("b", Collections.singletonList(new Column()));
    private final ObjectError aEmpty = new ObjectError("item", "a empty");

    {
        aEmpty.wrap("a");
    }

    @Test
    void collectsErrorsAndJoinsTheirMessages() {
        ValidationErrors errors = new ValidationErrors();
        assertFalse(errors.hasError());
        // An empty collection prints "NO ERROR".
        assertEquals("NO ERROR", errors.toString());

        errors.addError(aRepeated);
        errors.addErrors(Collections.singletonList(bConcurrent));
        ValidationErrors other = new ValidationErrors();
        other.addError(aEmpty);
        // merge appends the other collection's errors after the existing ones.
        errors.merge(other);

        assertTrue(errors.hasError());
        assertEquals(Arrays.asList(aRepeated, bConcurrent, aEmpty), errors.getErrors());
        String separator = System.getProperty("line.separator");
        // Messages are joined by a comma plus the platform line separator, with nothing after the
        // last one.
        assertEquals("a repeated," + separator + "1 properties taken concurrently," + separator + "a empty", errors.toString());
    }

    /**
     * Error objects are listed once each, in first-seen order. getErrors keeps every error for one
     * object, and filterValidObjects keeps only inputs that have no error. getValidationErrors
     * keeps only IValidationObjectError instances, so aEmpty drops out.
     */
    @Test
    void answersByErrorObject() {
        ValidationErrors errors = new ValidationErrors();
        errors.addErrors(Arrays.asList(aRepeated, bConcurrent, aEmpty));

        assertEquals(Arrays.asList("a", "b"), errors.getErrorObjects());
        assertEquals(Arrays.asList(aRepeated, aEmpty), errors.getErrors("a"));
        assertEquals(Collections.singletonList("c"), errors.filterValidObjects(Arrays.asList("a", "b", "c")));
        assertEquals(Arrays.asList(aRepeated, bConcurrent), errors.getValidationErrors());
    }

    /**
     * A null error and a null error object are both refused with IllegalArgumentException.
     */
    @Test
    void refusesNullErrorAndErrorObject() {
        ValidationErrors errors = new ValidationErrors();
        assertThrows(IllegalArgumentException.class, () -> errors.addError(null));
        assertThrows(IllegalArgumentException.class, () -> errors.getErrors(null));
    }

    /**
     * Every mutator is tried on NO_ERROR, yet it stays empty and prints "NO ERROR". Merging it
     * into a new collection then adds nothing.
     */
    @Test
    void noErrorStaysWithoutErrors() {
        List<ObjectError> added = Arrays.asList(aRepeated, aEmpty);
        ValidationErrors other = new ValidationErrors();
        other.addErrors(added);
        ValidationErrors.NO_ERROR.addError(bConcurrent);
        ValidationErrors.NO_ERROR.addErrors(added);
        ValidationErrors.NO_ERROR.setErrors(added);
        ValidationErrors.NO_ERROR.merge(other);

        ValidationErrors merged = new ValidationErrors();
        merged.merge(ValidationErrors.NO_ERROR);
        assertFalse(merged.hasError());
        assertFalse(ValidationErrors.NO_ERROR.hasError());
        assertTrue(ValidationErrors.NO_ERROR.getErrors().isEmpty());
        assertEquals("NO ERROR", ValidationErrors.NO_ERROR.toString());
    }
}
