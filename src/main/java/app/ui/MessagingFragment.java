/*
 * A fragment that keeps one component object in a per-instance map under the "messaging_component"
 * key; the getter returns null when nothing was set.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public class MessagingFragment extends Fragment {
    private final HashMap componentStore;

    public MessagingFragment() {
        super();
        this.componentStore = new HashMap();
    }

    public final Object getMessagingComponent() {
        try {
            return this.componentStore.get("messaging_component");
        }
        catch(Exception ignored) {
            return null;
        }
    }

    public final void setMessagingComponent(Object component) {
        this.componentStore.put("messaging_component", component);
    }
}
