/*
 * Binds library items to RecyclerView rows and decides what a tap on each row does.
 * onCreateViewHolder inflates the row binding and keeps it on the holder. onBindViewHolder fills
 * the row from the item's type: an unsupported-content row, an image for categories and catalogs,
 * a cube icon for SCORM packages, or a logo or fallback icon for other types. A tap opens either
 * the unsupported dialog or openItem. openItem either hands realmExecutor a write of the item's
 * course plus a follow-up action, or starts the SCORM activity directly.
 */
package de.selvivo.android.module.home

import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LibraryItemBinding
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.app.presentation.learningpath.scorm.ScormModuleActivity
import de.selvivo.android.dao.model.courses.CourseType
import de.selvivo.android.dao.model.courses.CourseType.SCORM_PACKAGE
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.hew.R
import app.image.ImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.core2.AppPreferences

/**
 * Adapter for the list of Library
 *
 * @param items The list of content Items to be displayed
 */
class LibraryContentCardAdapter(
    private val context: FragmentActivity,
    private val items: ArrayList<Item>?,
    private val moduleMediator: MediatorActions
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    /**
     * Koin's inject() is lazy, so the loader is resolved on first use in onBindViewHolder, not
     * when the adapter is built.
     */
    private val imageLoader: ImageLoader by inject()

    val contentRepository: AppPreferences by inject()

    // Runs the Realm transaction and the follow-up action when an item is opened
    private val realmExecutor: RealmQueries by inject()

    /**
     * viewType is ignored because every row uses the same holder. The binding is stored on the
     * holder so onBindViewHolder can reach the row's views directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutBinding = LibraryItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        val viewHolder = LectureRowViewHolder(layoutBinding.rootLayout).apply {
            detailBinding = layoutBinding
        }
        return viewHolder
    }

    /**
     * The cast holds because onCreateViewHolder only returns LectureRowViewHolder. With a null
     * list nothing is bound, and getItemCount reports zero rows anyway.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LectureRowViewHolder)
            .let { lectureHolder ->
                items
                    ?.let { elements ->
                        elements[position]
                            ?.run {
                                // This one flag picks the whole row layout. The item's raw type
                                // string goes to CourseType.isSupportedType, and false sends the
                                // row down the unsupported branch.
                                val unsupportedType = !CourseType.isSupportedType(type)
                                with(lectureHolder.detailBinding) {
                                    if (unsupportedType) {
                                        // Unsupported rows hide the item's real title behind a
                                        // generic label.
                                        title.text =
                                            context.getString(R.string.label_unsupported_content)
                                        svgImageView.setImageResource(R.drawable.ic_unsupported_content)
                                        svgImageView.visibility = View.VISIBLE
                                        // Holders are recycled, so rotation is reset to 0 here. A
                                        // holder last bound to a supported row would otherwise
                                        // keep its 270° turn on the information icon.
                                        nextArrow.apply {
                                            rotation = 0f
                                            setImageResource(
                                                R.drawable.ic_information_outline
                                            )
                                            ImageViewCompat.setImageTintList(
                                                this,
                                                ColorStateList.valueOf(
                                                    ContextCompat.getColor(
                                                        context,
                                                        R.color.cosmopolitan_400
                                                    )
                                                )
                                            )
                                        }
                                        // Unsupported rows never reach openItem; tapping them only
                                        // shows the dialog.
                                        rootLayout.setOnClickListener {
                                            showUnsupportedDialog()
                                        }
                                    } else {
                                        // Inside with(binding), a plain title means the TextView,
                                        // so the item's title needs the this@run receiver.
                                        title.text = this@run.title
                                        nextArrow.apply {
                                            setImageResource(
                                                R.drawable.ic_expand_more_24px
                                            )
                                            ImageViewCompat.setImageTintList(
                                                this,
                                                ColorStateList
                                                    .valueOf(
                                                        ContextCompat
                                                            .getColor(
                                                                context,
                                                                R.color
                                                                    .raccoon_600
                                                            )
                                                    )
                                            )
                                            // The image, tint and 270° rotation are set again on
                                            // every bind so a recycled unsupported row does not
                                            // keep its information icon.
                                            rotation = 270f
                                        }
                                        // These literals match the "category" and "catalog" cases
                                        // in openItem. A "category" item shows imageView, hides
                                        // svgImageView and, on tap, goes to SelectCategoryAction.
                                        val isCatalogOrCategory =
                                            this@run.type == "category" || this@run.type == "catalog"

                                        // Thumbnail: show the image or the vector icon depending on the type
                                        val containerImage = imageView
                                        val vectorImage = svgImageView
                                        // This branch only switches visibility; no image is loaded
                                        // into imageView here.
                                        if (isCatalogOrCategory) {
                                            containerImage.visibility = View.VISIBLE
                                            vectorImage.visibility = View.GONE
                                        } else {
                                            when (this@run.type) {
                                                // SCORM rows get the cube icon and the small
                                                // padding, and the vector view is shown.
                                                SCORM_PACKAGE.value -> {
                                                    // The cube icon goes on the vector view, while the
                                                    // space_extra_small padding goes on all four sides
                                                    // of imageView.
                                                    vectorImage.visibility = View.VISIBLE
                                                    vectorImage.setImageResource(
                                                        R.drawable.cube_outline
                                                    )
                                                    val padding =
                                                        context.resources
                                                            .getDimensionPixelSize(
                                                                R.dimen.space_extra_small
                                                            )
                                                    containerImage.setPadding(
                                                        padding,
                                                        padding,
                                                        padding,
                                                        padding
                                                    )
                                                }
                                                else -> {
                                                    // All remaining supported types swap the views the
                                                    // other way round: the vector view shows the logo
                                                    // and imageView is hidden.
                                                    vectorImage.visibility = View.VISIBLE
                                                    containerImage.visibility = View.GONE
                                                    // Null and empty logos are handled alike. Both give
                                                    // false here and fall through to the playlist icon.
                                                    if (this@run.logo?.isNotEmpty() == true) {
                                                        // If the loader throws, the exception is logged and
                                                        // the rest of the row, including the divider and
                                                        // click listener, is still bound.
                                                        try {
                                                            imageLoader
                                                                .loadImage(
                                                                    vectorImage,
                                                                    logo
                                                                )
                                                        } catch (exception: Exception) {
                                                            Log.e("LibraryContentCardAdapter", exception.localizedMessage, exception)
                                                        }
                                                    } else {
                                                        // This fallback uses the same space_extra_small
                                                        // padding on imageView as the SCORM case.
                                                        vectorImage.setImageResource(
                                                            R.drawable
                                                                .ic_playlist_video_24px
                                                        )
                                                        val padding =
                                                            context.resources
                                                                .getDimensionPixelSize(
                                                                    R.dimen.space_extra_small
                                                                )
                                                        containerImage.setPadding(
                                                            padding,
                                                            padding,
                                                            padding,
                                                            padding
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                        // Only supported rows set the divider's visibility here.
                                        lineDivider.root.visibility = View.VISIBLE
                                        // The listener captures this bind's item. Rebinding the
                                        // holder replaces it, so a recycled row opens its current
                                        // item.
                                        rootLayout.setOnClickListener {
                                            openItem(this@run)
                                        }
                                    }
                                }
                            }
                    }
            }
    }

    /**
     * Types other than the four handled here fall through the when, so a tap on them does nothing.
     */
    private fun openItem(item: Item) {
        when (item.type) {
            "course" -> {
                // The first lambda opens the quiz with the item id as a string under
                // "arg_course_uid". The second writes item.course to Realm with insertOrUpdate.
                realmExecutor.executeTransaction(
                    { moduleMediator.openQuiz(Bundle().apply { putString("arg_course_uid", item.id.toString()) }) },
                    { realm -> realm.insertOrUpdate(item.course) }
                )
            }
            "category" -> {
                // The adapter itself and the tapped item go to SelectCategoryAction, with the same
                // course write as the course case.
                realmExecutor.executeTransaction(
                    SelectCategoryAction(this, item),
                    { realm -> realm.insertOrUpdate(item.course) }
                )
            }
            "catalog" -> {
                // Same shape as the category case, but with SelectCatalogAction.
                realmExecutor.executeTransaction(
                    SelectCatalogAction(this, item),
                    { realm -> realm.insertOrUpdate(item.course) }
                )
            }
            // SCORM items skip realmExecutor. The URL is built only from the item id and passed
            // under "PARAM_SCORM_MODULE_URL".
            SCORM_PACKAGE.value -> {
                val args = bundleOf(
                    "PARAM_SCORM_MODULE_URL" to ScormModuleActivity.ScormUrlBuilder.buildCourseUrl(item.id.toString())
                )
                // The activity is started from the FragmentActivity given to the constructor.
                context.startActivity(Intent(context, ScormModuleActivity::class.java).apply {
                    putExtras(args)
                })
            }
        }
    }

    /**
     * The dialog is built on the activity context, and its only button dismisses it.
     */
    private fun showUnsupportedDialog() {
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.unsupported_type))
            .setMessage(
                context.getString(R.string.unsupported_type_description)
            ).setPositiveButton(
                context.getString(R.string.response_ok)
            ) { dialog, _ -> dialog.dismiss() }.show()
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, which keeps onBindViewHolder from being called at all.
        return items?.size ?: 0
    }

    companion object {
        /** videolecture.NavigationClickListener kind 6. */
        @JvmStatic
        fun showUnsupportedDialog(adapter: LibraryContentCardAdapter) {
            // This delegates to the instance method, so the dialog is built on that adapter's
            // activity.
            adapter.showUnsupportedDialog()
        }
    }
}
