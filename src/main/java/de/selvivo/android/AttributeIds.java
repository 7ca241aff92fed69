/*
 * Exposes a fixed one-element int array that the static initializer builds once.
 */
package de.selvivo.android;

public final class AttributeIds
{
    public static final int[] attributeIds;
    
    static {
        attributeIds = new int[] { 2130968851 };
    }
}
