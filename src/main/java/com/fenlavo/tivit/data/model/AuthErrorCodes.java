/*
 * Registers the five codes -12000 through -12004 in codeNames; ErrorLookup checks this table
 * eighth.
 */
package com.fenlavo.tivit.data.model;

public final class AuthErrorCodes extends CodeTable {
    public AuthErrorCodes() {
        codeNames.put(-12000, "");
        codeNames.put(-12001, "");
        codeNames.put(-12002, "");
        codeNames.put(-12003, "");
        codeNames.put(-12004, "");
    }
}
