/*
 * Finds which error table owns a numeric code by asking a fixed list of tables in order. The first
 * match becomes an ErrorInfo built from the table's class name, the code and its description. The
 * list is built once when the class loads.
 */
package com.fenlavo.tivit.data.model;

import com.fenlavo.tivit.core.ErrorLog;
import java.util.ArrayList;
import java.util.List;

public final class ErrorLookup {
    private static List<CodeTable> handlers = new ArrayList<CodeTable>();

    static {
        handlers.clear();
        handlers.add(new GeneralErrorCodes());
        handlers.add(new SessionErrorCodes());
        handlers.add(new ConfigErrorCodes());
        handlers.add(new ProtocolErrorCodes());
        handlers.add(new NetworkErrorCodes());
        handlers.add(new PaymentErrorCodes());
        handlers.add(new SecurityErrorCodes());
        handlers.add(new AuthErrorCodes());
        handlers.add(new TransferErrorCodes());
        handlers.add(new AccountErrorCodes());
        handlers.add(new ServerErrorCodes());
        handlers.add(new DeviceErrorCodes());
        handlers.add(new TimeoutErrorCodes());
        handlers.add(new MiscErrorCodes());
    }

    // Returns null when no table knows the code
    public static ErrorInfo lookup(Integer target) {
        // The first table in list order that claims the code wins. A table that throws is logged
        // and skipped, and the search goes on.
        for (CodeTable resolver : handlers) {
            try {
                // A null target makes intValue throw inside the try, so each table logs an error
                // and the method returns null.
                if (resolver.containsCode(target.intValue())) {
                    String message = resolver.describe(target);
                    return new ErrorInfo(resolver.getClass().getName(), target, message);
                }
            } catch (Exception err) {
                ErrorLog.logError();
            }
        }
        return null;
    }
}
