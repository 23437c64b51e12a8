package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.location.*;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.*;
import android.widget.*;

import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.logging.*;

import org.junit.Test;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import it.evvibex.mario.BackendTestRunner;

/**
 * The start command's host (./run; README, "Start the app"): runs the app under Robolectric from
 * its launcher activity against the backend replacement, prints each screen and reads a person's
 * commands from standard input. Started by main; not a test (the name doesn't end in Test).
 */
@RunWith(BackendTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConsole {
    static final String COMMANDS = String.join("\n",
            "  tap ID|TEXT      tap a view by its id name or its text (or description)",
            "  type [ID] TEXT   type TEXT into the field ID, replacing its text (no ID: the focused or first field)",
            "  row N [ID]       tap row N of the list ID (default: open suggestions, else the first list)",
            "  set ID N         choose item N of a spinner, page N of a pager, tab N, value N of a seek/rating bar",
            "  menu [ID]        list the options menu, or open its item ID (\"menu home\": the toolbar's up button)",
            "  back             press back",
            "  grant [NAME]     grant the app's permissions (all it asks for, or NAME), as on the system's dialog",
            "  gps LAT LNG      give the device this position (GPS on)",
            "  wait [S]         let S seconds pass (default 1)",
            "  shot [FILE]      save a screenshot as PNG (default screen.png)",
            "  screen           print the screen again",
            "  restart          close every screen and launch the app again, keeping its data",
            "  help             this list",
            "  quit             leave (so does the end of the input)");
    /** Threads whose running means a reply is on its way. */
    private static final String[] WORKERS = {"RxIoScheduler", "RxCachedThreadScheduler", "RxComputation", "RxNewThread",
            "OkHttp", "IntentService", "Picasso", "AsyncTask", "Filter"};
    private static final Logger HTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient"); // its request log would drown the screens

    public static void main(String[] args) {
        HTTP_LOG.setLevel(Level.WARNING);
        Result result = new JUnitCore().run(AppConsole.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the back stack: who started it, for which request, and its state. */
    private static final class Screen {
        ActivityController<? extends Activity> controller;
        Activity caller;
        int requestCode;
        boolean resumed = true, stopped;
        Runnable result;
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final Deque<Screen> stack = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private Activity lastBuilt;
    private Bitmap frame;
    private int toastsSeen, serviceStarts;

    @Test
    public void run() throws Exception {
        File log = new File(System.getProperty("console.log", "app.log"));
        ShadowLog.stream = new PrintStream(new FileOutputStream(log, true), true);
        System.out.println("Backend replacement at " + System.getProperty("mario.backend.url") + "; the app's log goes to " + log + "; help lists the commands.");
        boolean terminal = System.console() != null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = "restart"; ; ) {
            try {
                command(line.trim());
            } catch (Throwable e) {
                for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                    System.out.println((cause == e ? "error: " : "  caused by: ") + cause);
                    Arrays.stream(cause.getStackTrace()).filter(frame -> frame.getClassName().startsWith("it.evvibex")).findFirst()
                            .ifPresent(frame -> System.out.println("    at " + frame));
                }
            }
            settle();
            printScreen();
            if (terminal) System.out.print("> ");
            line = in.readLine();
            if (line == null || line.trim().equals("quit")) break;
            if (!terminal) System.out.println("> " + line);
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
                int id = id(word[1]);
                View named = all().stream().filter(view -> view.getId() == id).findFirst().orElse(null);
                if (named != null && !(named instanceof EditText)) throw new IllegalArgumentException(word[1] + " is no field");
                TextView field = (TextView) (named != null ? named : all().stream().filter(v -> v instanceof EditText)
                        .min(Comparator.comparing(v -> !v.isFocused())).orElseThrow(() -> new IllegalArgumentException("no field")));
                field.requestFocus();
                field.setText(named == null ? arg : word.length > 2 ? word[2] : "");
                return;
            case "row": row(Integer.parseInt(word[1]), word.length > 2 ? find(word[2]) : null); return;
            case "set": set(find(word[1]), Integer.parseInt(word[2])); return;
            case "menu": menu(arg); return;
            case "back":
                if (dialog() != null) dialog().onBackPressed(); else if (!stack.isEmpty()) top().onBackPressed();
                return;
            case "grant":
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(!arg.isEmpty() ? new String[] {arg}
                        : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
                return;
            case "gps":
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(word[1]));
                location.setLongitude(Double.parseDouble(word[2]));
                location.setTime(System.currentTimeMillis());
                LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
                shadowOf(locations).simulateLocation(location);
                return;
            case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (1000 * Double.parseDouble(arg.isEmpty() ? "1" : arg)))); return;
            case "shot":
                File file = new File(arg.isEmpty() ? "screen.png" : arg);
                file = file.isAbsolute() ? file : new File(System.getProperty("console.dir", "."), file.getPath());
                drawFrame();
                try (OutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("saved " + file + " (" + frame.getWidth() + "x" + frame.getHeight() + ")");
                return;
            case "restart":
                while (!stack.isEmpty()) stack.pop().controller.close();
                launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
                return;
            default: System.out.println("unknown command; help lists them");
        }
    }

    // ---- the device: time, frames, services, activities -------------------------------------------

    /** Runs the main looper and draws frames until the app is quiet: no move, no reply on its way (at most 10 s). */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0, frames = 0; quiet < 5 && System.currentTimeMillis() < end; frames++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean busy = runServices() | moveActivities() || !stack.isEmpty() && drawFrame() && frames < 20; // animations: 1 s
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                for (String name : WORKERS) busy |= thread.getName().startsWith(name) && thread.getState() == Thread.State.RUNNABLE;
            }
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(50);
        }
    }

    /** Robolectric only records started services; a device runs them. */
    @SuppressWarnings("unchecked")
    private boolean runServices() throws Exception {
        boolean any = false;
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; any = true) {
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) continue;
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create());
            services.get(name).withIntent(intent).startCommand(0, ++serviceStarts);
        }
        return any;
    }

    /** Starts the activities the app asked for and takes finished ones off the stack, as a device would. */
    private boolean moveActivities() throws Exception {
        List<IntentForResult> started = new ArrayList<>();
        for (IntentForResult next; lastBuilt != null && (next = shadowOf(lastBuilt).getNextStartedActivityForResult()) != null; ) started.add(0, next);
        for (IntentForResult next : started) launch(next.intent, next.requestCode); // Robolectric handed them newest first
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
        ResolveInfo info = component == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
        if (info != null) component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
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
        if (below != null) below.resumed = !(below.stopped = true);
        Screen screen = new Screen();
        screen.controller = controller;
        screen.caller = below == null ? null : below.controller.get();
        screen.requestCode = requestCode;
        stack.push(screen);
        lastBuilt = controller.get();
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** The top activity's showing dialog, if any. */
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
        if (stack.isEmpty()) throw new IllegalStateException("no screen; restart opens the app again");
        return dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** Draws the screen as the display does each frame (scrolls and animations advance when drawn); answers whether it had changed. */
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

    // ---- printing ----------------------------------------------------------------------------------

    private void printScreen() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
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
        if (dialog == null && !menuItems().isEmpty()) System.out.println("menu: " + String.join(", ", menuItems()));
    }

    private List<String> menuItems() {
        List<String> items = new ArrayList<>();
        Toolbar toolbar = toolbar();
        if (toolbar != null && toolbar.getNavigationIcon() != null) items.add("home (up)");
        for (int i = 0; toolbar != null && i < toolbar.getMenu().size(); i++) {
            MenuItem item = toolbar.getMenu().getItem(i);
            if (item.isVisible()) items.add(idName(item.getItemId()) + " \"" + item.getTitle() + "\"");
        }
        return items;
    }

    private void print(View view, int depth) {
        if (!visible(view)) return;
        String text = text(view);
        boolean list = view instanceof RecyclerView || view instanceof AdapterView;
        if (text != null || view.isClickable() || list || !(view instanceof ViewGroup) && (view.getId() >>> 24) == 0x7f) {
            System.out.println("  ".repeat(depth++) + idName(view.getId()) + "  " + view.getClass().getSimpleName()
                    + (text != null ? "  " + text : "") + (view.isEnabled() ? "" : "  (disabled)"));
        }
        if (view instanceof AbsSpinner || !(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (list && visible(child)) {
                System.out.println("  ".repeat(depth) + "[" + (view instanceof RecyclerView ? ((RecyclerView) view).getChildAdapterPosition(child)
                        : ((AdapterView<?>) view).getFirstVisiblePosition() + i) + "]");
            }
            print(child, list ? depth + 1 : depth);
        }
    }

    /** What the view shows, or null. */
    private static String text(View view) {
        if (view instanceof AbsSpinner) {
            AbsSpinner spinner = (AbsSpinner) view;
            String selected = spinner.getSelectedView() instanceof TextView ? ": \"" + ((TextView) spinner.getSelectedView()).getText() + "\"" : "";
            return "item " + spinner.getSelectedItemPosition() + " of " + spinner.getCount() + selected;
        }
        if (view instanceof RecyclerView) return (((RecyclerView) view).getAdapter() == null ? 0 : ((RecyclerView) view).getAdapter().getItemCount()) + " rows";
        if (view instanceof AdapterView) return ((AdapterView<?>) view).getCount() + " rows";
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) return "page " + ((ViewPager) view).getCurrentItem() + " of " + ((ViewPager) view).getAdapter().getCount();
        if (view instanceof TabLayout) return "tab " + ((TabLayout) view).getSelectedTabPosition() + " of " + ((TabLayout) view).getTabCount();
        if (view instanceof RatingBar) return "rating " + ((RatingBar) view).getRating() + " of " + ((RatingBar) view).getNumStars();
        if (view instanceof ProgressBar) return ((ProgressBar) view).isIndeterminate() ? "(working)" : "value " + ((ProgressBar) view).getProgress() + " of " + ((ProgressBar) view).getMax();
        if (view instanceof AutoCompleteTextView && ((AutoCompleteTextView) view).isPopupShowing()) {
            ListAdapter adapter = ((AutoCompleteTextView) view).getAdapter();
            StringBuilder rows = new StringBuilder("\"" + ((TextView) view).getText() + "\"  suggestions:");
            for (int i = 0; i < adapter.getCount(); i++) rows.append(" [").append(i).append("] ").append(adapter.getItem(i));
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
        try { return id <= 0 ? "-" : app.getResources().getResourceEntryName(id); } catch (RuntimeException e) { return "#" + Integer.toHexString(id); }
    }

    private static boolean visible(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    // ---- acting on views ---------------------------------------------------------------------------

    private List<View> all() {
        List<View> all = new ArrayList<>();
        collect(root(), all);
        return all;
    }

    private static void collect(View view, List<View> all) {
        if (!visible(view)) return;
        all.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all);
    }

    /** The id of this name (the app's, else Android's), or one no view has. */
    private int id(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        return id == 0 ? -2 : id;
    }

    /** The visible view with this id name, else one showing this text (exactly, else in part; one that can be tapped first). */
    private View find(String name) {
        View exact = null, part = null;
        int id = id(name);
        for (View view : all()) {
            if (view.getId() == id) return view;
            String label = view instanceof TextView && ((TextView) view).getText().length() > 0 ? ((TextView) view).getText().toString()
                    : view.getContentDescription() != null ? view.getContentDescription().toString() : "";
            if (label.equalsIgnoreCase(name) && (exact == null || tapTarget(exact) == null)) exact = view;
            if (label.toLowerCase().contains(name.toLowerCase()) && (part == null || tapTarget(part) == null)) part = view;
        }
        if (exact == null && part == null || name.isEmpty()) throw new IllegalArgumentException("no visible view " + name);
        return exact != null ? exact : part;
    }

    /** The view itself or its nearest clickable ancestor, or a row of a list (AdapterView). */
    private static View tapTarget(View view) {
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.isClickable() || view.getParent() instanceof AdapterView && !(view.getParent() instanceof AbsSpinner)) return view;
        }
        return null;
    }

    private static void click(View view) {
        View target = Optional.ofNullable(tapTarget(view)).orElse(view);
        if (!target.isEnabled()) {
            System.out.println("(disabled: nothing happens)");
        } else if (!target.isClickable() && target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            target.performClick();
        }
    }

    private void row(int n, View list) throws Exception {
        for (View view : list == null ? all() : List.<View>of()) {
            if (view instanceof AutoCompleteTextView && ((AutoCompleteTextView) view).isPopupShowing()) list = view;
            if (list == null && (view instanceof RecyclerView || view instanceof AdapterView && !(view instanceof AbsSpinner))) list = view;
        }
        if (list instanceof AutoCompleteTextView) { // a row of the suggestions' popup window
            ListView rows = ((ListPopupWindow) ReflectionHelpers.getField(list, "mPopup")).getListView();
            click(Optional.ofNullable(rows.getChildAt(n - rows.getFirstVisiblePosition())).orElseThrow(() -> new IllegalArgumentException("no suggestion " + n)));
        } else if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(n);
            settle();
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
            if (holder == null) throw new IllegalArgumentException("no row " + n);
            View target = holder.itemView;
            List<View> inside = new ArrayList<>();
            collect(target, inside);
            for (View view : inside) if (!target.hasOnClickListeners() && view.hasOnClickListeners()) target = view;
            target.performClick();
        } else if (list instanceof AdapterView) {
            ((AdapterView<?>) list).setSelection(n);
            settle();
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.performItemClick(adapterView.getChildAt(n - adapterView.getFirstVisiblePosition()), n, adapterView.getItemIdAtPosition(n));
        } else {
            throw new IllegalArgumentException("no list");
        }
    }

    private static void set(View view, int n) {
        if (view instanceof AdapterView) ((AdapterView<?>) view).setSelection(n);
        else if (view instanceof ViewPager) ((ViewPager) view).setCurrentItem(n, true);
        else if (view instanceof TabLayout) ((TabLayout) view).getTabAt(n).select();
        else if (view instanceof ProgressBar) { // fromUser, as a person's drag
            int progress = view instanceof RatingBar ? n * ((RatingBar) view).getMax() / ((RatingBar) view).getNumStars() : n;
            ReflectionHelpers.callInstanceMethod(ProgressBar.class, view, "setProgressInternal", ClassParameter.from(int.class, progress),
                    ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
        } else throw new IllegalArgumentException(view.getClass().getSimpleName() + " can't be set");
    }

    /** The toolbar that shows the top activity's options menu (the app's activities set one as their action bar). */
    private Toolbar toolbar() {
        List<View> all = new ArrayList<>();
        collect(top().getWindow().getDecorView(), all);
        return (Toolbar) all.stream().filter(view -> view instanceof Toolbar).findFirst().orElse(null);
    }

    private void menu(String name) {
        Toolbar toolbar = toolbar();
        if (name.isEmpty()) {
            System.out.println(menuItems().isEmpty() ? "(no options menu)" : String.join("\n", menuItems()));
        } else if (name.equals("home")) {
            if (toolbar == null || toolbar.getNavigationIcon() == null) throw new IllegalArgumentException("no up button");
            ((View) ReflectionHelpers.getField(toolbar, "mNavButtonView")).performClick();
        } else {
            if (toolbar == null || toolbar.getMenu().findItem(id(name)) == null) throw new IllegalArgumentException("no menu item " + name);
            toolbar.getMenu().performIdentifierAction(id(name), 0);
        }
    }
}
