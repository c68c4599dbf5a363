/*
 * Declares an empty public class with no fields or methods.
 */
package com.ry.nicenite.utils;

public class Placeholder {
}
