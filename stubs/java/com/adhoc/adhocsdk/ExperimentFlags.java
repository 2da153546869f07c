package com.adhoc.adhocsdk;

/**
 * Stand-in for the AdHoc SDK's experiment flags: with no experiment server, each read answers
 * the caller's default.
 */
public final class ExperimentFlags {

    public int getIntegerFlag(String name, int defaultValue) {
        return defaultValue;
    }
}
