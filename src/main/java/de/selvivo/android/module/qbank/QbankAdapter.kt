/*
 * Lists previous question bank tests. Each row shows the title, the id with a reformatted date,
 * the score, and an options icon when the test's links offer a button. Tapping the icon opens a
 * popup menu on tablets or a QbankButtonsBottomSheet on phones; both feed the chosen item id into
 * handleLinkClick. Without a trial or subscription, handleLinkClick opens the billing screen
 * through the injected mediator. Otherwise it opens the matching link in QOTDWebviewActivity. The
 * preferences and mediator are injected lazily by Koin.
 */
package de.selvivo.android.module.qbank

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.QbankItemBinding
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.app.presentation.videolecture.NavigationClickListener
import de.selvivo.android.dao.model.qbank.QbankItem
import de.selvivo.android.hew.R
import de.selvivo.android.module.qbank.model.CategoryItem
import de.selvivo.android.module.qbank.model.QbankUrlType
import entities.QBankQuestion
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import app.core2.AppPreferences
import java.text.SimpleDateFormat

class QbankAdapter(
    context: FragmentActivity,
    private val items: List<QBankQuestion>?,
    private val fragmentManager: FragmentManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    private val context: Context = context
    val subscriptionManager by inject<AppPreferences>()
    private val moduleMediator by inject<MediatorActions>(named("medicalwl"))
    /**
     * timestampFormat parses stored timestamps that carry a numeric zone offset. dateFormat
     * renders them as abbreviated month, day, year and 12-hour time with AM/PM. Both use the US
     * locale, so month names and markers are English on any device.
     */
    private val dateFormat = SimpleDateFormat("MMM d, yyyy h:mm a", java.util.Locale.US)
    private val timestampFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", java.util.Locale.US)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as QbankCategoryViewHolder
        // Binding only happens for positions below getItemCount, which is 0 when items is null, so
        // this is not reached with a null list.
        val item = items!![position]

        viewHolder.binding.titleView.text = item.title

        val startTimeText = context.getString(de.selvivo.android.hew.R.string.date)
        val timestampString = timestampFormat.parse(item.date)?.let { dateFormat.format(it) }
        // For id 42, the text reads "ID: 42, " followed by the date label, a colon and the
        // formatted time.
        viewHolder.binding.dateView.text =
            String.format(java.util.Locale.US, "ID: %d, %s", item.id, "$startTimeText: $timestampString")
        val links = item.links
        // %% prints a literal percent sign, so a score of 75 shows as "75%".
        viewHolder.binding.scoreView.text = String.format("%d%%", item.score)
        viewHolder.binding.root.setOnClickListener(NavigationClickListener(viewHolder, 7))
        // INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout either
        // way.
        viewHolder.binding.optionsIcon.visibility = if (links.hasQbankButton()) View.VISIBLE else View.INVISIBLE
        // Set on every bind so that a recycled holder acts on its current item and links.
        viewHolder.binding.optionsIcon.setOnClickListener { view -> onPreviousTestsButtonClick(links, item, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = QbankItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return QbankCategoryViewHolder(binding)
    }

    override fun getItemCount() = items?.size ?: 0

    /**
     * Entry point used by QbankButtonClickListener when a bottom sheet choice is clicked.
     */
    internal fun handleAction(id: Int, item: QBankQuestion, link: CategoryItem.Link) {
        handleLinkClick(id, item, link)
    }

    /**
     * Access is checked before any link opens. Ids other than the four link ids do nothing.
     */
    private fun handleLinkClick(id: Int, item: QBankQuestion, link: CategoryItem.Link) {
        if (!subscriptionManager.hasFreeTrialOrSubscription()) {
            showLockedMessage(id)

            return
        }

        when (id) {
            R.id.resume -> openQbankUrl(item, link.resume)
            R.id.review -> openQbankUrl(item, link.review)
            R.id.restart -> openQbankUrl(item, link.restart)
            R.id.results -> openQbankUrl(item, link.results)
        }
    }

    private fun openQbankUrl(item: QBankQuestion, url: String) {
        val qbankItem = QbankItem()
        // A testId of 0 counts as absent, so the question's own id is used instead.
        qbankItem.id = if (item.testId != 0) item.testId else item.id
        qbankItem.url = url
        // All four links open with QbankUrlType.SHOW_RESULTS; they differ only in url.
        context.startActivity(QOTDWebviewActivity.IntentFactory.createIntent(context, qbankItem, QbankUrlType.SHOW_RESULTS))
    }

    /**
     * Returns at once when the user has access. Otherwise the title starts as the app name; for
     * the five known ids it becomes a headline with the app name as its argument, and any other id
     * keeps the plain app name.
     */
    fun showLockedMessage(id: Int) {
        if (subscriptionManager.hasFreeTrialOrSubscription()) {
            return
        }

        var title = context.getString(R.string.subscription_plans_app_name)
        when (id) {
            R.id.restart -> title = context.getString(R.string.locker_headline_restart_previous_tests, title)
            R.id.results -> title = context.getString(R.string.locker_headline_result_previous_tests, title)
            R.id.resume -> title = context.getString(R.string.locker_headline_resume_previous_tests, title)
            R.id.review -> title = context.getString(R.string.locker_headline_review_previous_tests, title)
            R.id.action_button -> title = context.getString(R.string.locker_headline_see_all, title)
        }

        val bundle = Bundle().apply {
            putInt("free_trial_on_demand_view_state", 12)
            putString("title", title)
        }
        moduleMediator.openBilling(bundle)
    }

    /**
     * Does nothing when the links offer no button.
     */
    private fun onPreviousTestsButtonClick(link: CategoryItem.Link, item: QBankQuestion, view: View) {
        if (!link.hasQbankButton()) {
            return
        }

        // The is_tablet boolean resource chooses the popup menu over the bottom sheet.
        if (context.resources.getBoolean(de.selvivo.android.hew.R.bool.is_tablet)) {
            PopupMenu(context, view).apply {
                inflate(R.menu.menu_qbank_previous_test_buttons)
                // TextUtils.isEmpty is true for both null and "", so a link that is missing or
                // blank hides its menu item.
                menu.findItem(R.id.restart).isVisible = !TextUtils.isEmpty(link.restart)
                menu.findItem(R.id.results).isVisible = !TextUtils.isEmpty(link.results)
                menu.findItem(R.id.review).isVisible = !TextUtils.isEmpty(link.review)
                menu.findItem(R.id.resume).isVisible = !TextUtils.isEmpty(link.resume)
                // Returning true marks the menu click as handled.
                setOnMenuItemClickListener { menuItem ->
                    handleLinkClick(menuItem.itemId, item, link)

                    true
                }
                show()
            }
        } else {
            val bottomSheet = QbankButtonsBottomSheet().apply {
                // The links travel in the arguments so the sheet can set its buttons' visibility.
                // The listener is set directly and is not kept in the bundle.
                arguments =  Bundle().apply { putSerializable("links", link) }
                setListener(QbankButtonClickListener(item, this@QbankAdapter, link))
            }
            bottomSheet.show(fragmentManager, "QbankButtonsBottomSheet")
        }
    }
}
