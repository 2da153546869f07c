package com.test;

/**
 * Marks a class that writes the SDK's log lines (LogUtils); it declares no methods of its own.
 */
public interface LogSink {
}
