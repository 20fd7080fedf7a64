// Stand-in for the MSA OAID SDK (com.bun.*), a device identifier service that no registry serves.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
