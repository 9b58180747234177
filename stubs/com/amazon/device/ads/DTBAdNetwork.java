/*
 * Stand-in for Amazon APS's mediation network names (an ad service, not rebuilt here).
 */
package com.amazon.device.ads;

public enum DTBAdNetwork {
    /**
     * Only MAX here; the real enum lists other mediation networks too.
     */
    MAX
}
