/*
 * Marker interface that adds no members to Runnable.
 */
package com.test;

public interface RunnableTask extends Runnable {

}
