/*
 * An empty final class with no fields or methods.
 */
package de.selvivo.android.config.sync;

public final class SyncConstants {
}
