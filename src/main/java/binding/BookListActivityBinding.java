/*
 * Inflates activity_book_list once and keeps final references to its root frame, the book list and
 * the nested offline view's binding, so the screen reaches each view without looking it up again.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.NoInternetBinding;
import de.selvivo.android.hew.R;

/**
 * Binding for activity_book_list, written from its one caller (BookListActivity): the books' list
 * and the offline view that retries.
 */
public final class BookListActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView bookRecycler;

    @NonNull
    public final NoInternetBinding noInternetConnection;

    /**
     * Private, so inflate is the one way to build this binding, and every field comes from the
     * same inflated tree.
     */
    private BookListActivityBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView bookRecycler,
            @NonNull NoInternetBinding noInternetConnection) {
        this.rootView = rootView;
        this.bookRecycler = bookRecycler;
        this.noInternetConnection = noInternetConnection;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller puts getRoot() on screen itself.
        View root = inflater.inflate(R.layout.activity_book_list, null, false);
        // A layout whose root is not a FrameLayout throws ClassCastException here, and a missing
        // id makes findViewById return null, which is stored or passed to NoInternetBinding.bind
        // as it is.
        return new BookListActivityBinding((FrameLayout) root, root.findViewById(R.id.book_recycler),
                NoInternetBinding.bind(root.findViewById(R.id.no_internet_connection)));
    }
}
