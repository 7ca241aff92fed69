/*
 * Shows one course: a description text, a header image and the list of author universities.
 * onCreateView inflates the layout and binds its three required views by hand, failing at once if
 * any is missing. onViewCreated connects the view model's LiveData to those views, then starts the
 * author load and, when no description was passed, the description load. binding is valid only
 * from onCreateView until onDestroyView, and every later use goes through binding?.
 */
package de.selvivo.android.app.presentation.courseinformation

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwitchableRootBinding
import com.google.android.material.snackbar.Snackbar
import de.selvivo.android.app.presentation.courseinformation.CourseInformationActivity.Companion.EXTRA_ARG_COURSE_DESCRIPTION
import de.selvivo.android.app.presentation.courseinformation.CourseInformationActivity.Companion.EXTRA_ARG_COURSE_TITLE
import de.selvivo.android.app.presentation.courseinformation.CourseInformationActivity.Companion.EXTRA_ARG_COURSE_UID
import de.selvivo.android.app.presentation.courseinformation.CourseInformationActivity.Companion.EXTRA_ARG_COURSE_URL
import de.selvivo.android.hew.R
import de.selvivo.android.model.University
import de.selvivo.android.ui.BaseAppFragment
import app.image.ImageLoader
import androidx.viewbinding.ViewBindings.findChildViewById as findViewInGroup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CourseInformationFragment : BaseAppFragment() {
    private lateinit var courseAuthorsRecyclerViewAdapter: CourseAuthorsAdapter
    private val imageWrapper: ImageLoader by inject()
    private val viewModel: CourseInformationViewModel by viewModel()

    private var binding: SwitchableRootBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View = inflater.inflate(R.layout.course_information_fragment, container, false)

        // Id of the view that is looked up next, reported if it is missing
        var missingId = R.id.authorsRecycler
        // The lookups are nested, so missingId holds the id of the first view that came back null.
        val authorsRecycler = findViewInGroup(root, R.id.authorsRecycler) as RecyclerView?
        if (authorsRecycler != null) {
            missingId = R.id.course_description
            val courseDescription = findViewInGroup(root, R.id.course_description) as TextView?
            if (courseDescription != null) {
                missingId = R.id.course_image
                val courseImage = findViewInGroup(root, R.id.course_image) as ImageView?
                if (courseImage != null) {
                    binding = SwitchableRootBinding(root as ScrollView, authorsRecycler, courseDescription, courseImage, 0)

                    // The root ScrollView becomes the fragment's view.
                    return binding!!.scrollRoot
                }
            }
        }
        // This is reached only when a lookup failed; getResourceName turns the id into a readable
        // name for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter starts empty and is filled by the content observer.
        fun initCourseAuthorsList() {
            courseAuthorsRecyclerViewAdapter = CourseAuthorsAdapter(requireContext(), ArrayList(), imageWrapper)
            binding?.recycler?.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = courseAuthorsRecyclerViewAdapter
                setHasFixedSize(true)
            }
        }

        super.onViewCreated(view, savedInstanceState)

        Log.d("picture", "onViewCreated: ${arguments?.get(EXTRA_ARG_COURSE_URL)}")

        // LiveData delivers values only once the view lifecycle is started, which is after
        // onViewCreated returns. So the adapter created at the end of this method is already in
        // place when content arrives.
        viewModel.error.observe(
            viewLifecycleOwner,
            Observer { throwable: Throwable? ->
                throwable?.let {
                    // The Snackbar is anchored on the authors list and is skipped once the view is
                    // gone.
                    binding?.recycler?.let {
                        Snackbar.make(
                            it,
                            throwable.localizedMessage,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }
        )
        viewModel.content.observe(
            viewLifecycleOwner,
            Observer { content: List<University>? ->
                content?.let {
                    courseAuthorsRecyclerViewAdapter.setCourseAuthors(it)
                }
            }
        )
        // The title LiveData carries the course description from getCourseDescription and fills
        // the same TextView; null shows as empty text.
        viewModel.title.observe(
            viewLifecycleOwner,
            Observer { content: String? ->
                (binding?.leading as TextView?)?.setText(Html.fromHtml(content ?: ""))
            }
        )

        // The URL argument is loaded as the header image.
        imageWrapper.loadRasterImage(binding?.trailing as ImageView?,arguments?.get(EXTRA_ARG_COURSE_URL).toString())

        // requireArguments throws if the fragment has no arguments; this local hides the arguments
        // property for the rest of the method.
        val arguments = requireArguments()

        // The id defaults to 0 if it was not passed.
        val courseId = arguments.getInt(EXTRA_ARG_COURSE_UID)
        viewModel.getCourseInformationData(courseId)

        // A missing description turns into the text "null" through toString. The check below uses
        // this to decide whether to fetch the description from the repository instead.
        val courseDescription = arguments?.get(EXTRA_ARG_COURSE_DESCRIPTION).toString()

        if (courseDescription != "null"){
            (binding?.leading as TextView?)?.setText(Html.fromHtml(courseDescription))
        }else{
            viewModel.getCourseDescription(courseId)
        }

        val supportActionBar = actionBar
        // If there is no action bar, none of these settings are applied.
        supportActionBar?.let {
            // Set the up button visible.
            it.setDisplayHomeAsUpEnabled(true)
            it.title = arguments?.get(EXTRA_ARG_COURSE_TITLE).toString()
            it.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
            it.elevation = 0.0f
        }

        initCourseAuthorsList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so it does not hold the destroyed views; later callbacks see null
        // and do nothing.
        binding = null
    }
}
