/*
 * Stand-in for the MSA device-id SDK (miitmdid): the listener that receives the device ids.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
