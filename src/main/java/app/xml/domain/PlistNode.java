/*
 * Immutable holder for the root object of a parsed plist. Callers cast the value to the type they
 * expect.
 */
package app.xml.domain;

/**
 * A parsed plist document.
 */
public class PlistNode {
    private final Object value;

    public PlistNode(Object value) {
        this.value = value;
    }

    /**
     * The root object of the document (a Dict for the app's data files).
     */
    public Object getValue() {
        return value;
    }
}
