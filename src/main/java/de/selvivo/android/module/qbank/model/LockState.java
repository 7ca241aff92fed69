/*
 * Gson model with two flags read from isLocked and isMaximized. Each flag is false when its key is
 * missing.
 */
package de.selvivo.android.module.qbank.model;

import com.google.gson.annotations.SerializedName;

public final class LockState {

    @SerializedName("isLocked")
    private boolean locked;

    public final boolean isLocked() {
        return this.locked;
    }

    @SerializedName("isMaximized")
    private boolean maximized;

    public final boolean isMaximized() {
        return this.maximized;
    }
}
