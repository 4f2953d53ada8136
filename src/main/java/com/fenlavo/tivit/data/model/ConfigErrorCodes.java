/*
 * Registers the two codes -10100 and -10101; ErrorLookup checks this table third.
 */
package com.fenlavo.tivit.data.model;

public final class ConfigErrorCodes extends CodeTable {
    public ConfigErrorCodes() {
        codeNames.put(-10100, "");
        codeNames.put(-10101, "");
    }
}
