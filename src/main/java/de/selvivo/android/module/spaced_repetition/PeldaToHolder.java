/*
 * Empty final class that declares no fields, constructors or methods.
 */
package de.selvivo.android.module.spaced_repetition;

public final class PeldaToHolder {}
