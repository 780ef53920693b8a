/*
 * Tests ValidationErrorsUtils lookups over IValidationObjectError lists, by validation class or by
 * name, and the grouping of Spring ObjectErrors by the object they wrap.
 */
package com.lc.ibps.base.framework.validation;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.validation.ObjectError;

class ValidationErrorsUtilsTest {
    /**
     * Subclass with its own name "strict", showing that class matching includes subclasses while
     * name matching is exact.
     */
    static class StrictValidation extends UniquePropertyValidation {
        StrictValidation() {
            super("strict");
        }
    }

    private final ObjectError uniqueA = new UniquePropertyValidation("unique").createUniquePropertyMultipleError("a");
    private final ObjectError strictB = new StrictValidation().createUniquePropertyMultipleError("b");
    /**
     * The casts hold because both fixtures are UniquePropertyError instances at runtime.
     */
    private final List<IValidationObjectError<?>> errors = Arrays.asList((IValidationObjectError<?>) uniqueA, (IValidationObjectError<?>) strictB);

    @Test
    void findsErrorsByValidationTypeAndName() {
        // UniquePropertyValidation.class matches both errors, since StrictValidation extends it;
        // StrictValidation.class matches only strictB.
        assertEquals(Arrays.asList(uniqueA, strictB), ValidationErrorsUtils.findErrorsByValidation(errors, UniquePropertyValidation.class));
        assertEquals(Collections.singletonList(strictB), ValidationErrorsUtils.findErrorsByValidation(errors, StrictValidation.class));
        // Name lookup compares with getName exactly; an unknown name gives an empty list, and
        // isCauseByValidation then returns false.
        assertEquals(Collections.singletonList(uniqueA), ValidationErrorsUtils.findErrorsByValidation(errors, "unique"));
        assertTrue(ValidationErrorsUtils.findErrorsByValidation(errors, "other").isEmpty());

        assertTrue(ValidationErrorsUtils.isCauseByValidation(errors, StrictValidation.class));
        assertTrue(ValidationErrorsUtils.isCauseByValidation(errors, "strict"));
        assertFalse(ValidationErrorsUtils.isCauseByValidation(Collections.singletonList((IValidationObjectError<?>) uniqueA), StrictValidation.class));
        assertFalse(ValidationErrorsUtils.isCauseByValidation(errors, "other"));
    }

    @Test
    void groupsByErrorObject() {
        ObjectError aEmpty = new ObjectError("item", "a empty");
        aEmpty.wrap("a");
        // The error with no wrapped object is left out, so only keys "a" and "b" appear.
        Map<Object, List<ObjectError>> groups = ValidationErrorsUtils.groupByErrorObject(Arrays.asList(uniqueA, strictB, aEmpty, new ObjectError("item", "no object")));

        // Each group keeps its errors in input order.
        assertEquals(Arrays.asList(uniqueA, aEmpty), groups.get("a"));
        assertEquals(Collections.singletonList(strictB), groups.get("b"));
        assertEquals(2, groups.size());
    }

    /**
     * A blank or empty name and a null class are refused with IllegalArgumentException, by both
     * lookup methods.
     */
    @Test
    void refusesBlankNameAndNullType() {
        assertThrows(IllegalArgumentException.class, () -> ValidationErrorsUtils.findErrorsByValidation(errors, " "));
        assertThrows(IllegalArgumentException.class, () -> ValidationErrorsUtils.findErrorsByValidation(errors, (Class<? extends Validation>) null));
        assertThrows(IllegalArgumentException.class, () -> ValidationErrorsUtils.isCauseByValidation(errors, ""));
        assertThrows(IllegalArgumentException.class, () -> ValidationErrorsUtils.isCauseByValidation(errors, (Class<? extends Validation>) null));
    }
}
