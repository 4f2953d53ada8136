/*
 * Registers the fourteen codes -20300 through -20313 in codeNames; ErrorLookup checks this table
 * ninth, after the auth table.
 */
package com.fenlavo.tivit.data.model;

public final class TransferErrorCodes extends CodeTable {
    public TransferErrorCodes() {
        codeNames.put(-20300, "");
        codeNames.put(-20301, "");
        codeNames.put(-20302, "");
        codeNames.put(-20303, "");
        codeNames.put(-20304, "");
        codeNames.put(-20305, "");
        codeNames.put(-20306, "");
        codeNames.put(-20307, "");
        codeNames.put(-20308, "");
        codeNames.put(-20309, "");
        codeNames.put(-20310, "");
        codeNames.put(-20311, "");
        codeNames.put(-20312, "");
        codeNames.put(-20313, "");
    }
}
