package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.hew.R
import de.selvivo.android.module.onboarding.UserRegisterFlow
import events.OpenRegFlowEvent
import events.RegFlowStepEvent
import org.greenrobot.eventbus.EventBus

/**
 * The steps of a register flow step (MedicineOnboardingFragment's list), written from its caller: each row shows a
 * step's name; a tap on a step with steps of its own posts [RegFlowStepEvent], on a last step (a topic) posts
 * [OpenRegFlowEvent] with its topic as the product.
 */
class OnboardingAdapter(private var items: List<UserRegisterFlow>) : RecyclerView.Adapter<OnboardingAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun updateItems(items: List<UserRegisterFlow>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.listitem_onboarding, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = item.name
        holder.itemView.setOnClickListener {
            EventBus.getDefault().post(
                if (item.items.isNullOrEmpty()) OpenRegFlowEvent(item.topicId) else RegFlowStepEvent(item)
            )
        }
    }
}
