/*
 * Registers the fifteen codes -25200 through -25214 in codeNames; ErrorLookup checks this table
 * eleventh, after the account table and before the device table.
 */
package com.fenlavo.tivit.data.model;

public final class ServerErrorCodes extends CodeTable {
    public ServerErrorCodes() {
        codeNames.put(-25200, "");
        codeNames.put(-25201, "");
        codeNames.put(-25202, "");
        codeNames.put(-25203, "");
        codeNames.put(-25204, "");
        codeNames.put(-25205, "");
        codeNames.put(-25206, "");
        codeNames.put(-25207, "");
        codeNames.put(-25208, "");
        codeNames.put(-25209, "");
        codeNames.put(-25210, "");
        codeNames.put(-25211, "");
        codeNames.put(-25212, "");
        codeNames.put(-25213, "");
        codeNames.put(-25214, "");
    }
}
