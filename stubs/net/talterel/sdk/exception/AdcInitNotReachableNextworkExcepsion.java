/* Stand-in for the talterel ad SDK: thrown when the network is unreachable as a screen is set. */
package net.talterel.sdk.exception;

public class AdcInitNotReachableNextworkExcepsion extends Exception {
    public AdcInitNotReachableNextworkExcepsion(String message) {
        super(message);
    }
}
