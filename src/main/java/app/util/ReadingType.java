/*
 * Two reading modes. allModes builds a new array on each call.
 */
package app.util;

public enum ReadingType {
    Default, Prayer;

    public static ReadingType[] allModes() {
        return new ReadingType[]{Default, Prayer};
    }
}
