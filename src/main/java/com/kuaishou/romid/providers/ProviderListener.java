package com.kuaishou.romid.providers;

/**
 * Told whether the vendor's ids are supported, with the supplier holding them.
 */
public interface ProviderListener {
    void OnSupport(boolean supported, KIdSupplier supplier);
}
