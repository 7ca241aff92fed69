/*
 * Stand-in for the Facebook and Google sign-in services (their log-in dialogs and servers), which can't be had
 * here. It hands back what the service hands the app after the user signed in: the access token of the account
 * that the setting `signin.account` names (a system property: `-Dsignin.account=<token>` on a run, or a test's own
 * call). With no account named the user cancelled the sign-in, as a user would, and nothing comes back.
 */
package signin

object SocialSignIn {

    /**
     * The token of the named account, or null: the sign-in was cancelled. One setting serves both providers
     * ("facebook" or "google"); the API server knows which provider's account a token is.
     */
    @Suppress("UNUSED_PARAMETER")
    fun signIn(provider: String): String? = System.getProperty("signin.account")?.takeIf { it.isNotEmpty() }
}
