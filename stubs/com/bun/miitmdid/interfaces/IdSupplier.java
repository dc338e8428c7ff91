/*
 * Stand-in for the MSA device-id SDK (miitmdid): the supplier of OAID, VAID and AAID.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
