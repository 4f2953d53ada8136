/*
 * Registers the four codes -25100 through -25103; ErrorLookup checks this table twelfth.
 */
package com.fenlavo.tivit.data.model;

public final class DeviceErrorCodes extends CodeTable {
    public DeviceErrorCodes() {
        codeNames.put(-25100, "");
        codeNames.put(-25101, "");
        codeNames.put(-25102, "");
        codeNames.put(-25103, "");
    }
}
