package de.selvivo.android;

/**
 * The build's constants that the code reads (the Android Gradle build generates this class).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
