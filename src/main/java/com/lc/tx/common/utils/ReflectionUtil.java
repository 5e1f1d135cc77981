/*
 * Finds the public methods of classes in the given packages that carry a type-level annotation,
 * and returns the merged result annotation of each such method that also has the marker
 * annotation.
 */
package com.lc.tx.common.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.reflections.Reflections;
import org.springframework.core.annotation.AnnotatedElementUtils;

public class ReflectionUtil {

	public static <T extends Annotation> List<T> getTxMethod(final Class<? extends Annotation> typeAnnotation,
			final Class<? extends Annotation> txAnnotation, final Class<T> resultAnnotation, final String... packages) {
		List<T> result = new ArrayList<>();
		// The cast to Object[] passes the package names as Reflections' varargs array itself, so
		// each name becomes a separate prefix.
		for (Class<?> type : new Reflections((Object[]) packages).getTypesAnnotatedWith(typeAnnotation)) {
			// getMethods includes inherited public methods, so a method inherited by several
			// scanned types is collected once for each type.
			for (Method method : type.getMethods()) {
				// Merged lookup also finds meta-annotated forms, so a @PostMapping method yields a
				// RequestMapping.
				T annotation = AnnotatedElementUtils.findMergedAnnotation(method, resultAnnotation);
				// Both annotations are required; a method missing either one is skipped.
				if (method.isAnnotationPresent(txAnnotation) && Objects.nonNull(annotation)) {
					result.add(annotation);
				}
			}
		}
		return result;
	}
}
