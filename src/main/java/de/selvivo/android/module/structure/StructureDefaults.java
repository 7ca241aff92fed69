/*
 * Declares an empty final class with no fields or methods.
 */
package de.selvivo.android.module.structure;

public final class StructureDefaults {
}
