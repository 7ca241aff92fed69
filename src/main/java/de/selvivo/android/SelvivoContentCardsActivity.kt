/*
 * Shows Braze content cards in a fragment and handles what the user does with them. An action
 * listener set on the shared BrazeContentCardsManager asks for a refresh when a dismissal leaves
 * no cards. It also turns clicks on learning URLs into a result for the calling activity. The
 * fragment's update handler keeps only real content cards and orders them with CardComparator. The
 * listener is set before the fragment is added, so it is in place for the first click.
 */
package de.selvivo.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.view.MenuItem
import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.Card
import com.braze.ui.actions.IAction
import com.braze.ui.contentcards.ContentCardsFragment
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler
import com.braze.ui.contentcards.listeners.IContentCardsActionListener
import com.braze.ui.contentcards.managers.BrazeContentCardsManager
import de.selvivo.android.hew.R
import de.selvivo.android.module.home.LearningUrlMatcher
import de.selvivo.android.ui.RequestedOrientationActivity

class SelvivoContentCardsActivity : RequestedOrientationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selvivo_content_cards)

        val toolbar = supportActionBar

        if (toolbar != null) {
            toolbar.setDisplayHomeAsUpEnabled(true)
        }

        supportActionBar?.setTitle(getString(R.string.accessibility_notifications_label))

        // The listener is assigned on the shared manager instance and refers to this activity, so
        // it stays in place for any content cards view until it is replaced.
        BrazeContentCardsManager.instance.contentCardsActionListener = object :
                IContentCardsActionListener {
            override fun onContentCardDismissed(context: Context, card: Card) {
                super.onContentCardDismissed(context, card)
                val brazeInstance = Braze.getInstance(this@SelvivoContentCardsActivity)

                // Control cards are left out, so a cache that holds only control cards still
                // counts as empty, and a null cache skips the refresh.
                val filteredContentCards = brazeInstance.getCachedContentCards()?.filter {
                    !it.isControl && it.isContentCard
                }
                // Refresh if no cards available
                if (filteredContentCards?.isEmpty() == true) {
                    brazeInstance.requestContentCardsRefresh()
                }
            }

            override fun onContentCardClicked(
                context: Context,
                card: Card,
                action: IAction?
            ): Boolean {
                // Supported links are handed back to the caller instead of being opened here.
                if (!TextUtils.isEmpty(card.url)
                    && LearningUrlMatcher.isLearningUrl(card.url)) {
                    // The caller reads the URL from the "deeplink" extra. Returning true marks the
                    // click as handled, so Braze runs no action of its own.
                    setResult(RESULT_OK, Intent().putExtra("deeplink", card.url))
                    finish()
                    return true
                }
                // Other cards, including those without a URL, fall back to the default Braze
                // handling.
                return super.onContentCardClicked(context, card, action)
            }
        }
        // Show only real content cards, sorted with CardComparator.
        val fragment = ContentCardsFragment()
        fragment.setContentCardUpdateHandler(object : IContentCardsUpdateHandler {
            override fun handleCardUpdate(event: ContentCardsUpdatedEvent): List<Card> {
                // Example: with an older pinned card A, a newer unpinned card B and an older
                // unpinned card C, the list becomes A, B, C.
                return event.allCards.filter {
                    !it.isControl && it.isContentCard
                }.sortedWith(CardComparator())
            }

            // The handler must be Parcelable but writes nothing, so no state is saved with it.
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }
        })
        // replace puts a new fragment into container each time onCreate runs, including after the
        // activity is recreated.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment, null)
                .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow is handled like the back button, and the item is still passed to super
        // afterward.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
