/*
 * Builds and runs a settings list screen. onCreate fills items with IconItem and SettingItem rows,
 * each keyed by an integer id. Each row accepts the AdapterVisitor, which is then set as the list
 * adapter. onListItemClick turns the clicked row's id into one of three actions: a managed dialog
 * opened through showDialog, a child activity, or an in-place toggle. onCreateDialog builds each
 * dialog with a StyledDialogBuilder and listener objects that hold this activity, while
 * onActivityResult passes a finish behaviour code from the password screen up to this activity's
 * caller. A status receiver lives from onResume to onPause, and updateStatusText fills a TextView
 * from the session's service status.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.AppContext;
import com.fenlavo.tivit.core.ChannelList;
import com.fenlavo.tivit.core.DateTime;
import com.fenlavo.tivit.core.DateTimeUtils;
import com.fenlavo.tivit.core.ErrorLog;
import com.fenlavo.tivit.core.LogPreferences;
import com.fenlavo.tivit.core.PreferenceManager;
import com.fenlavo.tivit.core.ServiceUpdater;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.core.StatusFlag;
import com.fenlavo.tivit.core.StatusMessageTable;
import com.fenlavo.tivit.core.TivitService;
import com.fenlavo.tivit.core.UsageEvents;
import com.fenlavo.tivit.core.UsageLogger;
import com.fenlavo.tivit.device.IntParser;
import com.fenlavo.tivit.data.model.CodedException;
import com.fenlavo.tivit.ui.adapter.AdapterVisitor;
import com.styled.dialog.StyledDialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * The session, the three helpers taken from it, the item list and the adapter are declared at the
 * end of the class and filled in onCreate. Every other method relies on them.
 */
public class SettingsActivity extends BaseListActivity
{

  private final int itemId0 = 0;  private final int itemId1 = 1;  private final int itemId2 = 2;
  private final int itemId3 = 3;  private final int itemId4 = 4;  private final int itemId6 = 6;
  private final int itemId7 = 7;  private final int itemId8 = 8;  private final int itemId9 = 9;
  private final int itemId12 = 12;  private final int itemId13 = 13;  private final int itemId14 = 14;
  private final int itemId15 = 15;  private final int itemId16 = 16;  private final int itemId17 = 17;
  private final int itemId18 = 18;  private final int itemId19 = 19;  private final int itemId20 = 20;

  private final int listIndex0 = 0;  private final int listIndex1 = 1;  private final int listIndex2 = 2;
  private final int listIndex3 = 3;  private final int listIndex4 = 4;

  /**
   * Five status entries, each pairing a label with the id that updateStatusText switches on (12 to
   * 16). selectItem indexes this array, so its index must lie in 0 to 4.
   */
  private ItemEntry[] entries = { 
      new ItemEntry(this, "CA Status",12),
      new ItemEntry(this, "IPDC EMM Service",13), new ItemEntry(this, "IPDC Descrambling Service",14),
      new ItemEntry(this, "Product Status",15), new ItemEntry(this, "Components Version",16) };

  
  private final int rowIndex0 = 0;
  private final int rowIndex1 = 1;
  private final int rowIndex2 = 2;  
  private final int rowIndex3 = 3;
  private final int rowIndex4 = 4;
  private final int rowIndex5 = 5;
  private final int rowIndex6 = 6;
  private final int rowIndex7 = 7;
  private final int rowIndex8 = 8;
  private final int rowIndex9 = 9;  
  private final int rowIndex10 = 10;
  private final int rowIndex11 = 11;
  private final int rowIndex12 = 12;

  // Refreshes one of the status entries (ids 12-16) and shows its text in the given view.
  static void updateStatusText(SettingsActivity activity, int entryId, TextView view)
  {
    // Any exception from a refresh or a fetch is logged and swallowed. setText is then skipped, so
    // the view keeps whatever text it had before.
    try {
      // An id outside 12 to 16 matches no case and leaves text empty, so the view is cleared.
      String text = "";
      switch (entryId)
      {
      case 12:
        // Unlike the other cases, this one calls refresh() with no session id before reading the
        // CAS status from the updater's state.
        activity.session.getServiceStatus().refresh();
        text = StatusMessageTable.translateErrors(activity.session.getServiceStatus().getState().getCasStatus());
        break;
      case 13:
      {
        ServiceUpdater updater = activity.session.getServiceStatus();
        // Cases 13-16 fetch their status for the current session; case 12 refreshes them all.
        Session current = AppContext.getSession();
        // The fetch must run before getState() below reads the EMM field. The session id comes
        // from the global AppContext session, while the updater comes from the activity's own
        // session.
        updater.fetchEmmService(current.getSessionId());
        text = StatusMessageTable.translateErrors(activity.session.getServiceStatus().getState().getEmmService());
        break;
      }
      case 14:
      {
        ServiceUpdater updater = activity.session.getServiceStatus();
        Session current = AppContext.getSession();
        // Same fetch-then-read order as case 13, applied to the ECM field. Cases 15 and 16 repeat
        // it for the product and component version fields.
        updater.fetchEcmService(current.getSessionId());
        text = StatusMessageTable.translateErrors(activity.session.getServiceStatus().getState().getEcmService());
        break;
      }
      case 15:
      {
        ServiceUpdater updater = activity.session.getServiceStatus();
        Session current = AppContext.getSession();
        updater.fetchProduct(current.getSessionId());
        text = StatusMessageTable.translateErrors(activity.session.getServiceStatus().getState().getProduct());
        break;
      }
      case 16:
      {
        ServiceUpdater updater = activity.session.getServiceStatus();
        Session current = AppContext.getSession();
        updater.fetchCompVersion(current.getSessionId());
        text = StatusMessageTable.translateErrors(activity.session.getServiceStatus().getState().getCompVersion());
        break;
      }
      default:
        break;
      }
      view.setText(text);
    }
    catch (CodedException e) {
      ErrorLog.logError();
    }
    catch (Exception e) {
      ErrorLog.logError();
    }
  }

  /**
   * True only for a non-null string with at least one character. onCreate uses it to start the
   * password row checked when a WEP key is stored.
   */
  protected static boolean isNotEmpty(String value) {
    return (!TextUtils.isEmpty(value));
  }

  /**
   * Linear search over items in list order. It returns the first item whose id matches, or null
   * when none does; add() does not enforce unique ids, so a duplicate later in the list is never
   * reached.
   */
  protected final AbstractSettingItem findItem(int id)
  {
    Iterator<AbstractSettingItem> itor = this.items.iterator();
    while (itor.hasNext()) {
      AbstractSettingItem item = itor.next();
      if (item.getId() == id) {
        return item;
      }
    }
    return null;
  }

  String lastTitle = null;
  // The password typed in dialog 1, compared with the confirmation typed in dialog 9.
  String password = null;
  /**
   * Non-null only between onResume and onPause. onPause checks for null, so it unregisters at most
   * once per registration.
   */
  private BroadcastReceiver statusReceiver;
  /**
   * Target of selectItem. It must be assigned before selectItem runs, because updateStatusText
   * calls setText on it directly.
   */
  TextView statusView = null;
  int selectedIndex = -1;
  /**
   * Created with this activity. onPause removes all of its callbacks and messages.
   */
  protected Handler handler = new MainHandler(this);
  /**
   * Index into the five auto power off choices of dialog 4, which seeds it from the stored
   * timeout. For example, a stored 30 gives 2, and a value matching no choice gives -1.
   */
  int autoPowerOffIndex = 0;
  
  // Shows the status entry at index in statusView.
  final void selectItem(int index, String title)
  {
    // title is ignored. entries[index].position supplies the status id; for example, index 3 gives
    // 15, so the product status is fetched.
    updateStatusText(this, this.entries[index].position, this.statusView);
  }

  protected final void finishWithResult()
  {
    // Behaviour code 0 is the same result that finishDismissed and launchRedirect send.
    Intent intent = new Intent();
    intent.putExtra("EXTRA_FINISH_BEHAVIOUR", 0);
    setResult(RESULT_OK, intent);
    finish();
  }

  
  protected final void reconnectWith(String ssid, String wepKey)
  {
    // The intent targets ConnectingActivity with the connect action but is not started here. It
    // goes back as this activity's result with behaviour code 2, so the caller receives the SSID
    // and WEP key extras and decides what to do with them.
    Intent intent = new Intent(this, ConnectingActivity.class);
    intent.setAction(Session.connectToAction);
    intent.putExtra("EXTRA_RECONNECT_OPTION", 1);
    intent.putExtra("EXTRA_SSID", ssid);
    intent.putExtra("EXTRA_WEPKEY", wepKey);
    intent.putExtra("EXTRA_PLATFORM_OPTION", "EXTRA_OPTION_REDIRECT_SETTING_ACTIVITY");
    intent.putExtra("EXTRA_FINISH_BEHAVIOUR", 2);

    setResult(RESULT_OK, intent);
    finish();
  }

  
  public final void setLogEnabled(boolean isEnabled)
  {
    // Stores the flag and hands it to the usage logger before the list row is updated.
    LogPreferences.setEnabled(this, isEnabled);
    UsageLogger.getInstance().setUserSettings(this, isEnabled);
    ErrorLog.logDebug();

    // Finds the row with id 11. That row must be in items, since itemToEdit is dereferenced
    // without a check once the loop ends.
    Iterator<AbstractSettingItem> itor = this.items.iterator();
    SettingItem itemToEdit = null;
    while (itor.hasNext()){
      AbstractSettingItem item = itor.next();
      if (item.getId() == 11) {
        itemToEdit = (SettingItem)item;
        break;
      }
    }
    itemToEdit.setChecked(isEnabled);
    // Redraws the list so the changed check shows.
    this.adapter.notifyDataSetChanged();

    // The event value is "1" when logging is switched on and "2" when it is switched off.
    ActivityUtils.logEvent(this, UsageEvents.UM_MANUAL, isEnabled ? "1" : "2", null);
  }
  
  protected final void launchRedirect(boolean startScan, boolean isFinishActivity)
  {
    DateTime dateTime = DateTimeUtils.currentDateIn(TimeZone.getDefault());
    // The scan date is stored before the scan screen starts. It is taken in the device's default
    // time zone and formatted by DateTimeUtils.
    this.session.getPrefsStore().setLatestChannelScanDate(DateTimeUtils.formatDate(dateTime));
    // Without startScan the scan screen opens with no action set; with it, the intent carries the
    // channel scan start action.
    Intent intent = new Intent(this, ChannelScanActivity.class);
    if (startScan == true)
      intent.setAction(Session.channelScanStartAction);
    intent.putExtra("EXTRA_POST_REDIRECTION", 5);
    startActivity(intent);
    // When asked to finish, this activity returns behaviour 0 to its caller after the scan screen
    // has been started.
    if (isFinishActivity)
    {
      Intent finishIntent = new Intent();
      finishIntent.putExtra("EXTRA_FINISH_BEHAVIOUR", 0);
      setResult(RESULT_OK, finishIntent);
      finish();
    }
  }
  
  /**
   * Gives the same result as finishWithResult, but is public and so callable from outside the
   * class.
   */
  public final void finishDismissed()
  {
    Intent intent = new Intent();
    intent.putExtra("EXTRA_FINISH_BEHAVIOUR", 0);
    setResult(RESULT_OK, intent);
    finish();
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only RESULT_OK for request 1 is handled, which is the SetPasswordActivity launch from row 1.
    // Every other combination falls straight through to super.
    switch (resultCode)
    {
    case RESULT_OK:
      switch (requestCode)
      {
      case 1:
        // Behaviours 1 and 0 are rewritten into fresh result intents, while 2 passes the child's
        // intent upward unchanged, extras included. A missing extra reads as -1, and it or any
        // unknown code does nothing, so this activity stays open.
        switch (data.getIntExtra("EXTRA_FINISH_BEHAVIOUR", -1))
        {
        case 1:
          ErrorLog.logReset();
          Intent resultIntent = new Intent();
          resultIntent.putExtra("EXTRA_FINISH_BEHAVIOUR", 1);
          setResult(RESULT_OK, resultIntent);
          finish();
          break;
        case 0:
          ErrorLog.logReset();
          finishDismissed();
          break;
        case 2:
          ErrorLog.logReset();
          setResult(RESULT_OK, data);
          finish();
        }
      }
    }

    // Reached on every path, including after finish() has been called above.
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  public void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
  }
  
  protected void onCreate(Bundle savedInstanceBundle)
  {
    super.onCreate(savedInstanceBundle);
    setTitle(getString(R.string.title_settings));

    // The RGBA_8888 format and dithering flag are set on the window before setContentView inflates
    // the layout.
    getWindow().setFormat(PixelFormat.RGBA_8888);getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    setContentView( R.layout.finaldstv_setting_layout );

    // The session and the three helpers must be assigned before the rows below read the WEP key
    // and USB network values from preferenceManager.
    this.session = DstvApplication.getInstance().getSession();
    this.channelManager = this.session.getChannelRepo();
    this.preferenceManager = this.session.getDeviceInfo();
    this.serviceUpdater = this.session.getServiceStatus();

    final String emptyString   = "";

    // setting initialize
    this.icons = new Drawable[] { getResources().getDrawable(R.drawable.ic_setting_list) };
    // The order of add() calls is the list's row order, which onListItemClick relies on through
    // items.get(position).
    this.items.add(new IconItem(this, 8, this, R.string.setting_about_text1, emptyString, this.icons[0]));
    this.items.add(new IconItem(this, 10, this, "Status", emptyString, this.icons[0]));
    // The device network's name and password (on while the device has a WEP key), its deletion,
    // and the guide scan: rows 0, 1, 17 and 3 open the dialogs and screen of the same ids.
    this.items.add(new IconItem(this, 0, this, R.string.setting_ssid_dlg_title, emptyString, this.icons[0]));
    // Row 1 starts checked when a WEP key is stored. When checked, a click offers to clear the
    // password through dialog 18; otherwise SetPasswordActivity opens.
    this.items.add(new SettingItem(this, 1, this, R.string.setting_password_dlg_title, emptyString, isNotEmpty(this.preferenceManager.getWepKey())));
    this.items.add(new IconItem(this, 17, this, "Delete password", emptyString, this.icons[0]));
    this.items.add(new IconItem(this, 2, this, "Channel Scan", emptyString, this.icons[0]));
    this.items.add(new IconItem(this, 3, this, "Scan TV Guide", emptyString, this.icons[0]));
    this.items.add(new IconItem(this, 4, this, R.string.setting_autopoweroff_text1, emptyString, this.icons[0]));
    // Row 5 is checked when the stored USB network flag is valid. A click runs ToggleSettingTask
    // on a separate thread.
    this.items.add(new SettingItem(this, 5, this, R.string.setting_usbmode_text1, emptyString, StatusFlag.isValidFlag(this.preferenceManager.getUsbNetwork())));

    // Row 11 mirrors LogPreferences. A click does not toggle it directly but opens dialog 20,
    // passing the opposite state.
    this.items.add(new SettingItem(this, 11, this, R.string.setting_um_text, emptyString, LogPreferences.isEnabled(this)));
    // The codec row is added only on API level 16 and above. Its subtitle joins session strings
    // 114, 115 and 116 with right single quotation marks between them, and its check follows
    // AppHelper.initialized.
    if (Build.VERSION.SDK_INT >= 16)
      this.items.add(new SettingItem(this, this, "HW Codec", emptyString, new StringBuilder(String.valueOf(Session.getString(114))).append("\u2019").append(Session.getString(115)).append("\u2019").append(Session.getString(116)).toString(), AppHelper.initialized));

    // Each item accepts the adapter in list order, so every row must be added above this loop to
    // be shown.
    this.adapter = new AdapterVisitor();

    Iterator<AbstractSettingItem> itor = this.items.iterator();
    while (itor.hasNext()) {
      AbstractSettingItem item = itor.next();
      item.accept(this.adapter);
    }

    setListAdapter(this.adapter);
  }

  protected Dialog onCreateDialog(int dialogId, Bundle bundle)
  {
    // The framework calls this once per dialog id, with the bundle given to showDialog. An id with
    // no case returns null.
    Dialog dialog = null;

    switch (dialogId)
    {
    case 0:
    {
      StyledDialogBuilder builder = ActivityUtils.createDialogBuilder(this);
      builder.setTitle(R.string.setting_ssid_dlg_title);
      View dialogView = getLayoutInflater().inflate(R.layout.ssid_dlg, null);
      EditText ssidText = (EditText)dialogView.findViewById(R.id.SSID);
      // The field is prefilled with the SSID currently stored for the device.
      ssidText.setText(this.session.getDeviceInfo().getSsid());
      builder.setView(dialogView);
      builder.setPositiveButton(R.string.button_ok, new SsidEntryListener(this, ssidText));
      builder.setNegativeButton(R.string.button_cancel, new SsidCancelListener(this));
      dialog = builder.create();
      break;
    }
    case 1:
    {
      StyledDialogBuilder builder = ActivityUtils.createDialogBuilder(this);
      builder.setTitle(R.string.setting_password_dlg_title);
      View dialogView = getLayoutInflater().inflate(R.layout.password_dlg, null);
      ((TextView)dialogView.findViewById(R.id.PasswordDlg_TextView)).setText("Enter a 5-character password");
      EditText passwordText = (EditText)dialogView.findViewById(R.id.Password);
      passwordText.setText("");
      // The entered characters are masked until the checkbox listener changes this.
      passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      // Typing stops at five characters, matching the prompt text. Shorter input is still allowed
      // by the field itself.
      passwordText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
      ((CheckBox)dialogView.findViewById(R.id.CheckBox)).setOnCheckedChangeListener(new PasswordVisibilityListener(this, passwordText));
      builder.setView(dialogView);
      // Back and Cancel are handled by separate listeners, both holding passwordText so either
      // path can act on the typed value.
      builder.setOnCancelListener(new PasswordDismissListener(this, passwordText));
      builder.setPositiveButton(R.string.button_ok, new PasswordPromptListener(this, passwordText));
      builder.setNegativeButton(R.string.button_cancel, new PasswordClearListener(this, passwordText));
      dialog = builder.create();
      break;
    }
    case 2:
    {
      StyledDialogBuilder builder = ActivityUtils.createDialogBuilder(this);
      builder.setTitle(R.string.channelscan_dlg_title);
      View dialogView = getLayoutInflater().inflate(R.layout.scanchannel_dlg, null);
      ((TextView)dialogView.findViewById(android.R.id.text1)).setText("");
      builder.setView(dialogView);
      builder.setPositiveButton(R.string.button_ok, new ResetConfirmListener(this));
      builder.setNegativeButton(R.string.button_cancel, new DismissResetListener(this));
      dialog = builder.create();
      break;
    }
    case 3:
    {
      StyledDialogBuilder builder = ActivityUtils.createDialogBuilder(this);
      builder.setTitle("Scan TV Guide");
      builder.setMessage("TV guide date: 05/10 ~ 05/15\n\nUpdate: 5/12/2010 11:40AM");
      builder.setPositiveButton("OK", new CloseListener(this));
      builder.setNegativeButton("Cancel", new CloseListenerAlt(this));
      dialog = builder.create();
      break;
    }
    case 4:
    {
      StyledDialogBuilder builder = ActivityUtils.createDialogBuilder(this);
      builder.setTitle(R.string.setting_autopoweroff_dlg_title);
      // A stored value that cannot be parsed becomes -1 and lands in the default branch.
      int timeout = IntParser.parseOrDefault(this.session.getDeviceInfo().getAutoShutdown(), -1);
      int index;
      // Stored values 5, 10, 30 and 60 select choices 0 to 3, and 0 selects Never (4). For
      // example, 60 gives index 3, "60 minutes".
      switch (timeout)
      {
      case 0:
        index = 4;
        break;
      case 5:
        index = 0;
        break;
      case 10:
        index = 1;
        break;
      case 30:
        index = 2;
        break;
      case 60:
        index = 3;
        break;
      default:
        index = -1;
        // Values above 2880 are also shown as Never. Any other value, such as 15 or -1, keeps
        // index -1, which is passed as the checked item.
        if (timeout > 2880)
        {
          index = 4;
        }
        break;
      }
      ErrorLog.logReset();

      // Kept on the activity, where the listeners built with this activity can reach it.
      this.autoPowerOffIndex = index;
      builder.setSingleChoiceItems(
          new CharSequence[] { "5 minutes", "10 minutes", "30 minutes", "60 minutes", "Never" }, index, new SelectionListener(this));

      builder.setPositiveButton(R.string.button_ok, new TimeoutChoiceListener(this));
      builder.setNegativeButton(R.string.button_cancel, new DismissTimeoutListener(this));
      dialog = builder.create();
      break;
    }
    case 6:
    {
      StyledDialogBuilder builder = ActivityUtils.createDialogBuilder(this);
      builder.setTitle(R.string.setting_about_dlg_title);
      View dialogView = getLayoutInflater().inflate(R.layout.finaldstv_settingactivity_about_dlglayout, null);
      builder.setView(dialogView);
      TextView tv = (TextView)dialogView.findViewById(R.id.finaldstv_settinglist_aboutdlgtext);
      tv.setText("Skyline TV Decoder for Android.\nDeveloped by Northwind Labs for Skyline TV, an Acme Media group company.\nFor more information please visit\nhttp://apps.skylinetv.example/decoder.");
      // The about dialog has only an OK button, whose listener holds this activity.
      builder.setPositiveButton(R.string.button_ok, new DismissDialog6Listener(this));
      dialog = builder.create();
      break;
    }
    case 7:
    {
      StyledDialogBuilder builder = ActivityUtils.createDialogBuilder(this);
      builder.setTitle(R.string.notice);
      builder.setMessage(R.string.setting_notmatched_password_msg1);
      builder.setPositiveButton(R.string.button_ok, new PinToTimeoutListener(this));
      dialog = builder.create();
      break;
    }
    case 8:
    {
      StyledDialogBuilder builder = ActivityUtils.createDialogBuilder(this);
      builder.setTitle(R.string.notice);
      builder.setMessage("Password must be 5 alphanumeric characters.");
      builder.setPositiveButton( R.string.button_ok, new TimeoutToPinListener(this));
      dialog = builder.create();
      break;
    }
    case 9:
    {
      // The confirmation dialog is built like dialog 1: masked input capped at five characters, a
      // visibility checkbox, and separate cancel and negative listeners sharing the field.
      StyledDialogBuilder builder = ActivityUtils.createDialogBuilder(this);
      builder.setTitle( R.string.setting_password_dlg_title);
      LinearLayout confirmLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.password_confirm_dlg, null);
      EditText confirmText = (EditText)confirmLayout.findViewById(R.id.ConfirmPassword);
      confirmText.setText("");
      confirmText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      confirmText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
      ((CheckBox)confirmLayout.findViewById(R.id.CheckBox)).setOnCheckedChangeListener(new DialogPasswordVisibilityListener(this, confirmText));
      builder.setView(confirmLayout);
      builder.setOnCancelListener(new CancelClearListener(this, confirmText));
      builder.setPositiveButton(R.string.button_ok, new ConfirmPinListener(this, confirmText));
      builder.setNegativeButton(R.string.button_cancel, new ClearPinListener(this, confirmText));
      dialog = builder.create();
      break;
    }
    case 17:
    {
      StyledDialogBuilder builder = ActivityUtils.createDialogBuilder(this);
      builder.setTitle("Delete password");
      builder.setMessage("This operation will close application.");
      builder.setPositiveButton("OK", new DeletePasswordConfirmListener(this));
      // The warning message is shown before the listener acts. Cancel gets its own listener
      // object.
      builder.setNegativeButton("Cancel", new ResetCancelListener(this));
      dialog = builder.create();
      break;
    }
    case 18:
    {
      StyledDialogBuilder builder = ActivityUtils.createDialogBuilder(this);
      builder.setTitle("Password");
      builder.setMessage("Clear password?");
      builder.setPositiveButton("OK", new ConnectRetryListener(this));
      builder.setNegativeButton("Cancel", new ConnectCancelListener(this));
      dialog = builder.create();
      break;
    }
    case 19:
    // Ids 19 and 20 share one layout. The bundle given when the dialog is first created goes to
    // the listener on the button labelled Close, which is the negative button; Dismiss is the
    // positive one.
    case 20:
    {
      StyledDialogBuilder builder = ActivityUtils.createDialogBuilder(this);
      builder.setTitle("Notice");
      builder.setMessage("For these settings to take affect, please close and restart the application");
      builder.setCancelable(true);
      builder.setNegativeButton("Close", new ToggleConfirmListener(this, bundle));
      builder.setPositiveButton("Dismiss", new ToggleCancelListener(this));
      dialog = builder.create();
      break;
    }
    default:
      break;
    }

    return dialog;
  }

  
  protected void onDestroy()
  {
    super.onDestroy();
  }

  protected void onListItemClick(ListView listview, View view, int position, long row)
  {
    AbstractSettingItem item = null;
    super.onListItemClick(listview, view, position, row);
    ErrorLog.logDebug();

    // A disabled row view returns before items is read. position indexes items directly, so the
    // rows and items must stay in the same order.
    if (view.isEnabled() == false)
      return;
    item = this.items.get(position);

    // Clicks act only on items that are enabled and not busy; any other item just logs its id in
    // the else branch below.
    if ((item.isEnabled() == true) && (!item.isBusy()))
    {
      switch (item.getId())
      {
      case 0:
        showDialog(0);
        break;
      case 17:
        showDialog(17);
        break;
      case 1:
      {
        SettingItem settingItem = (SettingItem)item;
        if (settingItem.isChecked() == true) {
          showDialog(18);
        }
        else {
          Intent intent = new Intent(this, SetPasswordActivity.class);
          // Request code 1 is the only request that onActivityResult handles.
          startActivityForResult(intent, 1);
        }
        break;
      }
      case 2:
        showDialog(2);
        break;
      case 3:
        showDialog(3);
        break;
      case 4:
        showDialog(4);
        break;
      case 5:
      {
        ErrorLog.logReset();
        // The toggle runs on a new thread rather than the UI thread; the isBusy check repeats the
        // guard above, so a second click only starts another thread while the item still reports
        // not busy.
        if (false == item.isBusy()) new Thread(new ToggleSettingTask(this)).start();
        break;
      }
      case 8:
      {
        String title = getString(R.string.title_about);
        // The decorator travels in the intent as a Parcelable, so the receiving activity can call
        // decorate on its own views.
        AboutDecorator decorator = new AboutDecorator();
        Intent intent = new Intent(this, AboutActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("layout", R.layout.finaldstv_about_layout);
        intent.putExtra("layoutdecorator", decorator);
        startActivity(intent);
        break;
      }
      case 10:
        startActivity(new Intent(this, StatusMenuActivity.class));
        break;
      case 11:
      {
        SettingItem settingItem = (SettingItem)item;
        Bundle args = new Bundle();
        // The bundle carries the state the row would switch to; for example, a checked row sends
        // false. The row itself stays unchanged here.
        args.putBoolean("enabled", !settingItem.isChecked());
        showDialog(20, args);
        break;
      }
      case 12:
      {
        SettingItem settingItem = (SettingItem)item;
        // Flips the shared static flag, mirrors it on the row, stores it through AppHelper, then
        // redraws the list.
        AppHelper.initialized = !settingItem.isChecked() ? true : false;
        settingItem.setChecked(AppHelper.initialized);
        AppHelper.setJailbreakUse(this, AppHelper.initialized);
        this.adapter.notifyDataSetChanged();
        break;
      }
      case 112:
      {
        SettingItem settingItem = (SettingItem)item;
        // Flips TivitService.enabled, mirrors it on the row and stores it under key "d" in the
        // private preferences file. commit() writes synchronously before the list is redrawn.
        TivitService.enabled = (!settingItem.isChecked()) ? true : false;
        settingItem.setChecked( TivitService.enabled );
        boolean enabled = TivitService.enabled;
        SharedPreferences preferences = getSharedPreferences("qwe", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("d", enabled);
        editor.commit();
        this.adapter.notifyDataSetChanged();
        break;
      }
      case 113:
      {
        SettingItem settingItem = (SettingItem)item;
        // A checked row is switched off at once: Session.active is cleared and true is stored
        // under key "c". An unchecked row only shows notice dialog 19 and stays unchecked.
        if (settingItem.isChecked() ==true) {
          com.fenlavo.tivit.core.Session.active = false;
          settingItem.setChecked(false);
          SharedPreferences preferences = getSharedPreferences("qwe", Activity.MODE_PRIVATE);
          SharedPreferences.Editor editor = preferences.edit();
          editor.putBoolean("c", true);
          editor.commit();
        }
        else
        {
          showDialog(19);
        }
        this.adapter.notifyDataSetChanged();
        break;
      }
      default:
        break;
      }
    }
    else {
    	ErrorLog.logDebug();
    }
  }
  
  protected void onPause()
  {
    super.onPause();
    // Pending handler work is dropped so nothing posted for this screen runs while it is paused.
    this.handler.removeCallbacksAndMessages(null);
    if (this.statusReceiver != null) {
      // Pairs with the registration in onResume. Nulling the field prevents a second unregister.
      unregisterReceiver(this.statusReceiver);
      this.statusReceiver = null;
    }
  }

  
  protected void onPrepareDialog(int dialogId, Dialog dialog, Bundle bundle)
  {
    switch (dialogId)
    {
    case 1:
    case 9:
    	// The keyboard opens at once for the two password dialogs.
    	dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
    	        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      break;
    }

    // The soft input mode is set above before super runs, and this method runs before each showing
    // of the dialog, not only on the first.
    super.onPrepareDialog(dialogId, dialog, bundle);
  }
  
  protected void onResume()
  {
    super.onResume();
    // A new receiver is created on every resume and removed in onPause, so registrations never
    // stack up.
    this.statusReceiver = new TivitStatusReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction(Session.deviceConnectionStateChangedAction);
    filter.addAction(Session.pairingStateChangedAction);
    filter.addAction(Session.signalStrengthChangeAction);
    filter.addAction(Session.batteryChargingMonitorAction);
    filter.addAction(Session.channelScanStatusMonitorAction);
    filter.addAction(Session.casEventMonitorAction);
    registerReceiver(this.statusReceiver, filter);
    // A settings usage event is logged on every resume, not only on the first start.
    ActivityUtils.logEvent(this, UsageEvents.SETTINGS_SYSTEM_STATUS, null, null);
  }
  
  
  /**
   * Has no fields, so writeToParcel writes nothing and describeContents returns 0.
   */
  public static class AboutDecorator
    implements LayoutDecorator
  {
    /**
     * Parcelable needs this creator to rebuild the decorator from the intent extra.
     */
    public static final Parcelable.Creator CREATOR = new AboutDecoratorCreator();

    public AboutDecorator() {}
    
    /**
     * Fills the view R.id.contents of the given activity with the about_contents resource
     * formatted with the app version, so that activity's layout must contain the view.
     */
    @Override
    public final void decorate( Activity activity)
    {
    	((TextView)activity.findViewById(R.id.contents)).setText(String.format(activity.getResources().getString(R.string.about_contents, new StringBuilder(String.valueOf(Session.getAppVersion(activity))).toString())));
    }
    
    public int describeContents(){
      return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags){
    }
    
  }

  protected AdapterVisitor adapter;
  /**
   * The row order here is the list order shown on screen and used by onListItemClick.
   */
  protected List<AbstractSettingItem> items = new ArrayList();
  
  protected Session session;
  protected ChannelList channelManager;
  protected PreferenceManager preferenceManager;
  protected ServiceUpdater serviceUpdater;
  
  /**
   * onCreate puts a single drawable here, shared by every IconItem row.
   */
  protected Drawable[] icons = null;


}
