/*
 * Hosts one lecture page at a time in a child fragment container, under a toolbar whose title,
 * icon, settings item and menu handler follow the page shown. onCreateView looks up the container
 * and toolbar and builds the binding. onViewCreated inflates the toolbar menu, reads the 3D scene
 * code and the starting LecturePageItem from the arguments, and calls showPage. showPage builds
 * each page's child fragment on its first visit and keeps it in a field, and later visits hide the
 * other children and show the kept one. The binding is cleared in onDestroyView, so toolbar
 * updates after that are skipped.
 */
package de.selvivo.android.app.presentation.videolecture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.binding.ProgressLayoutBinding
import com.google.gson.Gson
import de.selvivo.android.app.core.data.videolecture.LecturePageId
import de.selvivo.android.app.core.data.videolecture.LecturePageItem
import de.selvivo.android.app.presentation.videolecture.articles.ArticlesFragment
import de.selvivo.android.app.presentation.videolecture.discussion.DiscussionFragment
import de.selvivo.android.app.presentation.videolecture.learningobjectives.LearningObjectivesFragment
import de.selvivo.android.app.presentation.videolecture.materials.MaterialsFragment
import de.selvivo.android.app.presentation.videolecture.notes.NotesFragment
import de.selvivo.android.app.presentation.videolecture.playlist.PlaylistFragment
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptFragment
import de.selvivo.android.RealmQueries
import de.selvivo.android.hew.R
import de.selvivo.android.ui.BaseAppFragment
import androidx.appcompat.content.res.AppCompatResources as ResourceLoader
import androidx.viewbinding.ViewBindings as ViewLookup

/**
 * A Fragment that contains different video lecture pages such
 * as Discussion, Articles, Quiz, etc.
 */
class VideoLectureOverlayFragment : BaseAppFragment() {
    /**
     * Present only from onCreateView to onDestroyView; every toolbar access goes through binding?.
     * and does nothing while it is null.
     */
    private var binding: ProgressLayoutBinding? = null

    /**
     * Each page field below stays null until showPage first opens that page. From then on it
     * refers to a fragment already added to childFragmentManager, which is shown again instead of
     * being created anew.
     */
    private var materialsFragment: MaterialsFragment? = null

    private var quizFragment: QuizFragment? = null
    private var transcriptFragment: TranscriptFragment? = null
    private var threeDModelFragment: ThreeDModelFragment? = null

    /**
     * The [NotesFragment] of the notes page, once it has been created.
     */
    var notesFragment: NotesFragment? = null
        private set
    private var articlesFragment: ArticlesFragment? = null
    private var learningObjectivesFragment: LearningObjectivesFragment? = null

    private var playlistFragment: PlaylistFragment? = null

    /**
     * The [DiscussionFragment] of the discussion page, once it has been created.
     */
    var discussionFragment: DiscussionFragment? = null
        private set

    /**
     * The [LecturePageItem] currently shown.
     */
    lateinit var data: LecturePageItem
        private set

    /**
     * Scene code handed to ThreeDModelFragment when the 3D page is first built; later changes do
     * not reach a 3D fragment that already exists.
     */
    private var threeDModel: String? = null

    private var playlistCallback: PlaylistFragment.OnLectureClickListener? = null


    fun getPlaylistCallback(): PlaylistFragment.OnLectureClickListener? {
        return playlistCallback
    }

    fun setPlaylistCallback(callback: PlaylistFragment.OnLectureClickListener?) {
        playlistCallback = callback
    }

    /**
     * onViewCreated overwrites this with the threeDModel argument, or with null if that argument
     * is absent, so a value set before the view is created does not survive.
     */
    fun setThreeDModel(model: String?) {
        threeDModel = model
    }

    /**
     * Adds without removing anything, so page fragments added earlier stay attached and keep their
     * state, which showFragment depends on.
     */
    private fun replaceFragment(fragment: Fragment) {
        val ft = childFragmentManager.beginTransaction()
        ft.add(R.id.fragment_container, fragment)
        ft.commit()
    }

    /**
     * Hides every child whose class the target is not an instance of, one transaction each, then
     * shows the target; transactions run in commit order, so the show comes last. With notes,
     * articles and quiz attached, showFragment(notes) commits two hides and then one show.
     */
    private fun showFragment(fragment: Fragment) {
        //Hide the other fragments first...
        val fragments = childFragmentManager.fragments
        fragments.forEach {
            if (!it.javaClass.isInstance(fragment)) {
                val ft = childFragmentManager.beginTransaction()
                ft.hide(it)
                ft.commit()
            }
        }
        //...then show the required fragment
        val ft = childFragmentManager.beginTransaction()
        ft.show(fragment)
        ft.commit()
    }

    /**
     * Records the page and updates the toolbar. When attached, it also shows that page's child
     * fragment, creating it on the first visit.
     */
    fun showPage(data: LecturePageItem) {
        this.data = data

        (binding?.progressBar as Toolbar?)?.menu?.findItem(R.id.action_settings)?.setVisible(data.hasSettings())
        (binding?.progressBar as Toolbar?)?.let {
            // The navigation icon comes from the page's icon resource and is tinted with the
            // application color just below.
            it.setNavigationIcon(ResourceLoader.getDrawable(it.context,
                    data.icon))
        }
        (binding?.progressBar as Toolbar?)?.setTitle(data.title)
        (binding?.progressBar as Toolbar?)?.navigationIcon?.setTint(ContextCompat.getColor(requireContext(),
                R.color.application))
        (binding?.progressBar as Toolbar?)?.setOnMenuItemClickListener(VideoLectureHandler(data, this))

        // childFragmentManager is only usable while attached, so a page chosen before attachment
        // only updates data and the toolbar.
        if (isAdded) {
            when (data.id) {
                LecturePageId.NOTES.id -> {
                    if (notesFragment != null) {
                        showFragment(notesFragment!!)
                        // Returning to the notes page also reloads its notes, which no other page
                        // does on a revisit.
                        notesFragment?.refreshNotes()

                    } else {
                        notesFragment = NotesFragment().apply {
                            arguments = Bundle().apply {
                                // This page and the other lecture-based pages need a non-null
                                // lectureUid; a null value throws NullPointerException here.
                                putInt("lecture_uid", data.lectureUid!!)
                            }
                        }
                        replaceFragment(notesFragment!!)
                    }
                }

                LecturePageId.ARTICLES.id -> {
                    if (articlesFragment != null) {
                        showFragment(articlesFragment!!)

                    } else {
                        articlesFragment = ArticlesFragment().apply {
                            arguments = Bundle().apply {
                                putInt("lecture_uid", data.lectureUid!!)
                            }
                        }
                        replaceFragment(articlesFragment!!)
                    }
                }

                LecturePageId.QUIZ.id -> {
                    if (quizFragment != null) {
                        showFragment(quizFragment!!)

                    } else {
                        quizFragment = QuizFragment().apply {
                            arguments = Bundle().apply {
                                putInt("lecture_uid", data.lectureUid!!)
                            }
                        }
                        replaceFragment(quizFragment!!)
                    }
                }

                LecturePageId.LEARNING_OBJECTIVES.id -> {
                    if (learningObjectivesFragment != null) {
                        showFragment(learningObjectivesFragment!!)

                    } else {
                        learningObjectivesFragment = LearningObjectivesFragment().apply {
                            arguments = Bundle().apply {
                                putInt("lecture_uid", data.lectureUid!!)
                            }
                        }
                        replaceFragment(learningObjectivesFragment!!)
                    }
                }

                LecturePageId.MATERIALS.id -> {
                    if (materialsFragment != null) {
                        showFragment(materialsFragment!!)
                    } else {
                        materialsFragment = MaterialsFragment().apply {
                            arguments = Bundle().apply {
                                putInt("lecture_uid", data.lectureUid!!)
                            }
                        }
                        replaceFragment(materialsFragment!!)
                    }
                }

                LecturePageId.DISCUSSION.id -> {
                    if (discussionFragment != null) {
                        showFragment(discussionFragment!!)

                    } else {
                        discussionFragment = DiscussionFragment().apply {
                            arguments = Bundle().apply {
                                putInt("lecture_uid", data.lectureUid!!)
                            }
                        }
                        replaceFragment(discussionFragment!!)
                    }
                }

                LecturePageId.THREE_D_MODEL.id -> {
                    if (threeDModelFragment != null) {
                        showFragment(threeDModelFragment!!)
                    } else {
                        // A null scene code is stored as is, and ThreeDModelFragment then loads
                        // nothing.
                        val model = threeDModel
                        threeDModelFragment = ThreeDModelFragment().apply {
                            arguments = Bundle().apply {
                                putString("threeDModel", model)
                            }
                        }
                        replaceFragment(threeDModelFragment!!)
                    }
                }

                LecturePageId.TRANSCRIPT.id -> {
                    // The transcript fragment gets no arguments, unlike the other pages.
                    if (transcriptFragment == null) {
                        transcriptFragment = TranscriptFragment()
                        replaceFragment(transcriptFragment!!)
                    } else {
                        showFragment(transcriptFragment!!)
                    }
                }

                LecturePageId.PLAYLIST.id -> {
                    if (playlistFragment == null) {
                        val gson = Gson()
                        // Detaches the activity's playlist summary from Realm and serializes it
                        // with Gson. If the host is not a VideoLectureActivity or has no summary,
                        // toJson receives null and yields the string null.
                        val playlistJson = gson.toJson((requireActivity() as? VideoLectureActivity)?.playlistSummary?.let { RealmQueries.detachObject(it) })
                        // Unlike the other pages, a missing lectureUid falls back to 0 here
                        // instead of throwing.
                        val lectureUid = data.lectureUid ?: 0
                        playlistFragment = PlaylistFragment().apply {
                            arguments = Bundle().apply {
                                putString("course", playlistJson)
                                putInt("current_lecture_uid", lectureUid)
                            }
                        }.also {
                            // The listener is set on the instance rather than put in the
                            // arguments, so it exists only on this object.
                            it.listener = ParentPlaylistListener(this@VideoLectureOverlayFragment)
                        }
                        replaceFragment(playlistFragment!!)
                    } else {
                        showFragment(playlistFragment!!)
                    }
                }


                else -> {
                    // Any other page id adds a new MaterialsFragment on every call, without
                    // caching it in materialsFragment or hiding the current page.
                    val fragment = childFragmentManager.beginTransaction()
                    fragment.add(R.id.fragment_container,
                            MaterialsFragment().apply {
                                arguments = Bundle().apply {
                                    putInt("lecture_uid", data.lectureUid!!)
                                }
                            })
                    fragment.commit()
                }
            }
        }
    }

    public override fun onCreateView(inflater: LayoutInflater,
                                     container: ViewGroup?,
                                     savedInstanceState: Bundle?): View {
        // Inflated without attaching, since the fragment manager attaches the returned root
        // itself.
        val view = inflater.inflate(R.layout.fragment_lecture_page_overlay, container, false)

        // Both the fragment container and the toolbar must be present in the layout
        var missingId = R.id.fragment_container
        // missingId names whichever required view is absent first. It starts as the container and
        // moves to the toolbar once the container is found, so a layout with a container but no
        // toolbar reports the toolbar.
        if ((ViewLookup.findChildViewById(view, R.id.fragment_container) as FrameLayout?) != null) {
            missingId = R.id.toolbar
            val toolbar = ViewLookup.findChildViewById(view, R.id.toolbar) as Toolbar?
            if (toolbar != null) {
                // The layout root must be a RelativeLayout, otherwise this cast throws.
                val newBinding = ProgressLayoutBinding(1, view as RelativeLayout, toolbar)
                binding = newBinding
                return newBinding.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when a required view is missing, with that view's resource name in the
        // message.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is dropped; the cached page fragment fields are kept.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding?.progressBar as Toolbar?)?.inflateMenu(R.menu.context_video_lecture_overlay)

        threeDModel = arguments?.getString("threeDModel")

        // The menu is inflated first so that showPage can find action_settings. The
        // extra_lecture_page_item argument must be present, since casting null to LecturePageItem
        // throws.
        showPage(arguments?.getSerializable("extra_lecture_page_item") as LecturePageItem)
    }
}
