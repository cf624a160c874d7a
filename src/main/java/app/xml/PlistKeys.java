/*
 * String constants naming the element tags of an XML property list, such as dict, key, array and
 * the value types, plus a single-character separator string.
 */
package app.xml;

public class PlistKeys {


    public static final String SEPARATOR = "|";

    public static final String TAG_PLIST = "plist";
    public static final String TAG_DICT = "dict";
    public static final String TAG_ARRAY = "array";
    public static final String TAG_KEY = "key";
    public static final String TAG_INTEGER = "integer";
    public static final String TAG_STRING = "string";
    public static final String TAG_REAL = "real";
    public static final String TAG_DATE = "date";
    public static final String TAG_TRUE = "true";
    public static final String TAG_FALSE = "false";
    public static final String TAG_DATA = "data";


}
