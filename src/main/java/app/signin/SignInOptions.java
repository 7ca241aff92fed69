/*
 * Holds a force-save-dialog flag and a log session id, both copied from a SignInOptionsBuilder at
 * construction. toBundle writes them under fixed keys into the bundle that TaggedCallback.bundleOf
 * creates for consumer_package. equals and hashCode cover both fields plus a constant null slot,
 * so instances with the same flag and id compare equal and hash alike.
 */
package app.signin;

import app.core.TaggedCallback;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;

import common.ObjectUtils;

/** Immutable options for the client built by {@link SignInClientBuilder}. */
@Deprecated
public final class SignInOptions implements Api.c_2 {
    /**
     * Flag false and log session id null.
     */
    public static final SignInOptions DEFAULT;
    private final boolean forceSaveDialog;
    private final String logSessionId;

    static {
        SignInOptionsBuilder signInOptionsBuilder = new SignInOptionsBuilder();
        // The flag must be set, because the constructor unboxes it and a builder from the no-arg
        // constructor still holds null.
        signInOptionsBuilder.forceSaveDialog = Boolean.FALSE;
        DEFAULT = new SignInOptions(signInOptionsBuilder);
    }

    public SignInOptions(SignInOptionsBuilder signInOptionsBuilder) {
        // Unboxing throws NullPointerException if the builder's flag is null. logSessionId may
        // stay null, and toBundle then stores a null string.
        this.forceSaveDialog = signInOptionsBuilder.forceSaveDialog;
        this.logSessionId = signInOptionsBuilder.logSessionId;
    }

    /**
     * Static accessors for SignInOptionsBuilder's copy constructor.
     */
    static String getLogSessionId(SignInOptions signInOptions) {
        return signInOptions.logSessionId;
    }

    static boolean isForceSaveDialog(SignInOptions signInOptions) {
        return signInOptions.forceSaveDialog;
    }

    public final Bundle toBundle() {
        Bundle bundle = TaggedCallback.bundleOf("consumer_package", null);
        bundle.putBoolean("force_save_dialog", this.forceSaveDialog);
        bundle.putString("log_session_id", this.logSessionId);
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SignInOptions)) {
            return false;
        }
        SignInOptions signInOptions = (SignInOptions) obj;
        return ObjectUtils.equal(null, null) &&
                this.forceSaveDialog == signInOptions.forceSaveDialog &&
                ObjectUtils.equal(this.logSessionId, signInOptions.logSessionId);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.forceSaveDialog), this.logSessionId});
    }
}
