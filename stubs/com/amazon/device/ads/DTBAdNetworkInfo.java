/*
 * Stand-in for Amazon APS's mediation network info (an ad service, not rebuilt here).
 */
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    private final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) {
        this.network = network;
    }

    public DTBAdNetwork getNetwork() {
        return network;
    }
}
