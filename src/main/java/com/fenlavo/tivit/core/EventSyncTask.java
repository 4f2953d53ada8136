/*
 * Pulls CAS events for the current session and keeps the tail that starts at the first event newer
 * than the last one held in the shared service.casEvents list. It then logs them, reloads the EPG
 * at most once and broadcasts them. mergeEvents does the filtering under the list's lock and
 * returns null when nothing is new.
 */
package com.fenlavo.tivit.core;

import com.fenlavo.tivit.constants.CASEvent;
import com.fenlavo.tivit.data.ApiClient;
import com.fenlavo.tivit.data.model.CodedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class EventSyncTask extends RetryTask {
    EventSyncTask(TivitService service) {
        super(service);
    }

    /**
     * Ids come from parsing getSource() as an integer; a non-numeric source throws
     * NumberFormatException, which RetryTask counts as a failed attempt. Example: stored ids [3,
     * 5] and incoming [4, 5, 6, 7]; id 6 at index 2 is the first above 5, so the list becomes [6,
     * 7] and [6, 7] is returned.
     */
    private List<CASEvent> mergeEvents(List<CASEvent> incomingEvents) {
        if (incomingEvents == null || incomingEvents.size() == 0) {
            return null;
        }
        synchronized (service.casEvents) {
            if (service.casEvents.size() == 0) {
                service.casEvents.addAll(incomingEvents);
                return incomingEvents;

            } else if (service.casEvents.size() > 0) {
                int index = 0;
                int lastId = Integer.parseInt(service.casEvents.get(service.casEvents.size() - 1).getSource());
                while (index < incomingEvents.size()) {
                    if (Integer.parseInt(incomingEvents.get(index).getSource()) > lastId) {
                        service.casEvents.clear();
                        incomingEvents = new ArrayList<>(incomingEvents.subList(index, incomingEvents.size()));
                        service.casEvents.addAll(incomingEvents);
                        return incomingEvents;
                    }
                    index += 1;
                }
                // With nothing newer, the store is trimmed to its last event so that the next
                // comparison still has a reference id.
                if (service.casEvents.size() > 1) {
                    CASEvent lastEvent = service.casEvents.get(service.casEvents.size() - 1);
                    service.casEvents.clear();
                    service.casEvents.add(lastEvent);
                }
            }
            return null;
        }
    }

    @Override
    public final void execute() throws CodedException, IOException {
        ApiClient.prepare();
        String sessionId = service.core.getSessionId();
        List<CASEvent> events = ApiClient.fetchEvents(sessionId);
        events = mergeEvents(events);
        if (events != null) {
            for (CASEvent event : events) {
                TivitService.logDebug(event.getSource(), event.getTarget(), event.getStatus(), event.getValues().toString());
            }
        }

        if (events != null) {
            for (CASEvent event : events) {
                if (event.isStatusOne()) {
                    // Only the first status-one event triggers a reload; a reload failure is
                    // logged and does not stop the broadcast below.
                    try {
                        ErrorLog.logReset();
                        service.core.loadEpg();
                        TivitService.notifyEpgUpdated(service);
                    } catch (Exception e) {
                        TivitService.logFailure();
                    }
                    break;
                }
            }
        }
        if (events != null) {
            if (events.size() > 0) {
                TivitService.logDebug();
                TivitService.broadcastCasEvents(service, events);
            }
        }
    }
}
