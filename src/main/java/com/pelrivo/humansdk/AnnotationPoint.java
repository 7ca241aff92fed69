/*
 * Holds one annotation's canvas coordinates as a two-element array, x then y.
 */
package com.pelrivo.humansdk;

public final class AnnotationPoint {
    public double[] coordinates;
}
