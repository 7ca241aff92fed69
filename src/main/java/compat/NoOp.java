/*
 * Holds one static method whose body is empty, so calling it has no effect.
 */
package compat;

public final class NoOp {
    public static void doNothing() {
    }
}
