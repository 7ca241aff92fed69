/*
 * Binds each LearnMaterial in a fixed list to a card that shows its name, a file-type icon, its
 * download state and its size. Tapping a card opens an already downloaded file, starts a download,
 * or shows a dialog when the item has no download URL. A download runs through two Realm
 * transactions: the first marks the item as preparing, then the lecture status callback clears
 * that flag, sets downloading and passes the returned value to the download manager. Binding reads
 * those flags and the file on disk, and each write ends with notifyDataSetChanged, which causes a
 * rebind.
 */
package de.selvivo.android.module.lecture.adapter

import app.core2.AnalyticsTracker
import app.core2.AppPreferences
import app.core2.UiMessages
import app.ui.binding.DlmsItemBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.download.LectureDownloadManager
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.app.presentation.billing.benefits.UserEligibilityType
import de.selvivo.android.di.coreScope
import de.selvivo.android.hew.R
import de.selvivo.android.model.LearnMaterial
import de.selvivo.android.model.User
import de.selvivo.android.player.SelvivoPlayer
import de.selvivo.android.player.PlayerCommand
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.StringQualifier
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import io.realm.Realm
import java.io.File
import java.util.Locale

/**
 * Adapter for LearnMaterial list card view
 */
class DlmsCardViewAdapter(private val context: Context,
                          private val dlmsList: List<LearnMaterial>) : RecyclerView.Adapter<DlmsCardViewAdapter.CardViewHolder>(), KoinComponent {

    /**
     * Koin resolves these lazily on first use; the qualifier selects which MediatorActions binding
     * is used.
     */
    private val mediatorLauncher: MediatorActions by inject(StringQualifier("medicalwl"))
    private val downloadManager: LectureDownloadManager by inject()
    private val dialogHelper: UiMessages by inject()
    private val lectureDownloader: AnalyticsTracker by inject()
    private val lectureRepository: LectureRepository by inject()
    private val billing: AppPreferences by inject()
    /**
     * Runs the Realm writes; this adapter refreshes only from their onSuccess callbacks, so the
     * list redraws after a write completes.
     */
    private val asyncExecutor: RealmQueries by inject()

    /**
     * Unlike the injected fields, this is resolved when the adapter is built, so Koin must already
     * be started at that point.
     */
    private val player: SelvivoPlayer = coreScope(GlobalContext.get()).get()
    /**
     * Read once when the adapter is built; its uId keys the downloaded-file lookups and the
     * download request.
     */
    private val user: User? = SelvivoApplication.instance.getCurrentUser()

    class CardViewHolder(val binding: DlmsItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): CardViewHolder {
        return CardViewHolder(DlmsItemBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup))
    }

    override fun getItemCount(): Int {
        return dlmsList.size
    }

    /**
     * Chooses one of three paths. An item with a URL and a local file opens that file. An item
     * with a URL but no file starts a download when online, or else shows a no-connection dialog.
     * An item without a URL shows a dialog saying download is disabled.
     */
    private fun handleItemClick(dlms: LearnMaterial) {
        val file: File? = dlms.getDownloadedMedia(context, user?.uId)
        when {
            dlms.downloadUrl != null -> {
                if (file != null && file.exists()) {
                    // Pauses playback before handing off to another app; the player is also paused
                    // directly once the chooser has been started.
                    context.sendBroadcast(Intent("action_video_paused"))
                    // This cast requires the adapter to be built with an Activity context; any
                    // other Context throws ClassCastException here.
                    val activity: Activity = context as Activity
                    Log.d("FileUtils", "begin file open")
                    // Turns the private file into a content URI; the authority must match a
                    // FileProvider declared for the app, or getUriForFile throws.
                    val photoURI = FileProvider.getUriForFile(
                        activity, "de.selvivo.android.hew.fileprovider", file)
                    Log.d("FileUtils", " file open uri $photoURI")
                    // The MIME type is fixed, so the chooser lists apps that handle PDF.
                    val mimeType = "application/pdf"
                    val newIntent = Intent(Intent.ACTION_VIEW)
                    newIntent.setDataAndType(photoURI, mimeType)
                    // Assigning flags replaces any earlier flags; the grant flags are added
                    // afterwards, so they remain and let the receiving app open the content URI.
                    newIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                    newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    newIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    val destIntent = Intent.createChooser(newIntent, "Open File")
                    try {
                        activity.startActivity(destIntent)
                    } catch (e: ActivityNotFoundException) {
                        // When no app can take the intent, a short toast appears and the player is
                        // still paused below.
                        Toast.makeText(activity, activity.getString(R.string.message_no_apps_available), Toast.LENGTH_SHORT).show()
                    }
                    player.sendCommand(PlayerCommand.Pause.INSTANCE)
                    // Returning here keeps a file that already exists from also starting a new
                    // download.
                    return
                }
                if (SelvivoApplication.instance.isConnected()) {
                    lectureDownloader.logFileDownload(dlms.name)
                    // The first write marks the item as preparing, so the rebind shows the spinner
                    // and the preparing label while the status lookup runs.
                    asyncExecutor.executeTransaction(
                        block = { transaction: Realm ->
                            dlms.setPreparing(true)
                            transaction.copyToRealmOrUpdate(dlms)
                        },
                        onSuccess = {
                            notifyDataSetChanged()
                        })
                    // The callback value is the download target. For example, a non-null value
                    // with a non-empty uId sets downloading to true and enqueues the download. A
                    // null value, or a null or empty uId, leaves both flags false and shows the
                    // error dialog.
                    lectureRepository.observeLectureStatus(dlms.downloadUrl) { resultData: String? ->
                        asyncExecutor.executeTransaction(
                            block = { transaction: Realm ->
                                dlms.setPreparing(false)
                                dlms.setDownloading(resultData != null && !user?.uId.isNullOrEmpty())
                                transaction.copyToRealmOrUpdate(dlms)
                            },
                            onSuccess = {
                                val uid: String? = user?.uId
                                if (resultData != null && !uid.isNullOrEmpty()) {
                                    // The download is enqueued only after the flag write succeeds,
                                    // so the card already shows the downloading state when the
                                    // manager starts.
                                    downloadManager.enqueueLearningMaterial(context, resultData, dlms.name, uid)
                                } else {
                                    dialogHelper.showTitledDialog(context,
                                        context.getString(R.string.title_error_dialog),
                                        context.getString(R.string.error_downloading_learning_material))
                                }
                                notifyDataSetChanged()
                            })
                    }
                } else {
                    dialogHelper.showMessageDialog(context, context.getString(R.string.no_internet_connection))
                }
            }
            else -> {
                val alertDialog = if (TextUtils.equals("medicalwl", "medicine")) {
                    // The button label follows eligibility: FREE_TRIAL users see the
                    // start-free-trial text and all others see the subscribe text, upper-cased in
                    // the device locale.
                    val buttonId: Int = if (billing.userEligibility == UserEligibilityType.FREE_TRIAL) {
                        R.string.button_label_start_free_trial
                    } else {
                        R.string.subscribe_now_button
                    }
                    AlertDialog.Builder(context)
                        .setMessage(context.getString(R.string.error_learning_material_download_disabled))
                        .setPositiveButton(context.getString(buttonId).uppercase(Locale.getDefault())) { _, _ ->
                            openMediatorScreen()
                        }
                        .setNegativeButton(context.getString(R.string.response_ok)) { _, _ ->
                            // do nothing
                        }
                } else {
                    AlertDialog.Builder(context)
                        .setMessage(context.getString(R.string.error_learning_material_download_disabled_de_app))
                        .setPositiveButton(context.getString(R.string.response_ok)) { dialog, _ ->
                            dialog.dismiss()
                        }
                }
                alertDialog.show()
            }
        }
    }

    /**
     * Opens the payments flow through the qualified MediatorActions with an empty Bundle.
     */
    fun openMediatorScreen() {
        mediatorLauncher.openPayments(Bundle())
    }

    /**
     * Anchors the popup on this holder's overflow button; the listener captures the file found at
     * bind time, so delete acts on that file.
     */
    private fun showContextMenu(holder: CardViewHolder, file: File) {
        val popupMenu = PopupMenu(context, holder.binding.cardHeaderButtonOverflow)
        popupMenu.menuInflater.inflate(R.menu.context_dlms, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item ->
            onContextMenuItem(file, item)
            // Returning true marks every click as consumed, including ids that this adapter does
            // not handle.
            true
        }
        popupMenu.show()
    }

    private fun onContextMenuItem(file: File, item: MenuItem) {
        // Only delete is handled; any other item id does nothing.
        when (item.itemId) {
            R.id.delete -> {
                AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.app_name))
                    .setMessage(context.getString(R.string.message_delete_dlms))
                    .setPositiveButton(R.string.answer_yes) { dialog, _ ->
                        file.delete()
                        // The file is deleted before the rebind, so onBindViewHolder finds no
                        // file, shows the download icon and hides the overflow button.
                        notifyDataSetChanged()
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.answer_no) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setCancelable(false)
                    .show()
            }
        }
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val dlms: LearnMaterial = dlmsList[position]
        holder.binding.title.text = dlms.name
        // The disabled overlay shows exactly when there is no download URL, the same condition
        // that sends a tap to the dialog branch of handleItemClick.
        holder.binding.disabledLayout.visibility = if (dlms.downloadUrl != null) View.GONE else View.VISIBLE

        holder.binding.root.setOnClickListener(null)
        // Each bind replaces the listener, so a recycled card acts on the item it currently shows.
        holder.binding.root.setOnClickListener {
            handleItemClick(dlms)
        }

        // set preview of document
        val name: String = dlms.name
        // The extension keeps its dot: "notes.v2.pdf" gives ".pdf", and a name with no dot gives
        // "" and the generic icon. The match is case-sensitive, so ".PDF" also gets the generic
        // icon.
        val dotIndex = name.lastIndexOf('.')
        val extension: String = if (dotIndex >= 0) name.substring(dotIndex) else ""
        if ((TextUtils.equals(extension, ".pdf"))) {
            holder.binding.fileExtension.setImageResource(R.drawable.ic_file_pdf_outline_24px)
        } else {
            holder.binding.fileExtension.setImageResource(R.drawable.ic_insert_drive_file_24px)
        }
        val file: File? = dlms.getDownloadedMedia(context, user?.uId)
        if (file != null && file.exists()) {
            holder.binding.downloadImageView.visibility = View.GONE
            // A file on disk means the download is done, so leftover preparing or downloading
            // flags are cleared. The rebind that follows finds both flags false and does not write
            // again.
            if (dlms.isPreparing || dlms.isDownloading) {
                asyncExecutor.executeTransaction(
                    block = { transaction: Realm ->
                        dlms.setPreparing(false)
                        dlms.setDownloading(false)
                        transaction.copyToRealmOrUpdate(dlms)
                    },
                    onSuccess = {
                        notifyDataSetChanged()
                    })
            }
        } else {
            holder.binding.downloadImageView.visibility = View.VISIBLE
        }
        holder.binding.downloadProgressBar.visibility = when {
            dlms.isDownloading || dlms.isPreparing -> {
                View.VISIBLE
            }
            else -> View.GONE
        }
        // Preparing takes priority over downloading. Otherwise the size is shown with one decimal
        // in a field at least two wide, so a size of 3.456 with a metric of "MB" gives "3.5MB",
        // with the decimal separator set by the default locale.
        holder.binding.status.text = when {
            dlms.isPreparing -> {
                context.getString(R.string.action_preparing_download)
            }
            dlms.isDownloading -> {
                context.getString(R.string.action_downloading)
            }
            else -> String.format("%2.1f%s", dlms.size, dlms.sizeMetric)
        }
        //more options
        holder.binding.root.viewTreeObserver.addOnGlobalLayoutListener(CardLayoutListener(holder))
        // The overflow menu is offered only when the file exists, so showContextMenu always
        // receives a non-null file from here.
        if (file == null || !file.exists()) {
            holder.binding.cardHeaderButtonOverflow.visibility = View.GONE
        } else {
            holder.binding.cardHeaderButtonOverflow.visibility = View.VISIBLE
            holder.binding.cardHeaderButtonOverflow.setOnClickListener(null)
            holder.binding.cardHeaderButtonOverflow.setOnClickListener {
                showContextMenu(holder, file)
            }
        }
        // Only the last row hides its divider.
        holder.binding.divider.root.visibility = when (position) {
            dlmsList.size -1 -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }
    }

    companion object {
        /** ClickDispatchListener's way in: the same as tapping the card. */
        @JvmStatic
        fun handleItemClick(adapter: DlmsCardViewAdapter, dlms: LearnMaterial) {
            adapter.handleItemClick(dlms)
        }

        /** DownloadClickListener's way in: the same as tapping the card's overflow button. */
        @JvmStatic
        fun showContextMenu(adapter: DlmsCardViewAdapter, holder: CardViewHolder, file: File) {
            adapter.showContextMenu(holder, file)
        }
    }
}
