package de.selvivo.android

import android.widget.TabHost
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * Lets TabHost run as Android runs it. Robolectric's own TabHost shadow answers getTabWidget() from the activity's
 * window, which a fragment's view is not attached to yet while the fragment sets up its tabs (the video library):
 * this empty shadow takes its place (robolectric.properties), so the real TabHost finds its own TabWidget.
 */
@Implements(TabHost::class)
class RealTabHost : ShadowViewGroup()

/** Lets a tab's indicator reach the real TabHost, for the same reason (Robolectric's TabSpec shadow keeps it). */
@Implements(TabHost.TabSpec::class)
class RealTabSpec
