/*
 * Registers codes 0, -1 and -2; ErrorLookup checks this table first.
 */
package com.fenlavo.tivit.data.model;

public final class GeneralErrorCodes extends CodeTable {
    public GeneralErrorCodes() {
        codeNames.put(0, "");
        codeNames.put(-1, "");
        codeNames.put(-2, "");
    }
}
