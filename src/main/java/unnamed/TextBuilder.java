/*
 * Static helpers that each return a new StringBuilder starting with the given text; all six
 * builder methods behave alike. There is also a plain two-string join.
 */
package unnamed;

/** String building shorthands: each builder starts with the given text. */
public class TextBuilder {

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder start(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder begin(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    /**
     * Java concatenation turns null into "null", so concat("a", null) gives "anull".
     */
    public static String concat(String a, String b) {
        return a + b;
    }
}
