package com.fenlavo.tivit.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The phone around the app under Robolectric (host code, not the app's): its launcher, screen and finger. It opens
 * activities, runs the main looper with the clock moving in step with real time (so that background threads run
 * too), follows the activities the app starts and finishes, runs the services it starts until it stops them, and
 * prints each new screen (activity, title, visible texts, open dialog, toasts), saving a PNG of it under
 * {@code screens} when that is set (needs {@code @GraphicsMode(NATIVE)}). The finger's steps: {@code tap <visible text>},
 * {@code type <view id name> <text>}, {@code back}, {@code wait <seconds>}.
 */
public final class Phone {
    /**
     * Both the looper's clock and the real sleep move in steps of this size, so every wait is cut
     * into them: run(250 ms) does 100, 100 and then 50.
     */
    private static final long SLICE_MILLIS = 100;
    /**
     * find gives up after this long on the looper's clock: 600 tries of SLICE_MILLIS, each of
     * which also sleeps in real time.
     */
    private static final long FIND_SECONDS = 60;
    /**
     * Static, so a phone stays listed across tests until closeAll ends it.
     */
    private static final List<Phone> opened = new ArrayList<>();

    /**
     * requestCode -1 means the activity was started without asking for a result, so close delivers
     * none.
     */
    private record Task(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {}

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Task> tasks = new ArrayList<>();
    private final List<String> printed = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<Activity, Runnable> results = new HashMap<>();
    private final File screens;
    /**
     * The activity opened most recently; follow reads the intents started by this activity only.
     */
    private Activity last;
    /**
     * Null from the moment the resumed activity is closed until follow resumes the new top.
     */
    private Activity resumed;
    /**
     * describe never returns "", so the first show always prints.
     */
    private String shown = "";
    /**
     * How many toasts have been printed so far; toasts are counted apart from the screen text.
     */
    private int toasts;

    /** screens: the folder for the PNGs, or null for none. */
    public Phone(File screens) {
        this.screens = screens;
        // With this set, startActivity throws, as on a phone, when no activity resolves the
        // intent.
        shadowOf(app).checkActivities(true);
        opened.add(this);
    }

    /** Closes every phone opened since the last call, so that nothing a test started runs on into the next. */
    public static void closeAll() {
        opened.forEach(Phone::close);
        opened.clear();
    }

    /** Opens the manifest's MAIN/LAUNCHER activity, as the phone's launcher does. */
    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Opens the intent's activity on top, and what it starts; returns the activity then on top. */
    public Activity start(Intent intent) {
        open(intent, -1);
        follow();
        return top();
    }

    /** Whether a service of that class runs: the app started it and has not stopped it. */
    public boolean running(Class<? extends Service> type) {
        return services.containsKey(type.getName());
    }

    /** Ends what still runs, as the phone does when the app's process goes: its activities, then its services. */
    public void close() {
        // Closes from the top down, so that the resumed activity is paused and stopped before it
        // is destroyed.
        while (!tasks.isEmpty()) {
            close(tasks.size() - 1);
        }
        services.values().forEach(ServiceController::destroy);
        services.clear();
    }

    /** Every screen printed so far, as {@link #describe()} gave it. */
    public List<String> printed() {
        return printed;
    }

    /** The activity on top, or null once all have finished. */
    public Activity top() {
        return tasks.isEmpty() ? null : tasks.get(tasks.size() - 1).controller().get();
    }

    /** Runs the main looper for that long, following the app and printing each new screen. */
    public void run(Duration time) {
        // The main looper runs a slice, then the test sleeps as long in real time, so threads off
        // the looper keep pace with the clock.
        for (long left = time.toMillis(); left > 0; left -= SLICE_MILLIS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(SLICE_MILLIS, left)));
            follow();
            show(false);
            try {
                Thread.sleep(Math.min(SLICE_MILLIS, left));
            } catch (InterruptedException e) {
                // An interrupt fails the test.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs until the screen has stayed the same for quiet, or at most for limit. */
    public void runUntilQuiet(Duration quiet, Duration limit) {
        long same = 0;
        // same counts unchanged slices in a row, and any change resets it to 0: quiet of 500 ms
        // needs 5 unchanged slices. Toasts are not part of describe, so a toast does not count as
        // a change.
        for (long spent = 0; same < quiet.toMillis() && spent < limit.toMillis(); spent += SLICE_MILLIS) {
            String before = describe();
            run(Duration.ofMillis(SLICE_MILLIS));
            same = describe().equals(before) ? same + SLICE_MILLIS : 0;
        }
    }

    /** One finger step of a script line; blank lines and lines starting with # do nothing. */
    public void step(String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty() || trimmed.startsWith("#")) {
            return;
        }
        System.out.println("-- " + trimmed);
        int before = printed.size();
        // Only the first run of blanks splits the verb from the rest, so "tap Save file" taps
        // "Save file".
        String[] words = trimmed.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap" -> tap(rest);
            case "type" -> {
                // The first word is the id name and the rest, spaces and all, is the text; with no
                // text, the field is set to "".
                String[] field = rest.split("\\s+", 2);
                type(field[0], field.length > 1 ? field[1] : "");
            }
            case "back" -> back();
            // Fractional seconds are allowed: "wait 1.5" runs 1500 ms. A value that is not a
            // number throws NumberFormatException.
            case "wait" -> run(Duration.ofMillis((long) (Double.parseDouble(rest) * 1000)));
            default -> throw new IllegalArgumentException("unknown step: " + trimmed);
        }
        // Runs what the step posted before the screen is followed and printed.
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        // If nothing was printed during the step, the screen is printed anyway, so each step adds
        // at least one entry.
        show(printed.size() == before);
    }

    /** Taps the visible text: a dialog's button, a list row or a button (waits for it to show). */
    public void tap(String text) {
        View view = find(() -> findText(screenRoot(), text), "text \"" + text + "\"");
        // Climbs from the matched text toward the root. Inside a list, row is the list's direct
        // child, and performItemClick fires the list's item listener.
        for (View row = view; !row.isClickable() && row.getParent() instanceof View parent; row = parent) {
            if (parent instanceof AdapterView<?> list) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Otherwise the nearest clickable ancestor gets the click, or the text view itself when no
        // ancestor is clickable.
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View parent) {
            target = parent;
        }
        (target.isClickable() ? target : view).performClick();
    }

    /** Types the text into the field of that id name (waits for it to show). */
    public void type(String idName, String text) {
        // 0 for an unknown name: the lookup then finds nothing and find fails after its full wait.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // A view of that id that is not a TextView throws ClassCastException.
        TextView field = (TextView) find(() -> {
            View view = id == 0 ? null : screenRoot().findViewById(id);
            return view != null && view.isShown() ? view : null;
        }, "field " + idName);
        field.requestFocus();
        field.setText(text);
    }

    /** Presses the Back key: on the open dialog, else on the activity on top. */
    public void back() {
        // Looked up once, so both events go to the same window even if the first one dismisses the
        // dialog.
        Dialog dialog = dialog();
        // Down, then up: Activity and Dialog act on Back at the key's up, after they have seen its
        // down.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (dialog != null) {
                dialog.dispatchKeyEvent(key);
            } else if (top() != null) {
                top().dispatchKeyEvent(key);
            }
        }
    }

    /** The screen as printed: activity, title, visible texts, open dialog. */
    public String describe() {
        Activity top = top();
        if (top == null) {
            return "(no activity: the app is closed)";
        }
        StringBuilder text = new StringBuilder(top.getClass().getSimpleName()).append("  \"")
                .append(top.getTitle()).append("\"\n  ").append(String.join(" | ", texts(top.getWindow().getDecorView())));
        Dialog dialog = dialog();
        if (dialog != null) {
            text.append("\n  dialog: ").append(String.join(" | ", texts(dialog.getWindow().getDecorView())));
        }
        return text.toString();
    }

    /** Prints the screen and saves its PNG, if it changed or always. */
    public void show(boolean always) {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        String now = describe();
        // Without always, an unchanged screen is neither printed nor saved again.
        if (!always && now.equals(shown)) {
            return;
        }
        shown = now;
        printed.add(now);
        System.out.printf("[%02d] %s%n", printed.size(), now);
        if (screens != null && top() != null) {
            // Numbered by print index: the third print of MainActivity is "03-MainActivity.png".
            save(new File(screens, String.format("%02d-%s.png", printed.size(), top().getClass().getSimpleName())));
        }
    }

    /** Starts what the app started; once nothing more starts, removes what it finished and resumes the top one. */
    private void follow() {
        while (true) {
            serve();
            List<IntentForResult> started = new ArrayList<>();
            // Robolectric hands back the newest intent first; inserting each at 0 restores the
            // start order, so the last one started ends on top.
            for (IntentForResult next; last != null && (next = shadowOf(last).getNextStartedActivityForResult()) != null; ) {
                started.add(0, next);
            }
            for (IntentForResult next : started) {
                open(next.intent, next.requestCode);
            }
            if (!started.isEmpty()) {
                // The new activities may start more, and last now points at the newest, so the
                // loop goes round again.
                continue;
            }
            boolean removed = false;
            // Goes top-down so that removing an entry leaves the indices below it valid.
            for (int i = tasks.size() - 1; i >= 0; i--) {
                if (tasks.get(i).controller().get().isFinishing()) {
                    close(i);
                    removed = true;
                }
            }
            if (!removed) {
                return;
            }
            // restart, because open stopped this activity when another covered it.
            if (top() != null && top() != resumed) {
                Runnable result = results.remove(top());
                if (result != null) {
                    result.run();
                }
                tasks.get(tasks.size() - 1).controller().restart().resume();
                resumed = top();
                show(false);
            }
        }
    }

    /** Ends the services the app stopped and runs those it started (created once, as the system does). */
    private void serve() {
        // Stops are handled before starts, so a stop followed by a start in one round ends with a
        // freshly created service.
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> running = services.remove(intent.getComponent().getClassName());
            if (running != null) {
                running.destroy();
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            // Starting a running service again only calls startCommand again.
            if (!services.containsKey(name)) {
                try {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
                } catch (ClassNotFoundException e) {
                    System.out.println("   (outside the app: " + intent + ")");
                    continue;
                }
            }
            // Every call passes flags 0 and start id 1.
            services.get(name).startCommand(0, 1);
        }
    }

    private void open(Intent intent, int requestCode) {
        // When no activity resolves an implicit intent, the component stays null; the
        // NullPointerException below then logs the intent and skips it.
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | NullPointerException e) {
            System.out.println("   (outside the app: " + intent + ")");
            return;
        }
        // The order Android uses: the old activity pauses, the new one is created, started and
        // resumed, and only then does the old one stop.
        ActivityController<? extends Activity> previous = controllerOf(resumed);
        if (previous != null) {
            previous.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (previous != null) {
            previous.stop();
        }
        tasks.add(new Task(controller, intent, requestCode));
        last = resumed = controller.get();
        show(false);
    }

    private void close(int index) {
        Task task = tasks.remove(index);
        // Only the resumed activity still needs pause and stop; the others were stopped when they
        // were covered.
        if (task.controller().get() == resumed) {
            task.controller().pause().stop();
            resumed = null;
        }
        task.controller().destroy();
        // A result is sent only when the activity was started for one and an activity lies below
        // it to receive it.
        if (task.requestCode() >= 0 && index > 0) {
            // As on the phone, the result reaches the activity below when it comes back on top, before it resumes.
            Activity receiver = tasks.get(index - 1).controller().get();
            int code = shadowOf(task.controller().get()).getResultCode();
            Intent data = shadowOf(task.controller().get()).getResultIntent();
            results.put(receiver, () -> shadowOf(receiver).receiveResult(task.intent(), code, data));
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (Task task : tasks) {
            if (task.controller().get() == activity) {
                return task.controller();
            }
        }
        return null;
    }

    /**
     * Only the most recently created dialog counts: once it is dismissed, no dialog is seen as
     * open, even if an earlier one still shows.
     */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View screenRoot() {
        Dialog dialog = dialog();
        // An open dialog takes precedence over the activity; null when no activity is left.
        return dialog != null ? dialog.getWindow().getDecorView() : top() == null ? null : top().getWindow().getDecorView();
    }

    private View find(Supplier<View> lookup, String what) {
        for (long waited = 0; waited < FIND_SECONDS * 1000; waited += SLICE_MILLIS) {
            View view = screenRoot() == null ? null : lookup.get();
            if (view != null) {
                return view;
            }
            // Scrolling starts only after one second without a match, so a screen that is still
            // loading is not paged; after that, every try pages again.
            if (waited >= 1000 && screenRoot() != null) {
                scroll(screenRoot());
            }
            run(Duration.ofMillis(SLICE_MILLIS));
        }
        throw new AssertionError("no " + what + " on the screen:\n" + describe());
    }

    /** As a finger does when what it looks for is not in sight: pages each list down, and back to its top at its end. */
    private static void scroll(View view) {
        if (view instanceof AbsListView list) {
            // With rows 0 to 7 visible and more below, row 7 is selected; once a list cannot
            // scroll down, it goes back to row 0.
            list.setSelection(list.canScrollList(1) ? list.getLastVisiblePosition() : 0);
        } else if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                scroll(group.getChildAt(i));
            }
        }
    }

    private static View findText(View view, String text) {
        // A hidden view and everything under it are skipped, so only visible text can be found or
        // printed.
        if (!view.isShown()) {
            return null;
        }
        // The whole text must match exactly, case included; the search is depth-first and the
        // first match wins.
        if (view instanceof TextView textView && text.contentEquals(textView.getText())) {
            return view;
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof EditText field) {
            // Checked before TextView, since EditText is one: shows the text, or else the hint, in
            // brackets; an empty field with no hint gives "[]".
            texts.add("[" + (field.getText().length() > 0 ? field.getText() : field.getHint() == null ? "" : field.getHint()) + "]");
        } else if (view instanceof TextView textView && textView.getText().length() > 0) {
            texts.add(textView.getText().toString());
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    private void save(File file) {
        View root = top().getWindow().getDecorView();
        // A root that was never laid out has no size, and nothing is saved for it.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // Dims the activity with black at alpha 0x99 and centres the dialog on it: a root of
            // 1080x1920 and a dialog of 880x600 put the dialog at (100, 660).
            canvas.drawARGB(0x99, 0, 0, 0);
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
