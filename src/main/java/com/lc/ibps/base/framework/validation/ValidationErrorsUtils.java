/*
 * Static helpers over Spring ObjectErrors whose source data object was wrapped into the error
 * during validation. errorObjectOf recovers that object, or null, and drives extraction,
 * per-object lookup, grouping and valid-object filtering. Two predicates match an error's
 * Validation by name or by type for the find and isCauseByValidation methods. Given a null or
 * empty error list, the lookups return an empty result or false.
 */
package com.lc.ibps.base.framework.validation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.ListUtils;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.ObjectError;

public class ValidationErrorsUtils {
    /**
     * An error with a null Validation never matches. Names are compared with equals, so case and
     * spacing must agree exactly.
     */
    private static final BiPredicate<IValidationObjectError<?>, String> matchByValidationName = (error, validationName) -> {
        Validation validation = error.getValidation();
        return validation != null && validationName.equals(validation.getName());
    };

    /**
     * isAssignableFrom lets subclasses and implementations of the requested type match as well.
     */
    private static final BiPredicate<IValidationObjectError<?>, Class<? extends Validation>> matchByValidationType = (error, validationType) -> {
        Validation validation = error.getValidation();
        return validation != null && validationType.isAssignableFrom(validation.getClass());
    };

    // 错误对象为校验时包装（ObjectError.wrap）进错误的数据对象
    private static final Function<ObjectError, Object> errorObjectOf = error -> error.contains(Object.class) ? error.unwrap(Object.class) : null;

    /**
     * 过滤未出错误的对象。
     *
     * @param objects      所有对象
     * @param errorObjects 错误对象
     * @return 未出错误的对象
     */
    public static List<Object> filterValidObjects(List<Object> objects, List<Object> errorObjects) {
        // ListUtils.subtract builds a new list in the original order and removes one occurrence
        // per error object, compared by equals: objects [a, b, a] with errors [a] give [b, a].
        if (CollectionUtils.isEmpty(objects)) {
            return Collections.emptyList();
        }

        return ListUtils.subtract(objects, errorObjects);
    }

    /**
     * 查询校验错误。
     *
     * @param objectErrors   所有对象错误
     * @param validationType 校验类型
     */
    public static List<ObjectError> findErrorsByValidation(List<IValidationObjectError<?>> objectErrors, Class<? extends Validation> validationType) {
        if (CollectionUtils.isEmpty(objectErrors)) {
            return Collections.emptyList();
        }

        // Checked only after the empty-list return, so a null type raises nothing when there are
        // no errors. The same order holds in the other find and isCauseByValidation methods.
        Assert.notNull(validationType, "parameter 'validationType' is required");

        // Matching elements are cast to ObjectError, so they must also be ObjectErrors or the cast
        // throws ClassCastException.
        return objectErrors.stream().filter(e -> matchByValidationType.test(e, validationType)).map(e -> (ObjectError) e).collect(Collectors.toList());
    }

    /**
     * 查询校验错误。
     *
     * @param objectErrors   所有对象错误
     * @param validationName 校验名称
     */
    public static List<ObjectError> findErrorsByValidation(List<IValidationObjectError<?>> objectErrors, String validationName) {
        if (CollectionUtils.isEmpty(objectErrors)) {
            return Collections.emptyList();
        }

        // hasText also rejects empty and whitespace-only names.
        Assert.hasText(validationName, "parameter 'validationName' is required");

        return objectErrors.stream().filter(e -> matchByValidationName.test(e, validationName)).map(e -> (ObjectError) e).collect(Collectors.toList());
    }

    /**
     * 获取错误对象。
     *
     * @param objectErrors 所有对象错误
     */
    public static List<Object> getErrorObjects(List<ObjectError> objectErrors) {
        if (CollectionUtils.isEmpty(objectErrors)) {
            return Collections.emptyList();
        }

        // Errors without a wrapped object are skipped. The LinkedHashSet, sized to the error count
        // with load factor 1, drops repeats by equals and keeps first-seen order: errors wrapping
        // x, y, x give [x, y].
        return new ArrayList<>(objectErrors.stream()
                .map(errorObjectOf)
                .filter(o -> o != null)
                .collect(Collectors.toCollection(() -> new LinkedHashSet<>(objectErrors.size(), 1))));
    }

    /**
     * 获取指定错误对象的所有错误。
     *
     * @param objectErrors 所有对象错误
     * @param errorObject  错误对象
     */
    public static List<ObjectError> getErrors(List<ObjectError> objectErrors, Object errorObject) {
        // Unlike the other lookups, the argument check comes first, so a null object fails even
        // against an empty error list.
        Assert.notNull(errorObject, "parameter 'errorObject' is required");

        if (CollectionUtils.isEmpty(objectErrors)) {
            return Collections.emptyList();
        }

        return objectErrors.stream().filter(e -> Objects.equals(errorObjectOf.apply(e), errorObject)).collect(Collectors.toList());
    }

    /**
     * 根据错误对象分组。
     *
     * @param objectErrors 所有对象错误
     */
    public static Map<Object, List<ObjectError>> groupByErrorObject(List<ObjectError> objectErrors) {
        if (CollectionUtils.isEmpty(objectErrors)) {
            return Collections.emptyMap();
        }

        // The null filter is needed because groupingBy rejects null keys. The map promises no key
        // order, and each list keeps its errors in their original order.
        return objectErrors.stream().filter(e -> errorObjectOf.apply(e) != null).collect(Collectors.groupingBy(errorObjectOf));
    }

    /**
     * 根据校验类型，判断是否引起校验错误。
     *
     * @param objectErrors   所有对象错误
     * @param validationType 校验类型
     */
    public static boolean isCauseByValidation(List<IValidationObjectError<?>> objectErrors, Class<? extends Validation> validationType) {
        if (CollectionUtils.isEmpty(objectErrors)) {
            return false;
        }

        Assert.notNull(validationType, "parameter 'validationType' is required");

        // anyMatch stops at the first error whose Validation matches.
        return objectErrors.stream().anyMatch(e -> matchByValidationType.test(e, validationType));
    }

    /**
     * 根据校验名称，判断是否引起校验错误。
     *
     * @param objectErrors   所有对象错误
     * @param validationName 校验名称
     */
    public static boolean isCauseByValidation(List<IValidationObjectError<?>> objectErrors, String validationName) {
        if (CollectionUtils.isEmpty(objectErrors)) {
            return false;
        }

        Assert.hasText(validationName, "parameter 'validationName' is required");

        return objectErrors.stream().anyMatch(e -> matchByValidationName.test(e, validationName));
    }

}
