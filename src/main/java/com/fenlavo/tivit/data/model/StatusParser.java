/*
 * Reads a pipe-separated status reply into a ParseResult, choosing by its first field. "0" is a
 * failure with nothing else set, "1" carries one detail field, and "2" carries three more fields.
 * Any other first field, or a reply too short for its kind, ends in a ResponseException naming
 * that first field.
 */
package com.fenlavo.tivit.data.model;

import com.fenlavo.tivit.core.ErrorLog;

public final class StatusParser implements MessageParser {
    private final String placeholder = "";

    @Override
    public final Object parse(Object raw) throws ResponseException {
        // The cast and split sit outside the try, so a non-String or null input escapes as a
        // runtime exception rather than a ResponseException.
        String rawString = (String) raw;
        String[] segments = rawString.split("\\|");
        ParseResult result = new ParseResult();

        try {
            if (segments[0].equals("0")) {
                result.setSuccess(false);
                return result;
            }
            if (segments[0].equals("1")) {
                result.setSuccess(true);
                result.setCode(segments[0]);
                result.setDetail(segments[1]);
                return result;
            }
            if (segments[0].equals("2")) {
                result.setSuccess(true);
                result.setCode(segments[0]);
                result.setExtra(segments[1]);
                result.setInfo(segments[2]);
                result.setData(segments[3]);
                return result;
            }
        } catch (Exception err) {
            ErrorLog.logError();
        }

        // Reached for an unknown first field, or after a short "1" or "2" reply was logged in the
        // catch.
        throw new ResponseException("Wrong Format > parts[0]:=" + segments[0]);
    }

}
