/*
 * Mutable holder whose fields the SignInOptions constructor reads directly. The copy constructor
 * takes the flag and session id from existing options. The no-arg constructor leaves the flag
 * null, so a flag value must be set before building.
 */
package app.signin;

/** Builder for {@link SignInOptions} instances. */
@Deprecated
public final class SignInOptionsBuilder {
    protected Boolean forceSaveDialog;
    protected String logSessionId;
    public SignInOptionsBuilder(SignInOptions signInOptions) {
        this.forceSaveDialog = Boolean.FALSE;
        // Reading DEFAULT makes sure SignInOptions is initialized.
        SignInOptions defaultOptions = SignInOptions.DEFAULT;
        this.forceSaveDialog = Boolean.valueOf(SignInOptions.isForceSaveDialog(signInOptions));
        this.logSessionId = SignInOptions.getLogSessionId(signInOptions);
    }

    public final void setLogSessionId(String str) { this.logSessionId = str; }

    public SignInOptionsBuilder() {}
}
