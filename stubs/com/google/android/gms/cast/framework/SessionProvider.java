// Stand-in for the Cast framework's com.google.android.gms.cast.framework.SessionProvider
// (play-services-cast-framework; not served): a provider of sessions of another kind than Cast's.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
