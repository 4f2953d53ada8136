/*
 * Holds, as static arrays, the drawable ids for signal-level and battery icons and the string ids
 * for weekday names, plus a lazily made single instance.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.Listener;

public final class StatusIconResources implements Listener {
    /**
     * Six levels, at indexes 0 to 5. An index outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] levelIconIds = new int[]{R.drawable.image_icon_level_00, R.drawable.image_icon_level_01, R.drawable.image_icon_level_02, R.drawable.image_icon_level_03, R.drawable.image_icon_level_04, R.drawable.image_icon_level_05};

    /**
     * Eleven battery steps, at indexes 0 to 10.
     */
    public static final int[] batteryIconIds = new int[]{
            R.drawable.image_icon_battery_00
            , R.drawable.image_icon_battery_01
            , R.drawable.image_icon_battery_02
            , R.drawable.image_icon_battery_03
            , R.drawable.image_icon_battery_04
            , R.drawable.image_icon_battery_05
            , R.drawable.image_icon_battery_06
            , R.drawable.image_icon_battery_07
            , R.drawable.image_icon_battery_08
            , R.drawable.image_icon_battery_09
            , R.drawable.image_icon_battery_10};

    /**
     * Index 0 is Sunday, so a Calendar.DAY_OF_WEEK value (Sunday is 1) needs 1 subtracted before
     * lookup.
     */
    public static final int[] dayNameIds = new int[]{
            R.string.dayofweek_sunday,
            R.string.dayofweek_monday,
            R.string.dayofweek_tuesday,
            R.string.dayofweek_wednesday,
            R.string.dayofweek_thrusday,
            R.string.dayofweek_friday,
            R.string.dayofweek_saturday};

    private static StatusIconResources instance = null;

    /**
     * Created on the first call and returned on every later call.
     */
    public static StatusIconResources getInstance() {
        if (instance == null) {
            instance = new StatusIconResources();
        }
        return instance;
    }

    /**
     * The constructor is private, so getInstance is the only way to get an instance.
     */
    private StatusIconResources() {
    }
}
