/*
 * Combines unrelated roles over one stored object. As a view binding, bind checks for the login
 * status message and keeps the LinearLayout root. As an ErrorResponse, it reports fixed plain-text
 * metadata and returns the stored object as its value and text. The no-argument constructor
 * instead makes it a growable list with stack-style access at the end. Each method casts items to
 * the type it needs, so which methods work depends on what the constructor stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;
import response.ErrorResponse;

import java.util.ArrayList;

public final class LoginStatusBinding implements ViewBinding, ErrorResponse {
    // Holds the root layout, a string value or a list, depending on the constructor used.
    private final Object items;

    /**
     * This starts with an empty ArrayList, so only the list methods below apply to such an
     * instance.
     */
    public LoginStatusBinding() {
        this.items = new ArrayList();
    }

    public LoginStatusBinding(Object obj) {
        this.items = obj;
    }

    /**
     * The message view is looked up only to confirm it exists and is not kept, so callers must
     * find it on the root themselves.
     */
    public static LoginStatusBinding bind(View view) {
        final TextView loginStatusMessage = (TextView) ViewBindings.findChildViewById(view, R.id.login_status_message);
        if (loginStatusMessage == null) {
            String name = view.getResources().getResourceName(R.id.login_status_message);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new LoginStatusBinding((LinearLayout) view);
    }

    @Override
    public final View getRoot() {
        return (LinearLayout) this.items;
    }

    @Override
    public final String getContentType() {
        return "text/plain; charset=UTF8";
    }

    @Override
    public final int getLimit() {
        // Returns -1 for every instance, whatever items holds.
        return -1;
    }

    @Override
    public final String getPrefix() {
        return "";
    }

    @Override
    public final String getValue() {
        // This needs the one-argument constructor to have received a String. getValue and getText
        // return the same object.
        return (String) this.items;
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    @Override
    public final String getText() {
        return (String) this.items;
    }

    @Override
    public final boolean isMultiline() {
        return false;
    }

    public final void clear() {
        ((ArrayList) this.items).clear();
    }

    public final int size() {
        return ((ArrayList) this.items).size();
    }

    public final boolean isEmpty() {
        return ((ArrayList) this.items).isEmpty();
    }

    public final boolean isNotEmpty() {
        return !((ArrayList) this.items).isEmpty();
    }

    /**
     * Returns the last element without removing it. On an empty list, size() - 1 is -1 and get
     * throws IndexOutOfBoundsException.
     */
    public final Object snapshot() {
        return ((ArrayList) this.items).get(((ArrayList) this.items).size() - 1);
    }

    public final Object get(int index) {
        return ((ArrayList) this.items).get(index);
    }

    /**
     * Removes from the end, so add and removeLast together work as a stack: after add(a) and
     * add(b), removeLast returns b, then a.
     */
    public final Object removeLast() {
        ArrayList arrayList = (ArrayList) this.items;
        return arrayList.remove(arrayList.size() - 1);
    }

    public final void add(Object obj) {
        ((ArrayList) this.items).add(obj);
    }

    /**
     * Copies element by element into a new array of the current size. An empty list gives a
     * zero-length array, and later changes to the list do not affect the returned array.
     */
    public final Object[] toArray() {
        ArrayList arrayList = (ArrayList) this.items;
        int size = arrayList.size();
        Object[] array = new Object[size];
        for (int i = 0; i < size; i++) {
            array[i] = arrayList.get(i);
        }
        return array;
    }
}
