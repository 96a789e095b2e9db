/*
 * Method marker kept at runtime for reflection; WebActionRunner registers only methods marked with
 * Action, not this one.
 */
package com.ralrerix.selenium.action;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SeleniumExtensionCmd {}
