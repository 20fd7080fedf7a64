/*
 * Forwards isEmpty to the tools library's EmptyUtils, so callers stay on this package.
 */
package com.youdao.keuirepos.util;

/** The component library's name for the tools library's check. */
public class EmptyUtils {
    /** Null, an empty char sequence, collection, map or array. */
    public static boolean isEmpty(Object obj) {
        return com.youdao.tools.EmptyUtils.isEmpty(obj);
    }
}
