/*
 * Null-or-empty checks shared by strings, collections and maps, such as contact names, file paths
 * and lists.
 */
package com.calmeren.call.recorder.utils;

import java.util.Collection;
import java.util.Map;

public class EmptyUtils {

    /**
     * True for null, an empty string and an empty collection or map.
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        // A string of spaces has a nonzero length, so it does not count as empty.
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map) object).isEmpty();
        }
        // Any other type, arrays and numbers included, counts as not empty.
        return false;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }
}
