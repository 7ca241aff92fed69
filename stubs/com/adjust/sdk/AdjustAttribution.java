// Stand-in for the Adjust SDK's com.adjust.sdk.AdjustAttribution (not served): the fields the app reads.
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerName;
    public String clickLabel;
}
