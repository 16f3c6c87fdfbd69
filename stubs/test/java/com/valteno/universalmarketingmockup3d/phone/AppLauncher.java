/*
 * Stands for the phone and its home screen: boots the app as a phone would, at sdk 35 with NATIVE
 * graphics, from a clean app data folder (Robolectric's, new for each run): the stand-in server
 * (the app's hosts pointed at it), then the manifest's Application, the phone's parts (MediaStore,
 * contacts, Wi-Fi, SIM), then the manifest's LAUNCHER activity; and replays a plain-text script of
 * user steps. `mvn test` does not run it (its name is no test name); run it with
 *
 *   mvn -q test -Dtest=AppLauncher -Dscript=stubs/examples/open_main.txt
 *
 * Script: one step a line; blank lines and lines starting with # are skipped. TARGET is a view's
 * id name (e.g. btn_save, or android:id/button1) or a text in quotes (e.g. "Share"); the topmost
 * window's visible views are searched first. Paths are relative to the project folder.
 *   tap TARGET               touches the view (scrolled into sight; down, up 100 ms later, 300 ms pass)
 *   tap TARGET X Y           the same at point X,Y of the view (pixels from its top left corner)
 *   drag TARGET X Y DX DY    one finger down at X,Y of the view, moved by DX,DY in ten moves a frame
 *                            apart, lifted; 300 ms pass
 *   type TARGET some text    types the text into the field at its cursor
 *   choose TARGET N          item N (from 0) of a list, grid, spinner, recycler, pager or tab row;
 *                            on a SeekBar, drags its thumb to N (or the nearest value a pixel
 *                            of the bar gives)
 *   back                     the back key; or, while a request sent outside waits, cancels it
 *   pick FILE                answers the pending request for an image or file (sent outside, or
 *                            the app's own picker on top) with FILE, copied into the MediaStore
 *   allow | deny             answers the pending permission request
 *   signin NAME EMAIL        the user signs in (SignIn: the LOGIN_INFO row the order inquiry needs)
 *   network off | on         the phone loses or regains its connection
 *   wait [MS]                lets MS milliseconds of phone time pass (after every step the
 *                            background work is waited for, java.util.Timer tasks too, and frames
 *                            pass till the screen is still, at most 1 s); a download takes about
 *                            two minutes of phone time (see Jobs)
 *   screenshot FILE.png      writes what the screen shows (top activity and its dialogs) as a PNG
 * After each step it prints the top activity, its dialogs (and those shown and closed within the
 * step, e.g. a wait dialog) and fragments, the texts on screen, new toasts, the notifications
 * posted or changed, the mails that the mail server (MailServer, started with the stand-in server)
 * received, the intents sent outside the app and what the app asks of the user.
 */
package com.valteno.universalmarketingmockup3d.phone;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsSeekBar;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valteno.universalmarketingmockup3d.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import standin.StandInServer;
import unnamed.MasterDatabase;
import unnamed.PreferencesStore;
import unnamed.mp;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {Background.Tasks.class, Background.Http.class, Background.Images.class, Jobs.Queue.class, Jobs.Results.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
public class AppLauncher {

    /** One activity of the app's task, with the request that started it. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent request;
        final int requestCode;
        final Activity caller;

        Screen(ActivityController<? extends Activity> controller, Intent request, int requestCode, Activity caller) {
            this.controller = controller;
            this.request = request;
            this.requestCode = requestCode;
            this.caller = caller;
        }
    }

    private final List<Screen> task = new ArrayList<>();
    /** Requests for a result sent outside the app: the caller and the intent, in pairs. */
    private final List<Object[]> requests = new ArrayList<>();
    private final List<String> sent = new ArrayList<>();
    private Application app;
    /** Any activity's shadow: the log of started activities it reads is the phone's, not its own. */
    private ShadowActivity starts;
    private int toastsSeen;
    private ShadowActivity.PermissionsRequest answered;
    private MailServer mail;
    private int dialogsSeen;
    /** Each notification's id and what was last printed of it. */
    private final Map<Integer, String> notified = new HashMap<>();

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        if (script == null) {
            throw new IllegalArgumentException("Name the script: -Dscript=<file>");
        }
        List<String> steps = Files.readAllLines(Paths.get(script));
        StandInServer server = StandInServer.start(); // before the Application is created: its hosts point here
        mail = MailServer.start();
        try {
            play(steps);
        } finally {
            mail.stop();
            server.stop();
        }
    }

    private void play(List<String> steps) throws Exception {
        app = RuntimeEnvironment.getApplication();
        bootPhone(app);
        Jobs.run = true;
        Intent home = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(home, -1);
        follow();
        report("start " + home.getComponent().getShortClassName());
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (task.isEmpty()) {
                throw new IllegalStateException("The app is closed, steps are left: " + line);
            }
            step(line);
            follow();
            report(line);
        }
    }

    /** The phone's parts: its MediaStore, its contacts, a messages app that takes shared text, free storage (2 GB), a Wi-Fi connection and a SIM line number. */
    public static void bootPhone(Context context) {
        // A new phone runs the app in a new process: its singletons start empty, the image loader's
        // caches too (the new phone numbers its photos afresh).
        AppController.currentActivity = null;
        MasterDatabase.instance = null;
        PreferencesStore.instance = null;
        mp.clearPurchasesForTest();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        MediaStoreProvider.register();
        ContactsProvider.register();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ResolveInfo messages = new ResolveInfo();
        messages.activityInfo = new ActivityInfo();
        messages.activityInfo.applicationInfo = new ApplicationInfo();
        messages.activityInfo.packageName = messages.activityInfo.applicationInfo.packageName = "com.android.messaging";
        messages.activityInfo.name = "com.android.messaging.ShareIntentActivity";
        messages.nonLocalizedLabel = "Messages";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), messages);
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        shadowOf(context.getSystemService(TelephonyManager.class)).setLine1Number("+15550100");
    }

    private void step(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        String[] args = rest.startsWith("\"") ? new String[]{rest.substring(0, rest.indexOf('"', 1) + 1),
                rest.substring(rest.indexOf('"', 1) + 1).trim()} : rest.split("\\s+", 2);
        switch (words[0]) {
            case "tap":
                if (args.length > 1 && !args[1].isEmpty()) {
                    String[] at = args[1].split("\\s+");
                    tap(find(args[0]), Float.parseFloat(at[0]), Float.parseFloat(at[1]));
                } else {
                    tap(find(args[0]));
                }
                break;
            case "drag":
                String[] by = args[1].split("\\s+");
                drag(find(args[0]), Float.parseFloat(by[0]), Float.parseFloat(by[1]), Float.parseFloat(by[2]), Float.parseFloat(by[3]));
                break;
            case "type":
                type(find(args[0]), args.length > 1 ? args[1] : "");
                break;
            case "choose":
                choose(find(args[0]), Integer.parseInt(args[1]));
                break;
            case "back":
                back();
                break;
            case "pick":
                pick(new File(rest));
                break;
            case "allow":
            case "deny":
                permit(words[0].equals("allow"));
                break;
            case "signin":
                SignIn.record(rest.substring(0, rest.lastIndexOf(' ')).trim(), rest.substring(rest.lastIndexOf(' ') + 1));
                break;
            case "network":
                shadowOf(app.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(rest.equals("on"));
                break;
            case "wait":
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(rest.isEmpty() ? 0 : Long.parseLong(rest)));
                break;
            case "screenshot":
                screenshot(new File(rest));
                break;
            default:
                throw new IllegalArgumentException("Unknown step: " + line);
        }
    }

    /**
     * Waits for the app and lets frames pass until the screen is still, then does what it asked of
     * the phone: starts activities, closes finished ones.
     */
    private void follow() throws Exception {
        for (boolean again = true; again; ) {
            frames(1000);
            again = false;
            ShadowActivity.IntentForResult started;
            while ((started = starts.getNextStartedActivityForResult()) != null) {
                start(started.intent, started.requestCode);
                again = true;
            }
            for (int i = task.size() - 1; i >= 0; i--) {
                if (task.get(i).controller.get().isFinishing()) {
                    close(i);
                    again = true;
                }
            }
        }
    }

    private Activity top() {
        return task.get(task.size() - 1).controller.get();
    }

    private void start(Intent intent, int requestCode) throws Exception {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // the permission dialog: answered by allow or deny
        }
        Screen below = task.isEmpty() ? null : task.get(task.size() - 1);
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            component = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            sent.add(describe(intent));
            if (requestCode >= 0) {
                requests.add(new Object[]{below.controller.get(), intent});
            }
            return;
        }
        if (below != null) {
            below.controller.pause();
        }
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(type, new Intent(intent).setComponent(component)).setup();
        task.add(new Screen(controller, intent, requestCode, below == null ? null : below.controller.get()));
        if (below != null) {
            below.controller.saveInstanceState(new Bundle()).stop();
        }
        if (starts == null) {
            starts = shadowOf(controller.get());
        }
    }

    /** Closes a finished activity; the one below the top gets its result, if it asked for one, and resumes. */
    private void close(int index) {
        Screen screen = task.remove(index);
        if (index == task.size()) {
            screen.controller.pause();
            if (!task.isEmpty()) {
                Screen below = task.get(task.size() - 1);
                below.controller.restart();
                if (screen.requestCode >= 0 && screen.caller == below.controller.get()) {
                    ShadowActivity result = shadowOf(screen.controller.get());
                    shadowOf(below.controller.get()).receiveResult(screen.request, result.getResultCode(), result.getResultIntent());
                }
                below.controller.resume();
            }
            screen.controller.stop();
        }
        screen.controller.destroy();
    }

    /** The windows of the top activity that are shown, bottom first. */
    private List<View> windows() {
        Activity top = top();
        List<View> roots = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown() && (root == top.getWindow().getDecorView() || activityOf(root.getContext()) == top)) {
                roots.add(root);
            }
        }
        return roots;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private View find(String target) {
        boolean byText = target.startsWith("\"");
        String text = byText ? target.substring(1, target.length() - 1) : null;
        int id = 0;
        if (!byText) {
            id = target.contains(":") ? app.getResources().getIdentifier(target, null, null)
                    : app.getResources().getIdentifier(target, "id", app.getPackageName());
            id = id != 0 ? id : app.getResources().getIdentifier(target, "id", "android");
        }
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), id, text);
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("No view shown on screen for " + target);
    }

    private static View find(View view, int id, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (text == null ? view.getId() == id : view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger on the middle of the view's visible part (scrolled into view first if need be),
     * lifted 100 ms later, then 300 ms pass (a list shows its item pressed before it clicks it);
     * the window under the finger gets the touch.
     */
    private void tap(View view) {
        reveal(view);
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen)) {
            throw new IllegalStateException("Not on screen, cannot be touched: " + view);
        }
        int[] window = new int[2];
        view.getRootView().getLocationOnScreen(window);
        tap(window[0] + seen.exactCenterX(), window[1] + seen.exactCenterY());
    }

    /** The same at point X,Y of the view. */
    private void tap(View view, float x, float y) {
        reveal(view);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        tap(at[0] + x, at[1] + y);
    }

    /** Down at the point of the screen, up 100 ms later, then 300 ms pass. */
    private static void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** One finger down at X,Y of the view, moved by DX,DY in ten moves a frame apart, lifted; then 300 ms pass. */
    private void drag(View view, float x, float y, float dx, float dy) {
        reveal(view);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        x += at[0];
        y += at[1];
        long down = SystemClock.uptimeMillis();
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Scrolls the view fully into sight, if it is not, as a user would before touching it. */
    private void reveal(View view) {
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen) || seen.width() < view.getWidth() || seen.height() < view.getHeight()) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            frames(1000);
        }
    }

    private static void type(View view, String text) {
        EditText field = (EditText) view;
        field.requestFocus();
        Editable editable = field.getText();
        int start = field.getSelectionStart() < 0 ? editable.length() : Math.min(field.getSelectionStart(), field.getSelectionEnd());
        int end = field.getSelectionStart() < 0 ? editable.length() : Math.max(field.getSelectionStart(), field.getSelectionEnd());
        editable.replace(start, end, text);
    }

    private void choose(View view, int position) {
        if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(position, false);
        } else if (view instanceof ViewPager2) {
            ((ViewPager2) view).setCurrentItem(position, false);
        } else if (view instanceof TabLayout) {
            ((TabLayout) view).getTabAt(position).select();
        } else if (view instanceof AbsSpinner) {
            ((AbsSpinner) view).setSelection(position);
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            reveal(list);
            list.setSelection(position);
            frames(1000);
            tap(list.getChildAt(position - list.getFirstVisiblePosition()));
        } else if (view instanceof RecyclerView) {
            reveal(view);
            ((RecyclerView) view).scrollToPosition(position);
            frames(1000);
            tap(((RecyclerView) view).findViewHolderForAdapterPosition(position).itemView);
        } else if (view instanceof AbsSeekBar) {
            AbsSeekBar bar = (AbsSeekBar) view;
            float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
            float range = bar.getMax() - bar.getMin();
            float from = bar.getPaddingLeft() + track * (bar.getProgress() - bar.getMin()) / range;
            float to = bar.getPaddingLeft() + Math.round(track * (position - bar.getMin()) / range);
            drag(bar, from, bar.getHeight() / 2f, to - from, 0);
        } else {
            tap(((ViewGroup) view).getChildAt(position));
        }
    }

    private void back() {
        if (!requests.isEmpty()) {
            answer(Activity.RESULT_CANCELED, null);
            return;
        }
        long now = SystemClock.uptimeMillis();
        ShadowUiAutomation.injectInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        ShadowUiAutomation.injectInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    private void answer(int resultCode, Intent result) {
        Object[] request = requests.remove(requests.size() - 1);
        shadowOf((Activity) request[0]).receiveResult((Intent) request[1], resultCode, result);
    }

    /**
     * The file goes into the MediaStore stand-in; the answer carries its content URI as data and,
     * under the picker's own result keys that the app's callers read, as text with its id.
     */
    private void pick(File file) throws Exception {
        Uri uri = MediaStoreProvider.put(app, file);
        Intent result = new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra("nl.changer.changer.nl.polypicker.extra.selected_image_uris", uri.toString())
                .putExtra("image_id", ContentUris.parseId(uri));
        if (!requests.isEmpty()) {
            answer(Activity.RESULT_OK, result);
        } else if (task.get(task.size() - 1).requestCode >= 0) {
            top().setResult(Activity.RESULT_OK, result);
            top().finish();
        } else {
            throw new IllegalStateException("Nothing asks for a file");
        }
    }

    private void permit(boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null || request == answered) {
            throw new IllegalStateException("No permission is asked for");
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(app).denyPermissions(request.requestedPermissions);
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Frames pass, each drawn as a phone draws it (a scroll or an animation moves on only when its
     * view is drawn), while the app has something due within the next frame, for at most the given
     * time; then background work is waited for. Returns the last frame.
     */
    private Bitmap frames(long most) {
        ShadowLooper main = shadowOf(getMainLooper());
        Duration frame = ShadowChoreographer.getFrameDelay();
        long end = SystemClock.uptimeMillis() + most;
        Bitmap screen;
        do {
            Background.settle();
            main.idleFor(frame);
            screen = task.isEmpty() ? null : draw();
            Duration next = main.getNextScheduledTaskTime();
            if (next.isZero() || next.toMillis() > SystemClock.uptimeMillis() + frame.toMillis()) {
                break;
            }
        } while (SystemClock.uptimeMillis() < end);
        Background.settle();
        return screen;
    }

    /** Draws the top activity's windows, bottom first, each at its place, dimming behind dialogs. */
    private Bitmap draw() {
        View screen = top().getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        for (View root : windows()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        return shot;
    }

    private void screenshot(File file) throws Exception {
        Bitmap shot = frames(0);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void report(String step) throws Exception {
        System.out.println("> " + step);
        if (task.isEmpty()) {
            System.out.println("  the app is closed");
            return;
        }
        Activity top = top();
        System.out.println("  screen: " + top.getComponentName().getShortClassName());
        List<View> roots = windows();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && roots.contains(dialog.getWindow().getDecorView())) {
                CharSequence title = shadowOf(dialog).getTitle();
                boolean titled = title != null && title.length() > 0;
                System.out.println("  dialog: " + dialog.getClass().getName() + (titled ? " \"" + title + "\"" : ""));
            }
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < shown.size(); dialogsSeen++) {
            if (!shown.get(dialogsSeen).isShowing()) { // within the step: a wait dialog while background work ran
                StringBuilder said = new StringBuilder();
                texts(shown.get(dialogsSeen).getWindow().getDecorView(), said);
                System.out.println("  dialog shown and closed: " + shown.get(dialogsSeen).getClass().getName() + said.toString().replace("\n    ", " "));
            }
        }
        if (top instanceof FragmentActivity) {
            List<String> names = new ArrayList<>();
            fragments(((FragmentActivity) top).getSupportFragmentManager(), names);
            if (!names.isEmpty()) {
                System.out.println("  fragments: " + String.join(", ", names));
            }
        }
        StringBuilder texts = new StringBuilder();
        for (View root : roots) {
            texts(root, texts);
        }
        System.out.println("  texts:" + texts);
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text");
            System.out.println("  toast: " + (text == null ? "(a custom view)" : "\"" + text + "\""));
        }
        for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            String notification = describe(posted.getNotification());
            if (!notification.equals(notified.put(posted.getId(), notification))) {
                System.out.println("  notification " + posted.getId() + ": " + notification);
            }
        }
        for (String received : mail.received()) {
            System.out.println("  mail " + received);
        }
        for (String intent : sent) {
            System.out.println("  sent outside: " + intent);
        }
        sent.clear();
        if (!requests.isEmpty()) {
            Intent waiting = (Intent) requests.get(requests.size() - 1)[1];
            System.out.println("  waits for a result: " + describe(waiting) + "   (pick FILE, or back)");
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
        if (asked != null && asked != answered) {
            System.out.println("  asks permission: " + Arrays.toString(asked.requestedPermissions) + "   (allow, or deny)");
        }
    }

    private static void fragments(FragmentManager manager, List<String> names) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                names.add(fragment.getClass().getName() + (fragment instanceof DialogFragment ? " (dialog)" : ""));
                fragments(fragment.getChildFragmentManager(), names);
            }
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) { // from a shown window (or a closed dialog), so: not shown
            return;
        }
        if (view instanceof TextView) {
            TextView field = (TextView) view;
            boolean hint = field.length() == 0 && field instanceof EditText && field.getHint() != null;
            if (field.length() > 0 || hint) {
                String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + "=";
                out.append("\n    ").append(id).append(hint ? "(hint) \"" + field.getHint() : "\"" + field.getText()).append('"');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Title, text, progress and actions. */
    private static String describe(Notification notification) {
        Bundle extras = notification.extras;
        StringBuilder out = new StringBuilder("\"" + extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                + extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
        if (extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE)) {
            out.append(" progress (indeterminate)");
        } else if (extras.getInt(Notification.EXTRA_PROGRESS_MAX) > 0) {
            out.append(" progress ").append(extras.getInt(Notification.EXTRA_PROGRESS)).append('/').append(extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        }
        for (Notification.Action action : notification.actions == null ? new Notification.Action[0] : notification.actions) {
            out.append(" [").append(action.title).append(']');
        }
        return out.toString();
    }

    private static String describe(Intent intent) {
        StringBuilder out = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            out.append(" data=").append(intent.getData());
        }
        if (intent.getType() != null) {
            out.append(" type=").append(intent.getType());
        }
        if (intent.getPackage() != null) {
            out.append(" package=").append(intent.getPackage());
        }
        if (intent.getComponent() != null) {
            out.append(" component=").append(intent.getComponent().flattenToShortString());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) {
                Object value = extras.get(key);
                out.append(' ').append(key).append('=').append(value instanceof Intent ? "[" + describe((Intent) value) + "]"
                        : value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
            }
        }
        return out.toString();
    }
}
