// Stand-in for the Adjust SDK's com.adjust.sdk.OnAttributionChangedListener (not served).
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
