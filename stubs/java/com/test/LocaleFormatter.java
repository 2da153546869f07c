/*
 * Stand-in for part of the Nuance speech SDK (session configuration), which no registry serves.
 */
package com.test;

import java.util.Locale;
import java.util.MissingResourceException;

/** Locale tags in the form the service uses, e.g. "eng-USA". */
public final class LocaleFormatter {
    /** Null when the locale has no three-letter language or country. */
    public static String toTag(Locale locale) {
        try {
            String language = locale.getISO3Language();
            String country = locale.getISO3Country();
            if (language.length() == 0 || country.length() == 0) {
                return null;
            }
            return language + "-" + country;
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
