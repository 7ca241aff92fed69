// Stand-in for the Adjust SDK's com.adjust.sdk.LogLevel (not served): the level the app sets.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
