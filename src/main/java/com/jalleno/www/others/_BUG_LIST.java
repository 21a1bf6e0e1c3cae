/*
 * Declares an empty class with no fields or methods.
 */
package com.jalleno.www.others;

public class _BUG_LIST {

}
