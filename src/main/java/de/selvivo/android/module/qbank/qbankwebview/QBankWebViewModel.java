/*
 * Extends VerifyEmailViewModel and passes userRepository8 up to it. It also keeps the given
 * AppPreferences and repository in its own final fields, but exposes only the preferences, through
 * getQbank.
 */
package de.selvivo.android.module.qbank.qbankwebview;

import app.core2.AppPreferences;
import de.selvivo.android.app.core.repository.user.UserRepository;
import de.selvivo.android.module.authentication.verifyemail.VerifyEmailViewModel;

public final class QBankWebViewModel extends VerifyEmailViewModel {

    private final AppPreferences qbank;
    private final UserRepository userRepository8;

    public QBankWebViewModel(AppPreferences qbank,
                      UserRepository userRepository8) {
        super(userRepository8);

        this.qbank = qbank;
        this.userRepository8 = userRepository8;

    }

    public final AppPreferences getQbank() {
        return qbank;
    }
}
