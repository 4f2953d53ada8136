/*
 * Registers the four codes -11000 through -11003; ErrorLookup checks this table seventh.
 */
package com.fenlavo.tivit.data.model;

public final class SecurityErrorCodes extends CodeTable {
    public SecurityErrorCodes() {
        codeNames.put(-11000, "");
        codeNames.put(-11001, "");
        codeNames.put(-11002, "");
        codeNames.put(-11003, "");
    }
}
