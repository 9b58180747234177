/*
 * Stand-in for Amazon APS's bid (an ad service, not rebuilt here): the size that was bid on.
 */
package com.amazon.device.ads;

public class DTBAdResponse {
    private final DTBAdSize size;

    public DTBAdResponse(DTBAdSize size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "DTBAdResponse{" + size + "}";
    }
}
