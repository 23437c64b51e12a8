/*
 * Drives the app by hand inside a Robolectric test, so a person or a script can use it through
 * text. run() loops: command() acts, settle() advances the main looper and background work until
 * the app is quiet, printScreen() prints the top window as an indented tree, then the next line is
 * read. The class also plays the device: stack holds one Screen per open activity, launch() builds
 * and pushes activities, and moveActivities() starts what the app asked for, drops finished
 * screens and delivers their results when the caller is back on top. A request aimed outside the
 * app waits in asked until answer() runs.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.location.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import java.io.*;
import java.nio.file.Files;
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
    /**
     * Printed by help; command(), find(), row() and set() implement the forms it describes, so the
     * text and the code must change together.
     */
    static final String COMMANDS = String.join("\n",
            "  tap VIEW         tap a view (see below); the innermost clickable view under the finger gets it",
            "  hold VIEW        long-press a view",
            "  type [ID] TEXT   type TEXT into the field ID, replacing its text (no ID: the focused or first field)",
            "  key [ID]         press the keyboard's action key (search, done, next) in the field ID or the focused one",
            "  row N [ID]       tap row N of the list ID (default: open suggestions, else the first list)",
            "  set VIEW N       pick item N of a spinner's dropdown, page N of a pager, tab N, value N of a bar or number picker",
            "  scroll [ID] [up] scroll the view ID (default: the first that can) a screen down (or up)",
            "  pull [ID]        pull the list down to refresh it",
            "  pick FILE        answer the app's request for a picture (gallery or camera) with this image file; back cancels",
            "  menu [ID]        list the options menu, or open its item ID (\"menu home\": the toolbar's up button)",
            "  back             press back (or cancel the request for a picture, deny the permission dialog)",
            "  grant [NAME]     grant the app's permissions (all it asks for, or NAME), as on the system's dialog",
            "  gps LAT LNG      give the device this position (GPS on)",
            "  wait [S]         let S seconds pass (default 1)",
            "  shot [FILE]      save a screenshot as PNG (default screen.png)",
            "  screen           print the screen again",
            "  restart          close every screen and launch the app again, keeping its data",
            "  help             this list",
            "  quit             leave (so does the end of the input)",
            "  a VIEW is an id name, a text or description (exact, else in part), or a class (CheckBox, SwitchCompat, SeekBar);",
            "  with :K its K-th match (NAME:K, from 0); N/NAME is the one in row N of the first list, LIST/N/NAME of list LIST,",
            "  and N/ is row N itself. A view out of sight is scrolled into sight first.");
    /** Threads whose running means a reply is on its way. */
    private static final String[] WORKERS = {"RxIoScheduler", "RxCachedThreadScheduler", "RxComputation", "RxNewThread",
            "OkHttp", "IntentService", "Picasso", "AsyncTask", "Filter"};
    /**
     * ASK is the action that Activity.requestPermissions starts, with the names under ASK_NAMES;
     * replacing NAMES by RESULTS gives the extra that carries the grant results back.
     */
    private static final String ASK = "android.content.pm.action.REQUEST_PERMISSIONS", ASK_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final Logger HTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient"); // its request log would drown the screens

    /**
     * JUnitCore runs the class so BackendTestRunner can set up Robolectric and the backend before
     * run(), and the HTTP log is quieted first. System.exit ends the JVM with 0 or 1 whatever
     * threads are still alive.
     */
    public static void main(String[] args) {
        HTTP_LOG.setLevel(Level.WARNING);
        Result result = new JUnitCore().run(AppConsole.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the back stack: who started it, for which request, and its state. */
    private static final class Screen {
        /**
         * controller drives the activity's lifecycle; caller is the activity that was on top when
         * this one was launched.
         */
        ActivityController<? extends Activity> controller;
        Activity caller;
        /**
         * -1 when no result is expected; moveActivities delivers a result only for a code of 0 or
         * more.
         */
        int requestCode;
        /**
         * resumed starts true because launch() resumes every new screen; stopped is set once
         * another activity, a gallery or a camera app covers it.
         */
        boolean resumed = true, stopped;
        /**
         * When set, it delivers a pending activity or permission result, and moveActivities runs
         * it just before the screen resumes.
         */
        Runnable result;
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final Deque<Screen> stack = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * The newest activity built; moveActivities polls its shadow for the activities the app
     * started.
     */
    private Activity lastBuilt;
    /** What the app asked of the system or another app (permissions; a picture from the gallery or camera), unanswered; and its code. */
    private Intent asked;
    private int askedCode;
    /**
     * Reused between frames and recreated only when the window size changes.
     */
    private Bitmap frame;
    /**
     * toastsSeen counts the toasts already printed, so each prints once; serviceStarts supplies
     * rising start ids for onStartCommand.
     */
    private int toastsSeen, serviceStarts;

    @Test
    public void run() throws Exception {
        File log = new File(System.getProperty("console.log", "app.log"));
        // The app's log output is appended to the file with autoflush, so it can be followed while
        // the console runs.
        ShadowLog.stream = new PrintStream(new FileOutputStream(log, true), true);
        System.out.println("Backend replacement at " + System.getProperty("mario.backend.url") + "; the app's log goes to " + log + "; help lists the commands.");
        // With a terminal the prompt is printed before reading; with piped input each command is
        // echoed after the screen instead, so the output reads as a transcript.
        boolean terminal = System.console() != null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The first pass runs restart, which launches the app, and each later pass takes one input
        // line.
        for (String line = "restart"; ; ) {
            try {
                command(line.trim());
            } catch (Throwable e) {
                // Every cause in the chain is printed with its first stack frame in the app's
                // package, pointing at the app code involved; the loop then carries on.
                for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                    System.out.println((cause == e ? "error: " : "  caused by: ") + cause);
                    Arrays.stream(cause.getStackTrace()).filter(frame -> frame.getClassName().startsWith("it.evvibex")).findFirst()
                            .ifPresent(frame -> System.out.println("    at " + frame));
                }
            }
            // The screen is printed even after an error, since the command may have changed it
            // before failing.
            settle();
            printScreen();
            if (terminal) System.out.print("> ");
            line = in.readLine();
            if (line == null || line.trim().equals("quit")) break;
            if (!terminal) System.out.println("> " + line);
        }
        // Closing each controller takes the remaining activities through their closing lifecycle
        // steps.
        for (Screen screen : stack) screen.controller.close();
    }

    private void command(String line) throws Exception {
        // Split into at most three words, so the third keeps its spaces; arg is everything after
        // the first space. For "type city New York", word is type, city, "New York" and arg is
        // "city New York".
        String[] word = line.split("\\s+", 3);
        String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
        // The regex's empty first alternative also lets an empty line through; while something is
        // asked, only these commands may run.
        if (asked != null && !word[0].matches("|screen|help|pick|grant|back|wait|shot")) throw new IllegalStateException("answer first (pick, grant or back)");
        switch (word[0]) {
            case "": case "screen": return;
            case "help": System.out.println(COMMANDS); return;
            case "tap": case "hold": click(find(arg), word[0].equals("hold")); return;
            case "type":
                TextView field = field(word[1]);
                field.requestFocus();
                // word[1] counts as an id only when the field found has that id. Otherwise the
                // whole arg is the text, as with "type hello there" into the focused field.
                field.setText(field.getId() != id(word[1]) ? arg : word.length > 2 ? word[2] : "");
                return;
            case "key":
                field = field(arg);
                // With no action in imeOptions, NEXT is sent when a focusable view lies below,
                // else DONE.
                int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                field.onEditorAction(action != EditorInfo.IME_ACTION_UNSPECIFIED ? action
                        : field.focusSearch(View.FOCUS_DOWN) != null ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
                return;
            case "row": click(row(Integer.parseInt(word[1]), word.length > 2 ? find(word[2]) : null), false); return;
            // The view name is everything before the last space, so it may contain spaces: "set
            // Payment method 2" finds "Payment method" and picks item 2.
            case "set": set(find(arg.substring(0, arg.lastIndexOf(' '))), Integer.parseInt(arg.substring(arg.lastIndexOf(' ') + 1))); return;
            case "scroll":
                // Each scroll moves four fifths of the view's height, leaving some overlap: a
                // 1000-pixel view moves 800 pixels down, or up with "up". A list is moved with
                // scrollListBy, which scrolls its items.
                int by = arg.matches("(.*\\s)?up") ? -1 : 1;
                String name = arg.replaceFirst("(^|\\s+)up$", "");
                View scroller = !name.isEmpty() ? find(name) : all().stream().filter(v -> v.canScrollVertically(by)).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("nothing to scroll"));
                if (scroller instanceof AbsListView) ((AbsListView) scroller).scrollListBy(by * scroller.getHeight() * 4 / 5);
                else scroller.scrollBy(0, by * scroller.getHeight() * 4 / 5);
                return;
            case "pull": // as the finger's pull ends: the spinner shows and the app's listener is told
                SwipeRefreshLayout layout = (SwipeRefreshLayout) (!arg.isEmpty() ? find(arg)
                        : all().stream().filter(v -> v instanceof SwipeRefreshLayout).findFirst().orElseThrow(() -> new IllegalArgumentException("nothing to pull")));
                // A real pull only starts at the top of an enabled layout, so both conditions are
                // checked.
                if (!layout.isEnabled() || layout.canChildScrollUp()) throw new IllegalArgumentException("the list doesn't pull here");
                // setRefreshing(true) only shows the spinner; the listener, read by reflection
                // because the class has no getter for it, is then called as a finished pull would
                // call it.
                layout.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
                return;
            case "pick": answer(file(arg)); return;
            case "menu": menu(arg); return;
            case "back":
                // Back answers a pending request first, else closes the top activity's dialog,
                // else goes to the top activity.
                if (asked != null) answer(null); else if (dialog() != null) dialog().onBackPressed(); else if (!stack.isEmpty()) top().onBackPressed();
                return;
            case "grant":
                boolean dialog = asked != null && ASK.equals(asked.getAction());
                // Grants NAME, else the permissions the pending dialog asks for, else every
                // permission in the manifest. Granting alone answers nothing; with a dialog open,
                // answer(null) then reports the new grants.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(!arg.isEmpty() ? new String[] {arg} : dialog ? asked.getStringArrayExtra(ASK_NAMES)
                        : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
                if (dialog) answer(null);
                return;
            case "gps":
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(word[1]));
                location.setLongitude(Double.parseDouble(word[2]));
                // The location carries the current time, and the GPS provider is enabled before
                // the location is sent.
                location.setTime(System.currentTimeMillis());
                LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
                shadowOf(locations).simulateLocation(location);
                return;
            // Advances the main looper's clock, and fractions work: "wait 0.5" idles for 500 ms.
            case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (1000 * Double.parseDouble(arg.isEmpty() ? "1" : arg)))); return;
            case "shot":
                File file = file(arg.isEmpty() ? "screen.png" : arg);
                // drawFrame refreshes the bitmap first, so the shot shows the current state.
                drawFrame();
                try (OutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("saved " + file + " (" + frame.getWidth() + "x" + frame.getHeight() + ")");
                return;
            case "restart":
                while (!stack.isEmpty()) stack.pop().controller.close();
                // -1 because no activity waits for a result from the launcher activity.
                launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
                return;
            default: System.out.println("unknown command; help lists them");
        }
    }

    // ---- the device: time, frames, services, activities -------------------------------------------

    /** Runs the main looper and draws frames until the app is quiet: no move, no reply on its way (at most 10 s). */
    private void settle() throws Exception {
        // A wall-clock limit. Each round idles 50 ms of looper time, then sleeps 50 ms of real
        // time so background threads can run.
        long end = System.currentTimeMillis() + 10_000;
        // The app counts as quiet after five rounds in a row with nothing busy.
        for (int quiet = 0, frames = 0; quiet < 5 && System.currentTimeMillis() < end; frames++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The single | runs both runServices and moveActivities every round. A frame is drawn
            // only when neither moved anything, and a changed frame counts as busy only in the
            // first 20 rounds (20 × 50 ms = 1 s), so an endless animation cannot hold settle until
            // its 10 s limit.
            boolean busy = runServices() | moveActivities() || !stack.isEmpty() && drawFrame() && frames < 20; // animations: 1 s
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // A worker thread that is RUNNABLE, rather than waiting, means work is in
                // progress.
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
        // Each started intent is taken off Robolectric's list, and any drained intent counts as
        // movement, skipped ones included.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; any = true) {
            // Only explicit intents for the app's own services are run.
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) continue;
            String name = intent.getComponent().getClassName();
            // One controller per service class, created on its first start, so later starts reach
            // the same instance as on a device.
            if (!services.containsKey(name)) services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create());
            services.get(name).withIntent(intent).startCommand(0, ++serviceStarts);
        }
        return any;
    }

    /** Starts the activities the app asked for and takes finished ones off the stack, as a device would. */
    private boolean moveActivities() throws Exception {
        List<IntentForResult> started = new ArrayList<>();
        // Only lastBuilt's started activities are read here; adding each at the front puts them
        // back in the order they were started.
        for (IntentForResult next; lastBuilt != null && (next = shadowOf(lastBuilt).getNextStartedActivityForResult()) != null; ) started.add(0, next);
        for (IntentForResult next : started) launch(next.intent, next.requestCode); // Robolectric handed them newest first
        boolean moved = !started.isEmpty();
        for (Screen screen : new ArrayList<>(stack)) {
            // A finishing screen is removed. If it was started for a result and its caller is
            // still on the stack, the caller keeps a closure that later delivers the finished
            // activity's result code and data.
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
        if (!stack.isEmpty()) shadowOf(stack.peekLast().controller.get()).setIsTaskRoot(true); // only the bottom screen is the task's root
        Screen top = stack.peek();
        // The new top resumes only when it is not resumed already, nothing is asked and it is not
        // finishing itself. A stopped screen is restarted first, and its pending result runs
        // before resume, the order Android uses.
        if (top != null && !top.resumed && asked == null && !top.controller.get().isFinishing()) {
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
        // An implicit intent is resolved through the package manager, and one that resolves to
        // nothing keeps a null component.
        ResolveInfo info = component == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
        if (info != null) component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            Intent wanted = intent.getParcelableExtra(Intent.EXTRA_INTENT) != null ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent; // a chooser's
            // A request for a result counts as a picture request when it asks for a capture or an
            // image type; String.valueOf turns a missing type into "null", which doesn't match.
            boolean picture = requestCode >= 0 && !stack.isEmpty()
                    && (MediaStore.ACTION_IMAGE_CAPTURE.equals(wanted.getAction()) || String.valueOf(wanted.getType()).startsWith("image/"));
            if (picture || ASK.equals(intent.getAction())) { // the system's dialog, or the gallery or camera app, until answered
                asked = wanted;
                askedCode = requestCode;
                // The permission dialog only pauses the screen below, while a gallery or camera
                // app covers it fully and also stops it.
                stack.peek().controller.windowFocusChanged(false).pause();
                if (picture) stack.peek().controller.stop();
                stack.peek().stopped = picture;
                stack.peek().resumed = false;
            } else {
                // Any other outside intent is only printed, and if a result was requested the top
                // activity gets RESULT_CANCELED at once.
                System.out.println("(the app opens something outside itself: " + intent.getAction() + " " + Objects.toString(intent.getDataString(), "") + (requestCode >= 0 ? "; answered: cancelled)" : ")"));
                if (requestCode >= 0 && top() != null) shadowOf(top()).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        // CLEAR_TASK empties the stack. CLEAR_TOP, when an instance of the class is open, closes
        // the screens above it and then either hands it the intent (with SINGLE_TOP) or replaces
        // it with a new one.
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
        // The screen below is paused before the new one is created, as on a device.
        if (below != null && below.resumed) below.controller.windowFocusChanged(false).pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // Only an activity started on an empty stack is the task root.
        shadowOf(controller.get()).setIsTaskRoot(stack.isEmpty());
        controller.create().start().postCreate(null).resume();
        // a device adds and lays out the window in the step that resumes the activity: nothing queued runs before
        Activity activity = controller.get();
        // These steps attach the decor view to a window and run a layout traversal at once, so the
        // views have sizes before the next command reads them.
        activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "makeVisible");
        Object window = activity.getWindow().getDecorView().getParent();
        if (window != null) ReflectionHelpers.callInstanceMethod(window, "doTraversal");
        controller.visible().topActivityResumed(true).windowFocusChanged(true);
        if (below != null && !below.stopped) below.controller.stop();
        // Sets stopped to true and resumed to false in one statement.
        if (below != null) below.resumed = !(below.stopped = true);
        Screen screen = new Screen();
        screen.controller = controller;
        // The caller is the screen that was on top, and a result reaches it only while it is still
        // on the stack.
        screen.caller = below == null ? null : below.controller.get();
        screen.requestCode = requestCode;
        stack.push(screen);
        // From now on moveActivities polls this activity for the screens it starts.
        lastBuilt = controller.get();
    }

    /** Answers the system's permission dialog from the permissions granted, or the request for a picture as the gallery or camera
     *  app would: with this image, or (null) cancelled. */
    private void answer(File file) throws IOException {
        if (asked == null) throw new IllegalStateException("the app asks for nothing");
        Intent data = null;
        if (ASK.equals(asked.getAction())) {
            String[] names = asked.getStringArrayExtra(ASK_NAMES);
            // Each grant result comes from checkSelfPermission for that name. A grant before
            // answering reports the permissions as granted; back reports the current state, denied
            // unless granted earlier.
            data = new Intent().putExtra(ASK_NAMES, names).putExtra(ASK_NAMES.replace("NAMES", "RESULTS"), Arrays.stream(names).mapToInt(app::checkSelfPermission).toArray());
        } else if (file != null) {
            // Decoding checks that the file is an image before any result is built.
            byte[] bytes = Files.readAllBytes(file.toPath());
            Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (image == null) throw new IllegalArgumentException(file + " is no image");
            Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            boolean camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction());
            // A camera answers with an empty intent, a gallery with the file's URI as data. If the
            // app passed EXTRA_OUTPUT the bytes are written there; a camera without it puts the
            // bitmap in the "data" extra.
            data = camera ? new Intent() : new Intent().setData(Uri.fromFile(file));
            if (output != null) {
                try (OutputStream out = app.getContentResolver().openOutputStream(output)) { out.write(bytes); }
            } else if (camera) data.putExtra("data", image);
        }
        Activity caller = top();
        int code = askedCode;
        Intent result = data;
        // The result is not delivered now: it is stored on the top screen and runs when
        // moveActivities resumes that screen, which clearing asked allows. A null result means
        // RESULT_CANCELED, and a permission result goes through dispatchRequestPermissionsResult.
        stack.peek().result = ASK.equals(asked.getAction()) ? () -> ReflectionHelpers.callInstanceMethod(Activity.class, caller, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, code), ClassParameter.from(Intent.class, result))
                : () -> shadowOf(caller).callOnActivityResult(code, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        asked = null;
    }

    private static File file(String name) {
        File file = new File(name);
        // Relative names resolve against the console.dir property, whose default is the working
        // directory.
        return file.isAbsolute() ? file : new File(System.getProperty("console.dir", "."), name);
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** The top activity's showing dialog, if any. */
    private Dialog dialog() {
        Dialog showing = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The dialog's context may be wrapped, so it is unwrapped to the activity to tell
            // whose dialog it is. When several are showing, the last one listed wins.
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
            if (dialog.isShowing() && context == top()) showing = dialog;
        }
        return showing;
    }

    private View root() {
        if (stack.isEmpty()) throw new IllegalStateException("no screen; restart opens the app again");
        // Commands and printing act on a showing dialog in place of the activity under it.
        return dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** Draws the screen as the display does each frame (scrolls and animations advance when drawn); answers whether it had changed. */
    private boolean drawFrame() {
        // Dirtiness is read before drawing, because drawing clears it.
        View screen = top().getWindow().getDecorView();
        Dialog dialog = dialog();
        boolean dirty = screen.isDirty() || dialog != null && dialog.getWindow().getDecorView().isDirty();
        if (frame == null || frame.getWidth() != screen.getWidth() || frame.getHeight() != screen.getHeight()) {
            // Bitmap.createBitmap rejects a zero size, so a window that is not laid out yet gets a
            // 1 by 1 bitmap.
            frame = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(frame);
        screen.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // The dialog is drawn over a dimmed screen and centered on it: a 720-pixel screen and
            // a 600-pixel dialog give a shift of 60.
            canvas.drawColor(0x99000000);
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        return dirty;
    }

    // ---- printing ----------------------------------------------------------------------------------

    private void printScreen() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Only toasts shown since the last print are listed, with their text read from the shadow.
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: \"" + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text") + "\"");
        }
        if (stack.isEmpty() || asked != null) {
            System.out.println(asked == null ? "== no screen: the app has closed (restart opens it again) ==" : ASK.equals(asked.getAction())
                    ? "== the system asks: allow " + String.join(", ", asked.getStringArrayExtra(ASK_NAMES)) + "? grant answers yes, back no =="
                    : "== a gallery or camera app, asked for a picture: pick FILE answers, back cancels ==");
            return;
        }
        Dialog dialog = dialog();
        System.out.println("== " + (dialog != null ? dialog.getClass().getSimpleName() + " over " : "") + top().getClass().getSimpleName() + " ==");
        print(root(), 0);
        List<View> hidden = new ArrayList<>();
        collect(root(), hidden, true);
        // The out-of-sight views worth naming are those with text, an id from the app's own
        // resource package (top byte 0x7f) or clickable leaves.
        hidden.removeIf(view -> text(view) == null && (view.getId() >>> 24) != 0x7f && !(view.isClickable() && !(view instanceof ViewGroup)));
        if (!hidden.isEmpty()) System.out.println("out of sight (scroll, or name it): " + String.join(", ", hidden.stream().map(view -> (view.getId() > 0 ? idName(view.getId())
                : view.getClass().getSimpleName()) + (text(view) != null ? " " + text(view) : "")).toArray(String[]::new)));
        if (dialog == null && !menuItems().isEmpty()) System.out.println("menu: " + String.join(", ", menuItems()));
    }

    private List<String> menuItems() {
        List<String> items = new ArrayList<>();
        Toolbar toolbar = toolbar();
        // The up button is listed as "home", matching what menu("home") clicks.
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
        // A view gets a line when it has text, is clickable, is a list, or is a leaf with an app
        // id. Depth grows only for printed views, so bare containers add no indentation.
        if (text != null || view.isClickable() || list || !(view instanceof ViewGroup) && (view.getId() >>> 24) == 0x7f) {
            System.out.println("  ".repeat(depth++) + idName(view.getId()) + "  " + view.getClass().getSimpleName()
                    + (text != null ? "  " + text : "") + (view.isEnabled() ? "" : "  (disabled)"));
        }
        // Spinners and number pickers are summed up by text(), so their inner views are not
        // printed.
        if (view instanceof AbsSpinner || view instanceof NumberPicker || !(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (list && visible(child)) {
                // Each visible row is preceded by its adapter position: the RecyclerView's own, or
                // the first visible position plus the child index for an AdapterView.
                System.out.println("  ".repeat(depth) + "[" + (view instanceof RecyclerView ? ((RecyclerView) view).getChildAdapterPosition(child)
                        : ((AdapterView<?>) view).getFirstVisiblePosition() + i) + "]");
            }
            print(child, list ? depth + 1 : depth);
        }
    }

    /** What the view shows, or null. */
    private static String text(View view) {
        // The order of the checks matters: a spinner is also an AdapterView, a rating bar also a
        // progress bar, and an auto-complete field also a text view.
        if (view instanceof AbsSpinner) {
            AbsSpinner spinner = (AbsSpinner) view;
            String selected = spinner.getSelectedView() instanceof TextView ? ": \"" + ((TextView) spinner.getSelectedView()).getText() + "\"" : "";
            return "item " + spinner.getSelectedItemPosition() + " of " + spinner.getCount() + selected;
        }
        if (view instanceof RecyclerView) return (((RecyclerView) view).getAdapter() == null ? 0 : ((RecyclerView) view).getAdapter().getItemCount()) + " rows";
        if (view instanceof AdapterView) return ((AdapterView<?>) view).getCount() + " rows";
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) return "page " + ((ViewPager) view).getCurrentItem() + " of " + ((ViewPager) view).getAdapter().getCount();
        if (view instanceof TabLayout) return "tab " + ((TabLayout) view).getSelectedTabPosition() + " of " + ((TabLayout) view).getTabCount();
        if (view instanceof NumberPicker) return "value " + ((NumberPicker) view).getValue() + " of " + ((NumberPicker) view).getMinValue() + "-" + ((NumberPicker) view).getMaxValue();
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
            // A check box or switch gets [x] or [ ] before its text, and an empty field shows its
            // hint.
            if (textView.getText().length() > 0) return check + "\"" + textView.getText() + "\"";
            if (view instanceof EditText && textView.getHint() != null) return "(hint \"" + textView.getHint() + "\")";
            if (!check.isEmpty()) return check.trim();
        }
        return view.getContentDescription() == null ? null : "desc \"" + view.getContentDescription() + "\"";
    }

    private String idName(int id) {
        // Ids the resources don't know print in hex after #.
        try { return id <= 0 ? "-" : app.getResources().getResourceEntryName(id); } catch (RuntimeException e) { return "#" + Integer.toHexString(id); }
    }

    private static boolean visible(View view) {
        // isShown requires this view and each ancestor to be visible, and the rectangle check also
        // requires some part of the view to be on screen.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    // ---- acting on views ---------------------------------------------------------------------------

    private List<View> all() {
        List<View> all = new ArrayList<>();
        collect(root(), all, false);
        return all;
    }

    /** The views in sight, or (outOfSight) those scrolled out of it. */
    private static void collect(View view, List<View> all, boolean outOfSight) {
        // When collecting what is in sight, a branch stops at the first view that is not in sight;
        // when collecting what is out of sight, the walk goes on below views it doesn't add.
        if (!view.isShown() || !outOfSight && !visible(view)) return;
        if (!outOfSight || outOfSight(view)) all.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all, outOfSight);
    }

    /** Shown, but beyond the edge of a vertically scrolling view (not on another page of a pager). */
    private static boolean outOfSight(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // A view beside the screen, as on another pager page, doesn't count; one above or below
        // counts when an ancestor can scroll vertically.
        if (visible(view) || at[0] < 0 || at[0] >= view.getRootView().getWidth()) return false;
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (((View) parent).canScrollVertically(1) || ((View) parent).canScrollVertically(-1)) return true;
        }
        return false;
    }

    /** The views in sight, then those out of sight. */
    private List<View> views(View root) {
        // In-sight views come first, so within one rank of find() a visible match comes before a
        // hidden one.
        List<View> views = new ArrayList<>();
        collect(root, views, false);
        collect(root, views, true);
        return views;
    }

    /** The id of this name (the app's, else Android's), or one no view has. */
    private int id(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        // -2 matches no view, unlike View.NO_ID (-1), which every view without an id has.
        return id == 0 ? -2 : id;
    }

    /** The view a name means (COMMANDS, "a VIEW is"), brought into sight. */
    private View find(String name) throws Exception {
        // The -1 limit keeps a trailing empty part: "3/" gives ["3", ""] and names row 3 itself,
        // while "orders/3/Delete" names Delete inside row 3 of the list orders.
        String[] path = name.split("/", -1);
        if (path.length > 1 && path[path.length - 2].matches("\\d+")) { // [LIST/]N/NAME
            View row = row(Integer.parseInt(path[path.length - 2]), path.length > 2 ? find(path[0]) : null);
            return path[path.length - 1].isEmpty() ? row : find(path[path.length - 1], views(row));
        }
        return find(name, views(root()));
    }

    private View find(String name, List<View> views) throws Exception {
        // A :K suffix picks the K-th match from 0, so "Save:1" is the second view matching Save.
        int k = name.matches(".+:\\d+") ? Integer.parseInt(name.substring(name.lastIndexOf(':') + 1)) : -1;
        String key = k < 0 ? name : name.substring(0, name.lastIndexOf(':'));
        List<List<View>> found = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        int id = id(key);
        for (View view : views) { // by id, exact label, class, label in part
            String label = view instanceof TextView && ((TextView) view).getText().length() > 0 ? ((TextView) view).getText().toString()
                    : view.getContentDescription() != null ? view.getContentDescription().toString() : "";
            // Rank 0 is the id, 1 the whole text or description ignoring case, 2 the end of the
            // class name (CheckBox also matches AppCompatCheckBox), and 3 a part of the text. An
            // empty key matches nothing.
            int rank = view.getId() == id ? 0 : label.equalsIgnoreCase(key) ? 1
                    : view.getClass().getSimpleName().toLowerCase().endsWith(key.toLowerCase()) ? 2 : label.toLowerCase().contains(key.toLowerCase()) ? 3 : -1;
            if (rank >= 0 && !key.isEmpty()) found.get(rank).add(view);
        }
        // Only the best non-empty rank is used, so an id match hides every text match.
        List<View> best = found.stream().filter(list -> !list.isEmpty()).findFirst().orElseThrow(() -> new IllegalArgumentException("no view " + name));
        if (k >= best.size()) throw new IllegalArgumentException("only " + best.size() + " views " + key);
        // Without K, the first match that a tap would act on is chosen, one that is clickable
        // itself or reaches a clickable view under or above it; failing that, the first match.
        View view = k >= 0 ? best.get(k) : best.stream().filter(v -> reach(v, false) != v || v.isClickable()).findFirst().orElse(best.get(0));
        return inSight(view);
    }

    /** The view, scrolled into sight as a finger would (also a row of a list inside a scrolling view). */
    private View inSight(View view) throws Exception {
        if (!visible(view)) {
            // immediate=true asks the scrolling ancestors to jump rather than animate, and settle
            // then lets layout catch up.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            settle();
        }
        return view;
    }

    /** The field with this id name, else the focused or first field. */
    private TextView field(String name) throws Exception {
        int id = id(name);
        View named = views(root()).stream().filter(view -> view.getId() == id).findFirst().orElse(null);
        if (named != null && !(named instanceof EditText)) throw new IllegalArgumentException(name + " is no field");
        // Without a matching id the focused EditText wins, because false sorts before true; if
        // none is focused, the first one in sight is used.
        return (TextView) (named != null ? find(name) : all().stream().filter(v -> v instanceof EditText)
                .min(Comparator.comparing(v -> !v.isFocused())).orElseThrow(() -> new IllegalArgumentException("no field")));
    }

    /** What a finger on the view's middle reaches: the innermost (long-)clickable view there, else the view's nearest such ancestor or list row. */
    private static View reach(View view, boolean hold) {
        Rect area = new Rect();
        view.getGlobalVisibleRect(area);
        // As a finger would, the tap lands on the middle of the visible part; if nothing clickable
        // is there, the nearest clickable ancestor or list row is used.
        View inner = under(view, area.centerX(), area.centerY(), hold);
        for (View v = view; inner == null && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if ((hold ? v.isLongClickable() : v.isClickable()) || v.getParent() instanceof AdapterView && !(v.getParent() instanceof AbsSpinner)) inner = v;
        }
        return inner != null ? inner : view;
    }

    private static View under(View view, int x, int y, boolean hold) {
        Rect area = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(area) || !area.contains(x, y)) return null;
        // Children are tried from last to first, because later children are drawn on top.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View inner = under(((ViewGroup) view).getChildAt(i), x, y, hold);
            if (inner != null) return inner;
        }
        return (hold ? view.isLongClickable() : view.isClickable()) ? view : null;
    }

    private static void click(View view, boolean hold) {
        View target = reach(view, hold);
        if (!target.isEnabled()) {
            System.out.println("(disabled: nothing happens)");
        } else if (!(hold ? target.isLongClickable() : target.isClickable()) && target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            if (!hold) list.performItemClick(target, position, list.getItemIdAtPosition(position));
            else if (list.getOnItemLongClickListener() != null) list.getOnItemLongClickListener().onItemLongClick(list, target, position, list.getItemIdAtPosition(position));
        } else if (hold) {
            target.performLongClick();
        } else {
            target.performClick();
        }
    }

    /** Row N of the list (default: the open suggestions, else the first list), scrolled into sight. */
    private View row(int n, View list) throws Exception {
        // Without a given list, an open suggestion popup takes precedence over the first
        // RecyclerView or non-spinner AdapterView in sight.
        for (View view : list == null ? all() : List.<View>of()) {
            if (view instanceof AutoCompleteTextView && ((AutoCompleteTextView) view).isPopupShowing()) list = view;
            if (list == null && (view instanceof RecyclerView || view instanceof AdapterView && !(view instanceof AbsSpinner))) list = view;
        }
        View row = null;
        if (list instanceof AutoCompleteTextView) { // a row of the suggestions' popup window
            // The popup's rows live in another window, reached by reflection through its
            // ListPopupWindow.
            ListView rows = ((ListPopupWindow) ReflectionHelpers.getField(list, "mPopup")).getListView();
            row = rows.getChildAt(n - rows.getFirstVisiblePosition());
        } else if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(n);
            // Settling lets the RecyclerView lay out the row before its holder is looked up; a row
            // that is still not bound ends in "no row".
            settle();
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
            row = holder == null ? null : holder.itemView;
        } else if (list instanceof AdapterView) {
            ((AdapterView<?>) list).setSelection(n);
            settle();
            // The child index is the position minus the first visible position.
            row = ((AdapterView<?>) list).getChildAt(n - ((AdapterView<?>) list).getFirstVisiblePosition());
        } else {
            throw new IllegalArgumentException("no list");
        }
        if (row == null) throw new IllegalArgumentException("no row " + n);
        return inSight(row);
    }

    private static void set(View view, int n) {
        if (view instanceof AbsSpinner) { // a row of its dropdown: the row's own tap handler, else the dropdown's (select, close)
            // The dropdown row for position n is built from the spinner's own adapter.
            View row = ((AbsSpinner) view).getAdapter().getDropDownView(n, null, (ViewGroup) view);
            if (row.hasOnClickListeners()) row.performClick(); else ((AbsSpinner) view).setSelection(n);
        }
        else if (view instanceof AdapterView) ((AdapterView<?>) view).setSelection(n);
        else if (view instanceof ViewPager) ((ViewPager) view).setCurrentItem(n, true);
        else if (view instanceof TabLayout) ((TabLayout) view).getTabAt(n).select();
        else if (view instanceof NumberPicker) { // notifying, as a person's fling
            // setValueInternal with notify set to true calls the value-change listener, which
            // setValue does not.
            ReflectionHelpers.callInstanceMethod(NumberPicker.class, view, "setValueInternal", ClassParameter.from(int.class, n), ClassParameter.from(boolean.class, true));
        } else if (view instanceof ProgressBar) { // fromUser, as a person's drag
            // A rating bar counts in stars, so N is scaled to progress units: with max 10 and 5
            // stars, 3 becomes 6.
            int progress = view instanceof RatingBar ? n * ((RatingBar) view).getMax() / ((RatingBar) view).getNumStars() : n;
            ReflectionHelpers.callInstanceMethod(ProgressBar.class, view, "setProgressInternal", ClassParameter.from(int.class, progress),
                    ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
        } else throw new IllegalArgumentException(view.getClass().getSimpleName() + " can't be set");
    }

    /** The toolbar that shows the top activity's options menu (the app's activities set one as their action bar). */
    private Toolbar toolbar() {
        List<View> all = new ArrayList<>();
        collect(top().getWindow().getDecorView(), all, false);
        // The first Toolbar in sight in the top activity's window.
        return (Toolbar) all.stream().filter(view -> view instanceof Toolbar).findFirst().orElse(null);
    }

    private void menu(String name) {
        Toolbar toolbar = toolbar();
        if (name.isEmpty()) {
            System.out.println(menuItems().isEmpty() ? "(no options menu)" : String.join("\n", menuItems()));
        } else if (name.equals("home")) {
            // The up button is clicked through the toolbar's private navigation view, so its
            // listener runs as it would on a tap.
            if (toolbar == null || toolbar.getNavigationIcon() == null) throw new IllegalArgumentException("no up button");
            ((View) ReflectionHelpers.getField(toolbar, "mNavButtonView")).performClick();
        } else {
            if (toolbar == null || toolbar.getMenu().findItem(id(name)) == null) throw new IllegalArgumentException("no menu item " + name);
            // The item is run as if it had been tapped in the menu.
            toolbar.getMenu().performIdentifierAction(id(name), 0);
        }
    }
}
