/*
 * Shows the question of the day in a web view. Creating the activity records that the signed-in
 * user answered today's question, then hosts a QbankWebViewFragment that receives the launching
 * intent's extras. IntentFactory builds the launch intents, either with a curriculum item and URL
 * type or with a direct URL, and the companion exposes the first form to Java callers.
 */
package de.selvivo.android.module.qbank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.dao.model.qbank.QbankItem
import de.selvivo.android.hew.R
import de.selvivo.android.model.User
import de.selvivo.android.module.qbank.model.QbankUrlType
import de.selvivo.android.module.qbank.qbankwebview.QbankWebViewFragment
import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.android.ext.android.inject
import app.core2.AppPreferences
import app.util.getCurrentDateString

class QOTDWebviewActivity : RequestedOrientationActivity() {
    object IntentFactory {
        fun createIntent(context: Context, qbankCurriculumInfo: QbankItem?, qbankUrlType: QbankUrlType): Intent {
            return Intent(context, QOTDWebviewActivity::class.java).putExtra("extra_qbank", qbankCurriculumInfo).putExtra("extra_qbank_type_url", qbankUrlType)
        }
        fun createUrlIntent(context: Context, url: String): Intent {
            return Intent(context, QOTDWebviewActivity::class.java).putExtra("extra_qotd_url", url)
        }
    }
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_qotd_webview)
        // A signed-in user is required; without one, onCreate throws.
        val currentUser: User = SelvivoApplication.instance.getCurrentUser()
            ?: throw NullPointerException()
        // The answer is marked when the screen opens, before any page has loaded.
        repository.markQotdAnswered(currentUser.uId, getCurrentDateString())
        val fragment = QbankWebViewFragment()
        fragment.arguments = intent.extras
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.replace(R.id.container, fragment, null)
        // commitAllowingStateLoss lets the commit go through even after the state has been saved,
        // at the cost of losing it on a later restore.
        beginTransaction.commitAllowingStateLoss()
        onBackPressedDispatcher.addCallback(QbankBackCallback(true))
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            finish()
            return false
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Injected lazily, so it resolves on first use in onCreate even though it is declared later.
     */
    private val repository: AppPreferences by inject()

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun createIntent(context: Context, qbankCurriculumInfo: QbankItem?, qbankUrlType: QbankUrlType): Intent =
            IntentFactory.createIntent(context, qbankCurriculumInfo, qbankUrlType)
    }
}
