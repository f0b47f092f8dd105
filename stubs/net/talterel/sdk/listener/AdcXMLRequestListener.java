/* Stand-in for the talterel ad SDK: what a request tells its caller. */
package net.talterel.sdk.listener;

public interface AdcXMLRequestListener {
    void onAdcXMLRequestSucceful();

    void onAdcXMLRequestTimeout(Exception e);

    void onAdcXMLRequestError(Exception e);
}
