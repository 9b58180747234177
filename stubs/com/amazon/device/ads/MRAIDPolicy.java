/*
 * Stand-in for Amazon APS's MRAID policies (an ad service, not rebuilt here).
 */
package com.amazon.device.ads;

public enum MRAIDPolicy {
    /**
     * Only CUSTOM here; the real enum has further policies.
     */
    CUSTOM
}
