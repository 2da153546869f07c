/*
 * Empty class declaring no fields or methods.
 */
package com.test;

public class SourceSwitchMap {
}
