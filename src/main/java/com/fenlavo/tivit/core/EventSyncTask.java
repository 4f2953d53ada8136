package com.fenlavo.tivit.core;

import com.fenlavo.tivit.constants.CASEvent;
import com.fenlavo.tivit.data.ApiClient;
import com.fenlavo.tivit.data.model.CodedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches CAS events, keeps only ones newer than those already stored, then reloads the EPG or
 * notifies listeners.
 */
final class EventSyncTask extends RetryTask {
    final TivitService service3;

    EventSyncTask(TivitService service) {
        super(service);
        service3 = service;
    }

    /**
     * Returns only new events, or null when there are none; the shared list is guarded by its own
     * lock.
     */
    private List<CASEvent> mergeEvents(List<CASEvent> incomingEvents) {
        if (incomingEvents == null || incomingEvents.size() == 0) {
            return null;
        }
        synchronized (service3.casEvents) {
            // With nothing stored, every incoming event counts as new.
            if (service3.casEvents.size() == 0) {
                service3.casEvents.addAll(incomingEvents);
                return incomingEvents;

            } else if (service3.casEvents.size() > 0) {
                int index = 0;
                // Sources must parse as integers; a non-numeric source throws
                // NumberFormatException, which fails the attempt.
                int lastId = Integer.parseInt(service3.casEvents.get(service3.casEvents.size() - 1).getSource());
                while (index < incomingEvents.size()) {
                    // The first event with a source above the last stored one starts the new tail;
                    // e.g. last 5 and incoming 3,6,7 keep 6,7.
                    if (Integer.parseInt(incomingEvents.get(index).getSource()) > lastId) {
                        service3.casEvents.clear();
                        incomingEvents = new ArrayList<>(incomingEvents.subList(index, incomingEvents.size()));
                        service3.casEvents.addAll(incomingEvents);
                        return incomingEvents;
                    }
                    index += 1;
                }
                // With no newer event, only the last stored event is kept so the next comparison
                // still has a reference.
                if (service3.casEvents.size() > 1) {
                    CASEvent lastEvent = service3.casEvents.get(service3.casEvents.size() - 1);
                    service3.casEvents.clear();
                    service3.casEvents.add(lastEvent);
                }
            }
            return null;
        }
    }

    @Override
    public final void execute() throws CodedException, IOException {
        ApiClient.prepare();
        String sessionId = service3.core.getSessionId();
        List<CASEvent> events = ApiClient.fetchEvents(sessionId);
        events = mergeEvents(events);
        if (events != null) {
            for (CASEvent event : events) {
                TivitService.logDebug(event.getSource(), event.getTarget(), event.getStatus(), event.getValues().toString());
            }
        }

        if (events != null) {
            for (CASEvent event : events) {
                // A single status-one event triggers one EPG reload, no matter how many such
                // events arrived.
                if (event.isStatusOne()) {
                    try {
                        ErrorLog.logReset();
                        service3.core.loadEpg();
                        TivitService.notifyEpgUpdated(service3);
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
                TivitService.broadcastCasEvents(service3, events);
            }
        }
    }
}
