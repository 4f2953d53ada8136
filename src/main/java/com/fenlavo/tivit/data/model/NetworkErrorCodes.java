/*
 * Registers the 23 codes -20200 through -20222 in codeNames; ErrorLookup checks this table fifth.
 */
package com.fenlavo.tivit.data.model;

public final class NetworkErrorCodes extends CodeTable {
    public NetworkErrorCodes() {
        // None of these codes is registered by the other shown tables, so the search order does
        // not change which table ErrorLookup reports for them.
        codeNames.put(-20200, "");
        codeNames.put(-20201, "");
        codeNames.put(-20202, "");
        codeNames.put(-20203, "");
        codeNames.put(-20204, "");
        codeNames.put(-20205, "");
        codeNames.put(-20206, "");
        codeNames.put(-20207, "");
        codeNames.put(-20208, "");
        codeNames.put(-20209, "");
        codeNames.put(-20210, "");
        codeNames.put(-20211, "");
        codeNames.put(-20212, "");
        codeNames.put(-20213, "");
        codeNames.put(-20214, "");
        codeNames.put(-20215, "");
        codeNames.put(-20216, "");
        codeNames.put(-20217, "");
        codeNames.put(-20218, "");
        codeNames.put(-20219, "");
        codeNames.put(-20220, "");
        codeNames.put(-20221, "");
        codeNames.put(-20222, "");
    }
}
