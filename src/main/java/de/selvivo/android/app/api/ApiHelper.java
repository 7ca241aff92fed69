/*
 * A final class with no members, declaring nothing beyond its name.
 */
package de.selvivo.android.app.api;

public final class ApiHelper {
}
