/*
 * Runtime method annotation marking a remote call as part of an Mtx transaction. destination and
 * target must be given, and pattern defaults to P2P.
 */
package com.lc.tx.mtx.annotation;

import com.lc.tx.mtx.MtxPattern;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retention must be RUNTIME, otherwise reflection could not see the annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Mtx {

	String destination();

	MtxPattern pattern() default MtxPattern.P2P;

	Class<?> target();
}
