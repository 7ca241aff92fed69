/*
 * Posts a new AllCatalogsPressedEvent to the default EventBus on each click, and CategoryAdapter
 * uses it for the all-catalogs row.
 */
package app.catalog2;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import events.AllCatalogsPressedEvent;

public final class EventPostClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new AllCatalogsPressedEvent());
    }
}
