/*
 * Maps the device's signal, battery and connection readings from the shared Session onto three
 * views. refresh runs three steps in order. First, the signal and battery text are parsed to
 * integers, with 0 on a parse failure, and each is matched to a drawable. Then the status text is
 * cleared when the device is connected; when it is not, the text shows a disconnected message and
 * both icons switch to their level-0 drawables. The constructor takes the views directly and sets
 * initialized, so the getters skip their lookups, which would search rootView by pageId. The
 * static helpers format readings as percentages for text and dialogs.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.AppContext;
import com.fenlavo.tivit.core.PreferenceManager;
import com.fenlavo.tivit.core.ErrorLog;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.device.IntParser;

/**
 * Updates the signal, battery, and status indicator views.
 */
public final class StatusIndicator {
    private Context context = null;
    private View rootView = null;
    /**
     * In the getters' lookup, 3 selects the player view ids, and any other value passes -1 to
     * findViewById.
     */
    protected int pageId = -1;

    protected RelativeLayout layout = null;
    protected ImageView signalImage = null;
    protected TextView statusText = null;
    protected ImageView batteryImage = null;

    protected Session device = null;
    protected PreferenceManager deviceStatus = null;

    /**
     * Set true by the constructor; while it is true, the getters return the stored views as given
     * and rootView is never consulted.
     */
    private boolean initialized = false;
    private ActivityState activityState;

    public StatusIndicator(Context context, ImageView signalImage,
                           ImageView batteryImage, TextView statusText,
                           ActivityState state) {
        this.context = context;
        this.signalImage = signalImage;
        this.batteryImage = batteryImage;
        this.statusText = statusText;
        this.activityState = state;
        // deviceStatus keeps the device info fetched here, while refreshSignal and refreshBattery
        // call device.getDeviceInfo() again on each run.
        device = AppContext.getSession();
        deviceStatus = device.getDeviceInfo();
        initialized = true;
    }

    /**
     * Format signal level as percentage.
     */
    public static String formatSignalPercent(String signalLevel) {
        // Each signal unit counts as 20 percent, so "3" gives 60% and text that is not a number
        // gives 0%.
        int level = IntParser.parseOrDefault(signalLevel, 0);
        return String.format("%d%%", level * 20);
    }

    private void updateSignalIcon(int level) {
        // Levels outside 0..5 leave the icon unchanged; every case replaces the default resource,
        // so level n shows the sig_(n+1) drawable.
        if (level < 0 || level > 5) {
            return;
        }

        int resId = R.drawable.finaldstv_ico_sig_0;

        switch (level) {
            case 0:
                resId = R.drawable.finaldstv_ics_ico_sig_1;
                break;
            case 1:
                resId = R.drawable.finaldstv_ics_ico_sig_2;
                break;
            case 2:
                resId = R.drawable.finaldstv_ics_ico_sig_3;
                break;
            case 3:
                resId = R.drawable.finaldstv_ics_ico_sig_4;
                break;
            case 4:
                resId = R.drawable.finaldstv_ics_ico_sig_5;
                break;
            case 5:
                resId = R.drawable.finaldstv_ics_ico_sig_6;
                break;
        }
        if (this.getSignalImage() != null) {
            this.getSignalImage().setImageResource(resId);
        }
    }

    /**
     * Update signal and battery text in a dialog.
     */
    public static void updateDialogStatus(Dialog dialog) {
        // Scales like formatSignalPercent (×20) and formatBatteryPercent (×1); when the session is
        // null, that text is left as it was.
        TextView txtSignal = (TextView) dialog.findViewById(R.id.TVSignal);
        Session session = AppContext.getSession();
        if (session != null) {
            int signal = IntParser.parseOrDefault(
                    session.getDeviceInfo().getSignalStatus(), 0);
            txtSignal.setText(String.format("%d%%", signal * 20));
        }

        TextView txtBattery = (TextView) dialog.findViewById(R.id.DeviceBattery);
        session = AppContext.getSession();
        if (session != null) {
            int battery = IntParser.parseOrDefault(
                    session.getDeviceInfo().getBatteryStatus(), 0);
            txtBattery.setText(String.format("%d%%", battery * 1));
        }
    }

    /**
     * Format battery level as percentage.
     */
    public static String formatBatteryPercent(final String statusText) {
        // Battery text is already a percentage, so "75" gives 75%.
        int level = IntParser.parseOrDefault(statusText, 0);
        return String.format("%d%%", level * 1);
    }

    private void updateBatteryIcon(int level) {
        // Values outside 0..100 leave the icon unchanged. Otherwise the bands are: up to 10 bat_1,
        // 11–25 bat_2, 26–40 bat_3, 41–60 bat_4, 61–80 bat_5, 81–100 bat_6; for example, 50 shows
        // bat_4.
        if (level < 0 || level > 100) {
            return;
        }

        int resId = R.drawable.finaldstv_ics_ico_bat_1;

        if (level <= 10) {
            resId = R.drawable.finaldstv_ics_ico_bat_1;
        } else if (level > 10 && level <= 25) {
            resId = R.drawable.finaldstv_ics_ico_bat_2;
        } else if (level > 25 && level <= 40) {
            resId = R.drawable.finaldstv_ics_ico_bat_3;
        } else if (level > 40 && level <= 60) {
            resId = R.drawable.finaldstv_ics_ico_bat_4;
        } else if (level > 60 && level <= 80) {
            resId = R.drawable.finaldstv_ics_ico_bat_5;
        } else if (level > 80 && level <= 100) {
            resId = R.drawable.finaldstv_ics_ico_bat_6;
        }

        if (this.getBatteryImage() != null) {
            this.getBatteryImage().setImageResource(resId);
        }
    }

    private ImageView getSignalImage() {
        // Skipped whenever initialized is true, as it is after the constructor; the view passed in
        // is then returned, even if it is null.
        if (initialized == false) {
            if (signalImage == null) {
                signalImage = (ImageView) rootView.findViewById((pageId == 3)
                        ? R.id.finaldstv_Player_SignalImageView : -1);
            }
        }

        return signalImage;
    }

    private TextView getStatusText() {
        if (initialized == false) {
            if (statusText == null) {
                statusText = (TextView) rootView.findViewById((pageId == 3)
                        ? R.id.finaldstv_Player_StatusBar_text : -1);
            }
        }

        return statusText;
    }

    private ImageView getBatteryImage() {
        if (initialized == false) {
            if (batteryImage == null) {
                batteryImage = (ImageView) rootView.findViewById((pageId == 3)
                        ? R.id.finaldstv_Player_BatteryImageView : -1);
            }
        }

        return batteryImage;
    }

    public final void resetState() {
        // Only changes which ids the getters' lookup would use.
        pageId = 0;
    }

    public final void refreshSignal() {
        String level = device.getDeviceInfo().getSignalStatus();
        int iLevel;

        ErrorLog.logReset();
        try {
            // Any exception, not only NumberFormatException, falls back to level 0 and is logged;
            // level 0 still shows the sig_1 drawable.
            iLevel = Integer.parseInt(level);
        } catch (Exception e) {
            iLevel = 0;
            ErrorLog.logError();
        }

        this.updateSignalIcon(iLevel);
    }

    public final void refreshBattery() {
        String level = device.getDeviceInfo().getBatteryStatus();
        int iLevel;
        try {
            // Only NumberFormatException is caught here; the fallback level 0 shows the bat_1
            // drawable.
            iLevel = Integer.parseInt(level);
        } catch (NumberFormatException e) {
            iLevel = 0;
            ErrorLog.logError();
        }
        this.updateBatteryIcon(iLevel);
    }

    public final void refreshStatus() {
        boolean connected = true;

        if (getStatusText() != null) {
            // Counts as connected only when both the connection state and the pairing state are
            // non-zero; if either is 0, the disconnected text is shown.
            connected = (device.getConnectionState() != 0)
                    && (device.getPairingState() != 0);

            if (connected == true) {
                getStatusText().setText("");
                TextStyles.applyStyles(new TextView[]{getStatusText()});
            } else {
                TextView view = getStatusText();
                AppContext.getListener();
                view.setText(context.getString(R.string.status_disconnected));
                this.updateSignalIcon(0);
                this.updateBatteryIcon(0);
            }
        }
    }

    /**
     * refreshStatus runs last, so when the device is disconnected its level-0 icons replace the
     * ones just set from the readings.
     */
    public final void refresh() {
        this.refreshSignal();
        this.refreshBattery();
        this.refreshStatus();
    }
}
