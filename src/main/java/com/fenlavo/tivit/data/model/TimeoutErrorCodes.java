/*
 * Registers codes -25406 and -25412; ErrorLookup checks this table thirteenth.
 */
package com.fenlavo.tivit.data.model;

public final class TimeoutErrorCodes extends CodeTable {
    public TimeoutErrorCodes() {
        codeNames.put(-25406, "");
        codeNames.put(-25412, "");
    }
}
