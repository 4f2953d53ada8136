/*
 * Registers the nine codes -20100 through -20108 in codeNames; ErrorLookup checks this table
 * second, right after the general codes.
 */
package com.fenlavo.tivit.data.model;

public final class SessionErrorCodes extends CodeTable {
    public SessionErrorCodes() {
        codeNames.put(-20100, "");
        codeNames.put(-20101, "");
        codeNames.put(-20102, "");
        codeNames.put(-20103, "");
        codeNames.put(-20104, "");
        codeNames.put(-20105, "");
        codeNames.put(-20106, "");
        codeNames.put(-20107, "");
        codeNames.put(-20108, "");
    }
}
