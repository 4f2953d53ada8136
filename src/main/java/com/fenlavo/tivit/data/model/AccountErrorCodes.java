/*
 * Registers the six codes -20400 through -20405 in codeNames; ErrorLookup checks this table tenth.
 */
package com.fenlavo.tivit.data.model;

public final class AccountErrorCodes extends CodeTable {
    public AccountErrorCodes() {
        codeNames.put(-20400, "");
        codeNames.put(-20401, "");
        codeNames.put(-20402, "");
        codeNames.put(-20403, "");
        codeNames.put(-20404, "");
        codeNames.put(-20405, "");
    }
}
