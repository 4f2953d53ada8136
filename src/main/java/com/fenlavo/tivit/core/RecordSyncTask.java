/*
 * Refreshes the program guide by requesting rated programs that start between one day before and
 * two days after the current time. It logs each record, replaces the EPG repository contents and
 * notifies listeners. Exceptions propagate to RetryTask, which makes up to three attempts.
 */
package com.fenlavo.tivit.core;

import com.fenlavo.tivit.data.ApiClient;
import com.fenlavo.tivit.data.model.ChannelRecord;
import com.fenlavo.tivit.data.model.CodedException;
import com.fenlavo.tivit.response.model.ResponseDetails;

import java.io.IOException;
import java.util.List;

final class RecordSyncTask extends RetryTask {
    RecordSyncTask(TivitService service) {
        super(service);
    }

    @Override
    public final void execute() throws CodedException, IOException {
        ApiClient.prepare();
        String sessionId = service.core.getSessionId();

        ResponseDetails details = new ResponseDetails();
        DateTime now = Session.getCurrentTime();
        details.setMinStart(DateTimeUtils.formatDate(DateTimeUtils.addDays(now, -1)));
        details.setMaxStart(DateTimeUtils.formatDate(DateTimeUtils.addDays(now, 2)));
        details.setWithRating("1");
        List<ChannelRecord> records = ApiClient.fetchProgramGuide(sessionId, details);
        TivitService.logDebug(now.getSortKey());
        for (ChannelRecord channel : records) {
            TivitService.logDebug(channel.getChannelId(), channel.getProgramStart(), channel.getProgramEnd(), channel.getProgramTitle());
        }

        // replaceAll runs only after the fetch and the logging succeed, so a failed attempt never
        // reaches the repository.
        service.core.getEpgRepo().replaceAll(records);
        TivitService.updateProgramGuide(service);
        ErrorLog.logReset();
        TivitService.notifyEpgUpdated(service);
    }
}
