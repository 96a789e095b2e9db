/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ralrerix.selenium.action.mstrweb.di.vi;

public class DIInVIAction {

}
