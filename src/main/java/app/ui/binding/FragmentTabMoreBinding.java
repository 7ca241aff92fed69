/*
 * Inflates fragment_tab_more and binds its six views by id. The two shorter inflate overloads both
 * end in the three-argument one. That one inflates without attaching, adds the root to parent if
 * asked, and hands the root to bind. bind finds each view under the root and either returns a
 * binding holding all of them or throws. Callers reach the views through the public final fields
 * and the layout through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;

/**
 * Binding for fragment_tab_more (written from its callers): the views they use, each looked up by id.
 */
public final class FragmentTabMoreBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView itemsRecycler;

    public final TextView nameTextView;

    public final TextView emailTextview;

    public final ImageView profileImage;

    public final ImageView settingsImageview;

    public final ImageView logoImage;

    private FragmentTabMoreBinding(LinearLayout rootView, RecyclerView itemsRecycler, TextView nameTextView, TextView emailTextview, ImageView profileImage, ImageView settingsImageview, ImageView logoImage) {
        this.rootView = rootView;
        this.itemsRecycler = itemsRecycler;
        this.nameTextView = nameTextView;
        this.emailTextview = emailTextview;
        this.profileImage = profileImage;
        this.settingsImageview = settingsImageview;
        this.logoImage = logoImage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no container from which to build layout params for the
     * root.
     */
    public static FragmentTabMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTabMoreBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static FragmentTabMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so it returns the inflated root itself rather than
        // parent, and addView attaches it only when asked. Passing attachToParent true with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_tab_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTabMoreBinding bind(View rootView) {
        // id is reassigned before each lookup, so a break out of the labelled block leaves it
        // naming the first of the six views, in this order, that is missing. The code after the
        // block turns that id into its resource name for the exception.
        int id;
        missingId: {
            id = R.id.items_recycler;
            RecyclerView itemsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (itemsRecycler == null) {
                break missingId;
            }
            id = R.id.name_text_view;
            TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }
            id = R.id.email_textview;
            TextView emailTextview = ViewBindings.findChildViewById(rootView, id);
            if (emailTextview == null) {
                break missingId;
            }
            id = R.id.profile_image;
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }
            id = R.id.settings_imageview;
            ImageView settingsImageview = ViewBindings.findChildViewById(rootView, id);
            if (settingsImageview == null) {
                break missingId;
            }
            id = R.id.logo_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }
            // rootView must be a LinearLayout; any other view here throws ClassCastException.
            return new FragmentTabMoreBinding((LinearLayout) rootView, itemsRecycler, nameTextView, emailTextview, profileImage, settingsImageview, logoImage);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
