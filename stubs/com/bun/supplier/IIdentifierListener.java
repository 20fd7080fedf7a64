// Stand-in for the MSA OAID SDK (com.bun.*), a device identifier service that no registry serves.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
