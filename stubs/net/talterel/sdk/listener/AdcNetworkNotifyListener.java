/* Stand-in for the talterel ad SDK: told when a request finds the network unreachable. */
package net.talterel.sdk.listener;

public interface AdcNetworkNotifyListener {
    void onAdcRequestNotReachableStatusError();
}
