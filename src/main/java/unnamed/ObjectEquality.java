/*
 * Null-safe equality test. The same reference, including two nulls, is equal. A null first
 * argument is unequal; otherwise first.equals(second) decides.
 */
package unnamed;

public final class ObjectEquality {
    public static boolean areEqual(Object first, Object second) {
        boolean result = false;
        if (first != second) {
            if (first == null) {
                return result;
            }

            if (!first.equals(second)) {
                return result;
            }
        }

        result = true;
        return result;
    }
}
