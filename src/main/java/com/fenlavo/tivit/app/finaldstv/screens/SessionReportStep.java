/*
 * Marks the device connected, starts its service, fetches the scan status and opens a usage log
 * with a metadata header. It then always ends by throwing StepFailure to choose the next screen:
 * code 2 on success, the last channel id through the payload constructor when the last activity
 * was PlayerActivity, and code 3 otherwise. A CodedException becomes RetryException code 0 for -2
 * and 1 for any other code. Because of this, check never returns normally as the last step of
 * ConnectThread.run.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Build;
import android.text.TextUtils;

import com.fenlavo.tivit.core.MetaKeys;
import com.fenlavo.tivit.core.PreferenceManager;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.core.UsageEvents;
import com.fenlavo.tivit.core.UsageLogger;
import com.fenlavo.tivit.data.model.CodedException;
import com.fenlavo.tivit.data.model.ParseResult;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SessionReportStep extends Step {
    final ConnectThread owner;

    public SessionReportStep(ConnectThread owner, String desc) {
        super(owner, desc);
        this.owner = owner;
    }

    @Override
    public final void check() throws StepFailure, RetryException, IOException, InterruptedException {
        super.check();
        try {
            ParseResult reportResult;

            owner.activity.device.setConnectionState(1);
            owner.activity.device.startTivitService();
            reportResult = owner.activity.device.fetchScanStatus();

            final UsageLogger ul = UsageLogger.getInstance();
            final File files[] = ul.listLogFiles();
            // With no existing log files, the sequence restarts at 1 before a new file is created.
            if ((files == null) || (files.length == 0)) {
                ul.setFileSequence(1L);
            }

            File svcLogFile = ul.createLogFile();
            // Logging is skipped entirely when no writable file is produced, and the report result
            // is still handled below.
            if ((svcLogFile != null) && svcLogFile.canWrite()) {
                ConnectingActivity.logDebug();

                ul.saveLastFilePath(owner.context, svcLogFile.getAbsolutePath());

                final PreferenceManager dm = owner.activity.device.getDeviceInfo();
                // LinkedHashMap keeps insertion order, so the header fields are written in the
                // order they are put.
                final Map<String, String> metaData = new LinkedHashMap<String, String>();

                metaData.put(MetaKeys.VIEWING_DEVICE, String.format("%s %s", Build.MANUFACTURER, Build.MODEL));
                metaData.put(MetaKeys.CLIENT_OS, "Android");
                metaData.put(MetaKeys.CLIENT_OS_VERSION, Build.VERSION.RELEASE);

                final String s = new StringBuilder(String.valueOf(Session.getAppVersion(owner.context))).append("".trim()).toString();
                metaData.put(MetaKeys.APPLICATION_VERSION, s);
                metaData.put(MetaKeys.DECODER, AppHelper.isModeOne() ? "aDrifta" : "Drifta");
                metaData.put(MetaKeys.DECODER_VERSION, dm.getTitle());
                metaData.put(MetaKeys.DECODER_SERIAL_NUMBER, dm.getFlag());
                metaData.put(MetaKeys.DECODER_CAS_NUMBER, AppHelper.lastDate);
                // The sequence is requested for AppHelper.lastDate, the same value written as the
                // CAS number and used as the session id.
                final long seq = ul.nextSequence(owner.context, AppHelper.lastDate);
                metaData.put(MetaKeys.LOG_FILE_SEQUENCE, Long.toString(seq));
                // The header is written before the session id is set and before the first
                // SERVICE_ON entry.
                ul.writeHeader(metaData);
                ul.setSessionId(AppHelper.lastDate);
                ul.writeEntry(ul.createEntry(UsageEvents.SERVICE_ON, null, null));
                ul.flushPending();

                ul.loadUserSettings(owner.context);
                // Settings are loaded first, and UM_STATUS then records "1" when user settings
                // exist and "2" when they don't.
                ul.writeEntry(ul.createEntry(
                        UsageEvents.UM_STATUS, ul.isUserSettings() ? "1" : "2", null));
            }

            if (!reportResult.isSuccess()) {
                String cn = owner.activity.device.getPrefsStore().getLastActivity();
                final String message = owner.activity.device.getPrefsStore().getLastChannelId();
                if (TextUtils.isEmpty(cn) || !cn.equals(PlayerActivity.class.getName())) {
                    cn = null;
                }
                if (cn == null) {
                    throw new StepFailure(owner, 3);
                }
                // A String argument resolves to the Object constructor, which gives code 5 with
                // the channel id as payload.
                throw new StepFailure(owner, message);
            }

            throw new StepFailure(owner, 2);
        } catch (CodedException exc) {
            ConnectingActivity.logError();
            if (exc.getCode() == -2) {
                throw new RetryException(owner, 0);
            }
            throw new RetryException(owner, 1);
        }
    }
}
