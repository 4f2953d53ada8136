/*
 * Registers the single code -20500; ErrorLookup checks this table fourth.
 */
package com.fenlavo.tivit.data.model;

public final class ProtocolErrorCodes extends CodeTable {
    public ProtocolErrorCodes() {
        codeNames.put(-20500, "");
    }
}
