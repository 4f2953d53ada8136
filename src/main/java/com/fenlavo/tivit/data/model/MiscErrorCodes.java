/*
 * Registers the single code -25414; ErrorLookup checks this table last.
 */
package com.fenlavo.tivit.data.model;

public final class MiscErrorCodes extends CodeTable {
    public MiscErrorCodes() {
        codeNames.put(-25414, "");
    }
}
