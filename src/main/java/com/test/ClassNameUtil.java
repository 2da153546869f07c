package com.test;

/**
 * Class-name helpers.
 */
public final class ClassNameUtil {

    /** The class name without package and outer classes, e.g. "Inner" for a.b.Outer$Inner. */
    public static String getShortName(Class<?> clazz) {
        String name = clazz.getName();
        // With neither separator cut is -1 and the whole name is kept; Outer$1 gives "1".
        int cut = Math.max(name.lastIndexOf('.'), name.lastIndexOf('$'));
        return name.substring(cut + 1);
    }
}
