package com.fenlavo.tivit.core;

/**
 * Rebuilds the programme-guide cache for the current time and tells the screens.
 */
final class ProgramGuideThread extends Thread {
    final TivitService service;

    ProgramGuideThread(TivitService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        TivitService.updateProgramGuide(service);
        // Runs only after the update returns, so listeners read the rebuilt cache.
        TivitService.notifyProgramGuideUpdated(service);
    }
}
