/*
 * Shows a settings screen with one switch that turns quizzes on or off for the signed-in user,
 * stored per user id in AppPreferences. The switch starts from the stored value and shows
 * unchecked when there is no session. Each toggle looks up the session again at that moment, and a
 * toggle with no session is not saved. The toolbar's home button goes through the back dispatcher.
 */
package de.selvivo.android.app.presentation.videolecture

import android.os.Bundle
import android.view.MenuItem
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.ui.RequestedOrientationActivity
import util.limitWidthOnTablet
import org.koin.android.ext.android.inject
import app.core2.AppPreferences
import app.ui.binding.QuizSettingsBinding

class QuizSettingsActivity : RequestedOrientationActivity() {
    private lateinit var binding: QuizSettingsBinding

    private val userRepository: UserRepository by inject()

    private val settingsRepository: AppPreferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = QuizSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        // Read once here, only to set the switch's starting state.
        val userId = userRepository.session?.uId
        binding.popupSwitch.apply {
            // Short-circuits so getQuizOnFor is called only when a user id exists.
            isChecked = userId != null && settingsRepository.getQuizOnFor(userId)
            // isChecked is assigned before this listener is attached, so the starting state is not
            // written back to preferences.
            setOnCheckedChangeListener { _, checked ->
                userRepository.session?.uId?.let { settingsRepository.setQuizOnFor(it, checked) }
            }
        }
        binding.content.limitWidthOnTablet()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After handling back, the call still falls through to super, which picks the value
            // returned.
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
