/*
 * Registers the seven codes -30200 through -30206 in codeNames; ErrorLookup checks this table
 * sixth.
 */
package com.fenlavo.tivit.data.model;

public final class PaymentErrorCodes extends CodeTable {
    public PaymentErrorCodes() {
        codeNames.put(-30200, "");
        codeNames.put(-30201, "");
        codeNames.put(-30202, "");
        codeNames.put(-30203, "");
        codeNames.put(-30204, "");
        codeNames.put(-30205, "");
        codeNames.put(-30206, "");
    }
}
