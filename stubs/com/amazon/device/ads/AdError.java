/*
 * Stand-in for Amazon APS's bid error (an ad service, not rebuilt here).
 */
package com.amazon.device.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Always reports code NO_FILL, while a real APS AdError carries the code of the failure
        // that happened.
        return "AdError{code=NO_FILL, message=" + message + "}";
    }
}
