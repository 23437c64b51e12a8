package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import it.evvibex.mario.BackendTestRunner;

/**
 * The start command's host (./run, README "Start the app"): runs the app under Robolectric from its
 * launcher activity against the backend replacement, prints each screen and reads a person's
 * commands from standard input. Started by main (not a test: the name doesn't end in Test).
 */
@RunWith(BackendTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConsole {
    static final String COMMANDS = String.join("\n",
            "  tap ID|TEXT      tap a view by its id name or its text (or description)",
            "  type [ID] TEXT   type TEXT into the field ID (replacing its text); without an id (the first word",
            "                   names no view) into the focused field, else the first one",
            "  row N [ID]       tap row N of the list ID (default: an open suggestion list, else the first list)",
            "  set ID N         choose item N of a spinner, page N of a pager, tab N, value N of a seek/rating bar",
            "  menu [ID]        list the options menu, or open its item ID (\"menu home\" is the up button)",
            "  back             press back",
            "  grant [NAME]     grant the app's permissions (all it asks for, or NAME), as on the system's dialog",
            "  gps LAT LNG      the device's position fix (GPS enabled)",
            "  wait [S]         let S seconds pass (default 1)",
            "  shot [FILE]      save a screenshot as PNG (default screen.png)",
            "  screen           print the screen again",
            "  restart          close every screen and launch the app again, keeping its data",
            "  help             this list",
            "  quit             leave (so does the end of the input)");
    private static final String[] WORKERS = {"RxIoScheduler", "RxCachedThreadScheduler", "RxComputation", "RxNewThread",
            "OkHttp", "IntentService", "Picasso", "AsyncTask", "Filter"};

    /** OkHttp's request log would drown the screens. */
    private static final java.util.logging.Logger HTTP_LOG = java.util.logging.Logger.getLogger("okhttp3.OkHttpClient");

    public static void main(String[] args) {
        HTTP_LOG.setLevel(java.util.logging.Level.WARNING);
        Result result = new JUnitCore().run(AppConsole.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the back stack, who started it and with which request code. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;
        boolean resumed = true, stopped;
        Runnable result;

        Screen(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<Screen> stack = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private Activity lastBuilt;
    private Bitmap frame;
    private int toastsSeen, serviceStarts;

    @Test
    public void run() throws Exception {
        File log = new File(System.getProperty("console.log", "app.log"));
        ShadowLog.stream = new java.io.PrintStream(new FileOutputStream(log), true);
        System.out.println("The app's log goes to " + log.getPath() + ". Backend replacement at " + System.getProperty("mario.backend.url") + "; type help for the commands.");
        boolean terminal = System.console() != null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        command("restart");
        while (true) {
            settle();
            printScreen();
            if (terminal) System.out.print("> ");
            String line = in.readLine();
            if (line == null || line.trim().equals("quit")) break;
            if (!terminal) System.out.println("> " + line);
            try {
                command(line.trim());
            } catch (Throwable e) {
                for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                    System.out.println((cause == e ? "error: " : "  caused by: ") + cause);
                    for (StackTraceElement frame : cause.getStackTrace()) {
                        if (frame.getClassName().startsWith("it.evvibex")) { System.out.println("    at " + frame); break; }
                    }
                }
            }
        }
        for (Screen screen : stack) screen.controller.close();
    }

    private void command(String line) throws Exception {
        String[] word = line.split("\\s+", 3);
        String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
        switch (word[0]) {
            case "": case "screen": return;
            case "help": System.out.println(COMMANDS); return;
            case "tap": click(find(arg)); return;
            case "type":
                View named = named(word[1]);
                TextView field = (TextView) (named != null ? named : editable());
                field.requestFocus();
                field.setText(named != null ? (word.length > 2 ? word[2] : "") : arg);
                return;
            case "row": row(Integer.parseInt(word[1]), word.length > 2 ? find(word[2]) : null); return;
            case "set": set(find(word[1]), Integer.parseInt(word[2])); return;
            case "menu": menu(arg); return;
            case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (1000 * Double.parseDouble(arg.isEmpty() ? "1" : arg)))); return;
            case "shot":
                File file = new File(arg.isEmpty() ? "screen.png" : arg);
                screenshot(file.isAbsolute() ? file : new File(System.getProperty("console.dir", "."), file.getPath()));
                return;
            case "back":
                Dialog dialog = dialog();
                if (dialog != null) dialog.onBackPressed(); else if (!stack.isEmpty()) top().onBackPressed();
                return;
            case "grant": // the system's permission dialog, accepted
                shadowOf(app).grantPermissions(!arg.isEmpty() ? new String[] {arg}
                        : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
                return;
            case "gps": // the device's position fix
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(word[1]));
                location.setLongitude(Double.parseDouble(word[2]));
                location.setTime(System.currentTimeMillis());
                LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
                shadowOf(locations).simulateLocation(location);
                return;
            case "restart":
                while (!stack.isEmpty()) stack.pop().controller.close();
                launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
                return;
            default: System.out.println("unknown command; type help");
        }
    }

    // ---- the host: time, services, activities --------------------------------------------------

    /** Runs the main looper until the app is quiet: no due task, no network or service thread working (bounded). */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0, frames = 0; quiet < 5 && System.currentTimeMillis() < end; frames++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean moved = runServices() | moveActivities();
            boolean busy = !stack.isEmpty() && drawFrame() && frames < 20; // animations: a second at most
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                for (String name : WORKERS) busy |= thread.getName().startsWith(name) && thread.getState() == Thread.State.RUNNABLE;
            }
            quiet = moved || busy ? 0 : quiet + 1;
            Thread.sleep(50);
        }
    }

    /** Robolectric records started services; a device would run them. */
    private boolean runServices() {
        boolean any = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; any = true) {
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            if (name == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) continue;
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) services.put(name, service = Robolectric.buildService(serviceClass(name), intent).create());
            service.withIntent(intent).startCommand(0, ++serviceStarts);
        }
        return any;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(String name) throws RuntimeException {
        try { return (Class<? extends Service>) Class.forName(name); } catch (ClassNotFoundException e) { throw new RuntimeException(e); }
    }

    /** Starts the activities the app asked for and takes finished ones off the stack, as a device would. */
    private boolean moveActivities() throws Exception {
        List<IntentForResult> started = new ArrayList<>();
        for (IntentForResult next; lastBuilt != null && (next = shadowOf(lastBuilt).getNextStartedActivityForResult()) != null; ) started.add(next);
        Collections.reverse(started); // Robolectric hands them out newest first
        for (IntentForResult next : started) launch(next.intent, next.requestCode);
        boolean moved = !started.isEmpty();
        for (Screen screen : new ArrayList<>(stack)) {
            if (!screen.controller.get().isFinishing()) continue;
            stack.remove(screen);
            Activity finished = screen.controller.get();
            for (Screen caller : stack) {
                if (screen.requestCode >= 0 && caller.controller.get() == screen.caller) {
                    caller.result = () -> shadowOf(screen.caller).callOnActivityResult(screen.requestCode,
                            shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
            }
            screen.controller.close();
            moved = true;
        }
        Screen top = stack.peek();
        if (top != null && !top.resumed && !top.controller.get().isFinishing()) {
            if (top.stopped) top.controller.restart();
            if (top.result != null) top.result.run();
            top.controller.resume().windowFocusChanged(true);
            top.result = null;
            top.resumed = true;
            top.stopped = false;
        }
        return moved;
    }

    private void launch(Intent intent, int requestCode) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null) component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("(the app opens something outside itself: " + intent + (requestCode >= 0 ? "; answered: cancelled)" : ")"));
            if (requestCode >= 0 && top() != null) shadowOf(top()).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            return;
        }
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) stack.pop().controller.close();
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.stream().anyMatch(s -> type.isInstance(s.controller.get()))) {
            while (!type.isInstance(top())) stack.pop().controller.close();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                stack.peek().controller.newIntent(intent);
                return;
            }
            stack.pop().controller.close();
        }
        Screen below = stack.peek();
        if (below != null && below.resumed) below.controller.windowFocusChanged(false).pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
        if (below != null && !below.stopped) below.controller.stop();
        if (below != null) below.resumed = false;
        if (below != null) below.stopped = true;
        stack.push(new Screen(controller, below == null ? null : below.controller.get(), requestCode));
        lastBuilt = controller.get();
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** The showing dialog of the top activity, if any. */
    private Dialog dialog() {
        Dialog showing = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
            if (dialog.isShowing() && context == top()) showing = dialog;
        }
        return showing;
    }

    private View root() {
        Dialog dialog = dialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        if (stack.isEmpty()) throw new IllegalStateException("no screen; restart opens the app again");
        return top().getWindow().getDecorView();
    }

    // ---- printing ---------------------------------------------------------------------------------

    private void printScreen() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: \"" + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text") + "\"");
        }
        if (stack.isEmpty()) {
            System.out.println("== no screen: the app has closed (restart opens it again) ==");
            return;
        }
        Dialog dialog = dialog();
        System.out.println("== " + (dialog != null ? dialog.getClass().getSimpleName() + " over " : "") + top().getClass().getSimpleName() + " ==");
        print(root(), 0);
        List<String> items = new ArrayList<>();
        for (MenuItem item : menuItems(optionsMenu())) items.add(idName(item.getItemId()) + " \"" + item.getTitle() + "\"");
        if (dialog == null && !items.isEmpty()) System.out.println("menu: " + String.join(", ", items));
    }

    private void print(View view, int depth) {
        if (!visible(view)) return;
        String text = text(view);
        boolean leafWithId = !(view instanceof ViewGroup) && (view.getId() >>> 24) == 0x7f;
        if (text != null || view.isClickable() || leafWithId || view instanceof RecyclerView || view instanceof AdapterView) {
            System.out.println("  ".repeat(depth) + idName(view.getId()) + "  " + view.getClass().getSimpleName()
                    + (text != null ? "  " + text : "") + (view.isEnabled() ? "" : "  (disabled)"));
            depth++;
        }
        if (view instanceof AbsSpinner || !(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        boolean list = view instanceof RecyclerView || view instanceof AdapterView;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (list && visible(group.getChildAt(i))) System.out.println("  ".repeat(depth) + "[" + position(group, i) + "]");
            print(group.getChildAt(i), list ? depth + 1 : depth);
        }
    }

    private static boolean visible(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static int position(ViewGroup list, int child) {
        return list instanceof RecyclerView ? ((RecyclerView) list).getChildAdapterPosition(list.getChildAt(child))
                : ((AdapterView<?>) list).getFirstVisiblePosition() + child;
    }

    /** What the view shows, or null. */
    private static String text(View view) {
        if (view instanceof AbsSpinner) {
            AbsSpinner spinner = (AbsSpinner) view;
            View selected = spinner.getSelectedView();
            return "item " + spinner.getSelectedItemPosition() + " of " + spinner.getCount() + (selected instanceof TextView ? ": \"" + ((TextView) selected).getText() + "\"" : "");
        }
        if (view instanceof RecyclerView) return (((RecyclerView) view).getAdapter() == null ? 0 : ((RecyclerView) view).getAdapter().getItemCount()) + " rows";
        if (view instanceof AdapterView) return ((AdapterView<?>) view).getCount() + " rows";
        if (view instanceof ViewPager) return ((ViewPager) view).getAdapter() == null ? null : "page " + ((ViewPager) view).getCurrentItem() + " of " + ((ViewPager) view).getAdapter().getCount();
        if (view instanceof TabLayout) return "tab " + ((TabLayout) view).getSelectedTabPosition() + " of " + ((TabLayout) view).getTabCount();
        if (view instanceof RatingBar) return "rating " + ((RatingBar) view).getRating() + " of " + ((RatingBar) view).getNumStars();
        if (view instanceof ProgressBar) return ((ProgressBar) view).isIndeterminate() ? "(working)" : "value " + ((ProgressBar) view).getProgress() + " of " + ((ProgressBar) view).getMax();
        if (view instanceof AutoCompleteTextView && ((AutoCompleteTextView) view).isPopupShowing()) {
            AutoCompleteTextView field = (AutoCompleteTextView) view;
            StringBuilder rows = new StringBuilder("\"" + field.getText() + "\"  suggestions:");
            for (int i = 0; i < field.getAdapter().getCount(); i++) rows.append(" [").append(i).append("] ").append(field.getAdapter().getItem(i));
            return rows.toString();
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String check = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            if (textView.getText().length() > 0) return check + "\"" + textView.getText() + "\"";
            if (view instanceof EditText && textView.getHint() != null) return "(hint \"" + textView.getHint() + "\")";
            if (!check.isEmpty()) return check.trim();
        }
        return view.getContentDescription() == null ? null : "desc \"" + view.getContentDescription() + "\"";
    }

    private String idName(int id) {
        if (id <= 0) return "-";
        try { return app.getResources().getResourceEntryName(id); } catch (RuntimeException e) { return "#" + Integer.toHexString(id); }
    }

    // ---- acting on views ----------------------------------------------------------------------------

    private View find(String name) {
        View view = named(name);
        if (view == null) throw new IllegalArgumentException("no visible view " + name);
        return view;
    }

    /** The focused field, else the first. */
    private View editable() {
        List<View> all = new ArrayList<>();
        collect(root(), all);
        for (View view : all) if (view instanceof EditText && view.isFocused()) return view;
        for (View view : all) if (view instanceof EditText) return view;
        throw new IllegalArgumentException("no field to type into");
    }

    /** The visible view with this id name, else the one showing this text (exactly, else in part), else null. */
    private View named(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        List<View> all = new ArrayList<>();
        collect(root(), all);
        for (View view : all) if (id != 0 && view.getId() == id) return view;
        View exact = null, part = null; // one that can be tapped first
        for (View view : all) {
            if (label(view).equalsIgnoreCase(name) && (exact == null || !tappable(exact) && tappable(view))) exact = view;
            if (label(view).toLowerCase().contains(name.toLowerCase()) && !name.isEmpty() && (part == null || !tappable(part) && tappable(view))) part = view;
        }
        return exact != null ? exact : part;
    }

    private static String label(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return ((TextView) view).getText().toString();
        return view.getContentDescription() == null ? "" : view.getContentDescription().toString();
    }

    private static void collect(View view, List<View> all) {
        if (!visible(view)) return;
        all.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all);
    }

    private static boolean tappable(View view) {
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.isClickable() || view.getParent() instanceof AdapterView) return true;
        }
        return false;
    }

    /** Taps the view, or its nearest clickable ancestor (a list row: the list's item click). */
    private static void click(View view) {
        for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
            if (target.getParent() instanceof AdapterView && !(target.getParent() instanceof AbsSpinner) && !target.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            if (target.isClickable() && target.isEnabled()) { target.performClick(); return; }
        }
        view.performClick();
    }

    private void row(int n, View list) throws Exception {
        if (list == null) {
            List<View> all = new ArrayList<>();
            collect(root(), all);
            for (View view : all) if (view instanceof AutoCompleteTextView && ((AutoCompleteTextView) view).isPopupShowing()) list = view;
            for (View view : all) if (list == null && (view instanceof RecyclerView || view instanceof AdapterView && !(view instanceof AbsSpinner))) list = view;
            if (list == null) throw new IllegalArgumentException("no list on this screen");
        }
        if (list instanceof AutoCompleteTextView) { // the suggestions' popup window
            ListView rows = ((ListPopupWindow) ReflectionHelpers.getField(list, "mPopup")).getListView();
            View row = rows.getChildAt(n - rows.getFirstVisiblePosition());
            if (row == null) throw new IllegalArgumentException("suggestion " + n + " isn't shown");
            click(row);
        } else if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.scrollToPosition(n);
            settle();
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(n);
            if (holder == null) throw new IllegalArgumentException("no row " + n);
            View target = holder.itemView;
            List<View> inside = new ArrayList<>();
            collect(target, inside);
            for (View view : inside) if (!target.hasOnClickListeners() && view.hasOnClickListeners()) target = view;
            target.performClick();
        } else {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.setSelection(n);
            settle();
            adapterView.performItemClick(adapterView.getChildAt(n - adapterView.getFirstVisiblePosition()), n, adapterView.getItemIdAtPosition(n));
        }
    }

    private static void set(View view, int n) {
        if (view instanceof AdapterView) ((AdapterView<?>) view).setSelection(n);
        else if (view instanceof ViewPager) ((ViewPager) view).setCurrentItem(n, true);
        else if (view instanceof TabLayout) ((TabLayout) view).getTabAt(n).select();
        else if (view instanceof ProgressBar) {
            int progress = view instanceof RatingBar ? n * ((RatingBar) view).getMax() / ((RatingBar) view).getNumStars() : n;
            // as a person's drag does: fromUser = true
            ReflectionHelpers.callInstanceMethod(ProgressBar.class, view, "setProgressInternal", ReflectionHelpers.ClassParameter.from(int.class, progress),
                    ReflectionHelpers.ClassParameter.from(boolean.class, true), ReflectionHelpers.ClassParameter.from(boolean.class, false));
        } else throw new IllegalArgumentException(view.getClass().getSimpleName() + " can't be set");
    }

    // ---- options menu and screenshot ----------------------------------------------------------------

    /** The menu the top activity shows in its toolbar or action bar, else the one it would build for the menu key. */
    private Menu optionsMenu() {
        List<View> all = new ArrayList<>();
        collect(top().getWindow().getDecorView(), all);
        for (View view : all) {
            if (view instanceof android.support.v7.widget.Toolbar && ((android.support.v7.widget.Toolbar) view).getMenu().size() > 0) return ((android.support.v7.widget.Toolbar) view).getMenu();
            if (view instanceof android.widget.Toolbar && ((android.widget.Toolbar) view).getMenu().size() > 0) return ((android.widget.Toolbar) view).getMenu();
        }
        return null;
    }

    private static List<MenuItem> menuItems(Menu menu) {
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; menu != null && i < menu.size(); i++) if (menu.getItem(i).isVisible()) items.add(menu.getItem(i));
        return items;
    }

    private void menu(String name) {
        Menu menu = optionsMenu();
        int id = name.equals("home") ? android.R.id.home : app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (menu != null && menu.findItem(id) != null) {
            menu.performIdentifierAction(id, 0);
            return;
        }
        // No toolbar shows it: the menu key's panel
        Menu panel = new PopupMenu(top(), top().getWindow().getDecorView()).getMenu();
        top().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, panel);
        top().onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, panel);
        if (name.isEmpty()) {
            for (MenuItem item : menuItems(menu != null ? menu : panel)) System.out.println("  " + idName(item.getItemId()) + "  \"" + item.getTitle() + "\"");
            if (menuItems(menu != null ? menu : panel).isEmpty()) System.out.println("(no options menu)");
            return;
        }
        if (id == android.R.id.home && panel.findItem(id) == null) panel.add(0, id, 0, "up");
        if (panel.findItem(id) == null) throw new IllegalArgumentException("no menu item " + name);
        top().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, panel.findItem(id));
    }

    /**
     * Draws the screen as a device's display does on each frame (scrolling and animations advance
     * when drawn); answers whether a view had asked for the frame.
     */
    private boolean drawFrame() {
        View screen = top().getWindow().getDecorView();
        Dialog dialog = dialog();
        boolean dirty = screen.isDirty() || dialog != null && dialog.getWindow().getDecorView().isDirty();
        if (frame == null || frame.getWidth() != screen.getWidth() || frame.getHeight() != screen.getHeight()) {
            frame = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(frame);
        screen.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        return dirty;
    }

    private void screenshot(File file) throws Exception {
        drawFrame();
        Bitmap bitmap = frame;
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
