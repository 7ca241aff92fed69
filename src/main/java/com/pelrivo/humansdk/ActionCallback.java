/*
 * Interface for two argument-less notifications, onFinished and onReset.
 */
package com.pelrivo.humansdk;

public interface ActionCallback {
    public abstract void onFinished();

    public abstract void onReset();
}
