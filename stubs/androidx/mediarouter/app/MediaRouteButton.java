// Stand-in for androidx.mediarouter's MediaRouteButton (the Cast button; androidx.mediarouter is not
// served): a plain View that takes the layout's place, so the video player's layout inflates. It shows
// and takes a tap, as the library's button does; no route is ever found, so it has nothing to offer.
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {
    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setContentDescription("Cast button. Disconnected");
    }
}
