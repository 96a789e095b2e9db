/*
 * Checks that each ${...} placeholder takes its value in order as literal text, so backslashes and
 * $1 survive.
 */
package com.ralrerix.selenium.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParameterUtilsTest {

	@Test
	public void valuesAreFilledInLiterally() {
		assertEquals("//a[text()='Shared Reports\\Sales' and @title='$1']",
				ParameterUtils.parseParameter("//a[text()='${folder}' and @title='${title}']", "Shared Reports\\Sales", "$1"));
	}
}
