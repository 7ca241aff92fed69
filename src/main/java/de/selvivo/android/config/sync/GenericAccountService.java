/*
 * Android service that exposes a minimal account authenticator to the system and builds sync
 * accounts. onCreate builds the authenticator and onBind returns its binder, so binding relies on
 * the framework calling onCreate first. The authenticator supports no real operations: adding
 * accounts and confirming credentials return null, and every other request throws
 * UnsupportedOperationException.
 */
package de.selvivo.android.config.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class GenericAccountService extends Service {
    private GenericAccountAuthenticator authenticator;

    /**
     * Inner, non-static class, so each instance belongs to an enclosing service; it takes the
     * context the base authenticator needs.
     */
    public final class GenericAccountAuthenticator extends AbstractAccountAuthenticator {
        @Override
        public final Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse, String accountType, String authTokenType, String[] requiredFeatures, Bundle bundle) {
            return null;
        }

        @Override
        public final Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, Bundle bundle) {
            return null;
        }

        @Override
        public final Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String str) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final Bundle getAuthToken(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String str, Bundle bundle) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final String getAuthTokenLabel(String str) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String[] strArr) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String str, Bundle bundle) {
            throw new UnsupportedOperationException();
        }

        public GenericAccountAuthenticator(Context context) {
            super(context);
        }
    }

    /**
     * A null or empty name falls back to a fixed default, so the account name is never empty:
     * createAccount("") and createAccount(null) yield the same default. The type is one fixed
     * string shared by every account built here.
     */
    public static Account createAccount(String str) {
        if (str == null || str.isEmpty()) {
            str = "Coursebook";
        }
        Log.d("GenericAccountService", "Create sync account for :".concat(str));
        return new Account(str, "de.selvivo.android.hew.provider");
    }

    @Override // android.app.Service
    public final void onCreate() {
        Log.d("GenericAccountService", "Service created");
        // Built once per service instance; onBind hands this same instance's binder to every
        // client.
        this.authenticator = new GenericAccountAuthenticator(this);
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        return this.authenticator.getIBinder();
    }

    @Override // android.app.Service
    public final void onDestroy() {
        Log.d("GenericAccountService", "Service destroyed");
    }
}
