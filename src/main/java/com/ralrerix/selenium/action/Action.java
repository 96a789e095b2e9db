/*
 * Runtime-retained, documented method marker; WebActionRunner registers the public instance
 * methods of WebActions subclasses that carry it as runnable actions.
 */
package com.ralrerix.selenium.action;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Action {}
