package com.fenlavo.tivit.core;

import com.fenlavo.tivit.data.ApiClient;
import com.fenlavo.tivit.data.model.CodedException;
import com.fenlavo.tivit.data.model.ParseResult;
import com.fenlavo.tivit.data.model.ScheduleItem;

import java.io.IOException;
import java.util.List;

/**
 * Fetches the channel-scan status, stores it and, while a scan runs, replaces the channel list.
 */
final class ChannelScanSyncTask extends RetryTask {
    ChannelScanSyncTask(TivitService service) {
        super(service);
    }

    @Override
    public final void execute() throws CodedException, IOException {
        // Called before every status fetch.
        ApiClient.prepare();
        String sessionId = service.core.getSessionId();
        ParseResult result = ApiClient.fetchStatus(sessionId);
        // A null result leaves the stored scan status and channel list unchanged.
        if (result != null) {
            service.core.setScanStatus(result);
            // This notice goes out for every non-null status, whether or not a scan is still
            // running. The channel list is replaced only while isSuccess() holds.
            TivitService.notifyChannelScanFinished(service);
            if (result.isSuccess()) {
                // Schedules are fetched only after a successful status, with "1", "1" passed as
                // fixed arguments.
                List<ScheduleItem> schedules = ApiClient.fetchChannelList(sessionId, "1", "1");
                // The list is replaced before listeners are told, so they read the fetched
                // channels.
                service.core.getChannelRepo().setChannels(schedules);
                TivitService.notifyChannelListUpdated(service);
            }
        }
    }
}
