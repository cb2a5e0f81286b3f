package com.soltenex.p2p;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.splash.StartGuideActivity;
import com.soltenex.p2p.backend.Backend;
import com.soltenex.p2p.view.bottombar.BottomBar;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: drives the app's screens as Android would, under Robolectric. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper (and lets OkHttp's threads answer) until the condition holds or the time is up. */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return true;
                }
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                Thread.sleep(10);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets the app's server calls still on their way land and their callbacks run, until none is left (at most 20 s).
     * A call left running when a test ends is otherwise answered in the next test, on its main looper: with the next
     * test's reset stand-in a late HTTP 401 clears that test's session cookie and shows a dialog on an old screen.
     */
    public static void settle() {
        waitFor(handled(), 20000);
    }

    /**
     * Waits until the app has had the answers to all its server calls and has handled them: what they posted (toasts,
     * countdowns, dialogs, stored flags, the next calls and their answers) has run. A step that depends on a reply
     * waits here, not for the stand-in's state, which is there before the app has read the reply.
     */
    public static void answered() {
        if (!waitFor(handled(), 10000)) {
            throw new AssertionError("server calls still unanswered");
        }
    }

    private static Callable<Boolean> handled() {
        Object calls = java.lang.reflect.Proxy.getInvocationHandler(com.soltenex.p2p.http.BRHRequest.getInstance().getBrhApi());
        okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) org.robolectric.util.ReflectionHelpers
                .getField(calls, "this$0")).callFactory()).dispatcher();
        return () -> {
            synchronized (dispatcher) { // a queued call moves to the running ones under this lock
                if (dispatcher.queuedCallsCount() + dispatcher.runningCallsCount() > 0) {
                    return false;
                }
            }
            return shadowOf(Looper.getMainLooper()).isIdle();
        };
    }

    /**
     * Starts a test on the backend stand-in: calls that an earlier test left running are answered first, then the
     * stand-in is put back to its seed.
     */
    public static void reset() {
        Backend.get();
        settle();
        Backend.reset();
    }

    /** Moves the main looper's clock on, running what falls due (timers, delayed messages). */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** The launcher's intent for the app, as the package manager gives it. */
    public static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private static Object startedIn;

    /**
     * Starts the activity that the intent names, through its whole start-up; a singleTask activity that is still
     * alive gets the intent through onNewIntent instead (paused, then resumed), as Android does.
     */
    public static Activity start(Intent intent) {
        if (startedIn != RuntimeEnvironment.getApplication()) {
            // The screens of an earlier test stay registered with the EventBus that the tests share: they would take
            // this test's sticky events.
            for (ActivityController<? extends Activity> controller : started) {
                if (EventBus.getDefault().isRegistered(controller.get())) {
                    EventBus.getDefault().unregister(controller.get());
                }
            }
            started.clear();
            startedIn = RuntimeEnvironment.getApplication();
            // ButterKnife ignores clicks until a runnable posted by the last click runs (a static flag); a test that
            // ends right after a click leaves it unrun and the flag off, so the next test starts with clicks enabled.
            try {
                java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                        .getDeclaredField("enabled");
                enabled.setAccessible(true);
                enabled.setBoolean(null, true);
                // FileProvider keeps the roots it read (the external storage directory among them) in a static cache,
                // while Robolectric gives each test new directories: the cache is emptied for the next test.
                java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
                roots.setAccessible(true);
                synchronized (roots.get(null)) {
                    ((java.util.Map<?, ?>) roots.get(null)).clear();
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            // What calls of an earlier test asked for when they were answered (screens, toasts) is dropped.
            while (nextStarted() != null) {
                // dropped
            }
            org.robolectric.shadows.ShadowToast.reset();
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            int launchMode = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode;
            if (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (ActivityController<? extends Activity> controller : started) {
                    Activity alive = controller.get();
                    if (cls.isInstance(alive) && !alive.isFinishing() && !alive.isDestroyed()) {
                        controller.pause().newIntent(intent).resume();
                        return alive;
                    }
                }
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to ask for the next activity and starts it; fails when it asks for none in time. */
    public static Activity followWithin(long timeoutMs) {
        final Intent[] next = new Intent[1];
        if (!waitFor(() -> (next[0] = nextStarted()) != null, timeoutMs)) {
            throw new AssertionError("no activity was started");
        }
        Activity activity = start(next[0]);
        print(activity);
        return activity;
    }

    /**
     * Logs a user of the backend stand-in in through the real screens, as a person does: the main screen's account
     * tab, the login screen (phone, password, login), then "not now" on the gesture screen; returns the main screen,
     * which then shows the account tab.
     */
    public static MainActivity login(String phone, String password) {
        MainActivity main = launchUntil(MainActivity.class, 20000, null);
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(2).performClick();
        Activity login = followWithin(5000);
        ((EditText) login.findViewById(R.id.login_phone_edt)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password_edt)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Activity gesture = followWithin(15000);
        gesture.findViewById(R.id.tv_not_set).performClick();
        Activity back = followWithin(5000);
        if (back != main) {
            throw new AssertionError("login did not return to the main screen: " + back);
        }
        idleFor(500);
        answered(); // the account flags that the gesture screen and the account tab ask for are stored
        return main;
    }

    /**
     * Waits for the app to ask for a singleTask activity that is alive under the screens on top of it, and brings it
     * back as a device does: covered, it was stopped, so it gets the intent and restarts (onRestart, onStart, where
     * e.g. MainActivity checks "gesture_need_set") before it resumes.
     */
    public static Activity followToStopped(long timeoutMs) {
        final Intent[] next = new Intent[1];
        if (!waitFor(() -> (next[0] = nextStarted()) != null, timeoutMs)) {
            throw new AssertionError("no activity was started");
        }
        for (ActivityController<? extends Activity> controller : started) {
            Activity alive = controller.get();
            if (alive.getClass().getName().equals(next[0].getComponent().getClassName()) && !alive.isFinishing()
                    && !alive.isDestroyed()) {
                controller.pause().stop().newIntent(next[0]).restart().resume();
                print(alive);
                return alive;
            }
        }
        throw new AssertionError("not alive: " + next[0].getComponent().getClassName());
    }

    /** The user leaves the app (the home button): every screen still in the foreground is paused and stopped. */
    public static void leave() {
        for (ActivityController<? extends Activity> controller : started) {
            Stage stage = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(controller.get());
            if (stage == Stage.RESUMED) {
                controller.pause();
            }
            if (stage == Stage.RESUMED || stage == Stage.PAUSED || stage == Stage.STARTED) {
                controller.stop();
            }
        }
    }

    /** The user comes back to a screen that was stopped: it restarts and resumes. */
    public static void comeBack(Activity activity) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == activity) {
                controller.restart().resume();
            }
        }
    }

    /** The next activity that the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the next activity that the app asked for; fails when it asked for none. */
    public static Activity follow() {
        Intent intent = nextStarted();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return start(intent);
    }

    /**
     * Launches the app from its launch intent and follows the screens it opens until one of the given class shows;
     * each screen on the way is printed and handed to the visitor (if any).
     */
    public static <T extends Activity> T launchUntil(Class<T> target, long timeoutMs, Consumer<Activity> visitor) {
        Activity current = start(launchIntent());
        visit(current, visitor);
        long end = System.currentTimeMillis() + timeoutMs;
        while (!target.isInstance(current) && System.currentTimeMillis() < end) {
            final Intent[] next = new Intent[1];
            waitFor(() -> {
                idleFor(100);
                next[0] = nextStarted();
                return next[0] != null;
            }, Math.max(0, end - System.currentTimeMillis()));
            if (next[0] == null) {
                break;
            }
            current = start(next[0]);
            visit(current, visitor);
        }
        if (!target.isInstance(current)) {
            throw new AssertionError(target.getSimpleName() + " was not reached; last screen: " + current.getClass().getName());
        }
        return target.cast(current);
    }

    /** Prints the screen; on the first run's guide, swipes to its last page and taps its start button, as a person would. */
    private static void visit(Activity activity, Consumer<Activity> visitor) {
        print(activity);
        if (visitor != null) {
            visitor.accept(activity);
        }
        if (activity instanceof StartGuideActivity) {
            ((ViewPager) activity.findViewById(R.id.guide_viewPager)).setCurrentItem(2, false);
            idleFor(100);
            activity.findViewById(R.id.startBtn).performClick();
        }
    }

    /** The texts of the shown TextViews (buttons and edit fields too), top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        System.out.println("   " + texts(activity));
    }

    /** Draws the activity's window into a PNG file (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Plays the bank's part on a bank page (HtmlInviteActivity with the "depositBankResult" bridge), as Robolectric's
     * WebView runs no page: posts the form the activity was handed (extra "post_data") to the stand-in, then makes
     * the bridge calls of the answered page's script on the interface the activity registered with its WebView.
     * Returns the page.
     */
    public static String playBankPage(Activity html) throws Exception {
        com.soltenex.p2p.entity.XiaMenPostUrlDataCarrier form = html.getIntent().getParcelableExtra("post_data");
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(form.getUrl())
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/x-www-form-urlencoded"),
                        form.getPostData())).build()).execute();
        String page = response.body().string();
        Object bridge = shadowOf(find(html.getWindow().getDecorView(), android.webkit.WebView.class))
                .getJavascriptInterface("depositBankResult");
        java.util.regex.Matcher call = java.util.regex.Pattern.compile("depositBankResult\\.(\\w+)\\(([^)]*)\\)").matcher(page);
        while (call.find()) {
            String[] args = call.group(2).trim().isEmpty() ? new String[0] : call.group(2).replaceAll("['\"\\s]", "").split(",");
            for (java.lang.reflect.Method method : bridge.getClass().getMethods()) {
                if (method.getName().equals(call.group(1)) && method.getParameterCount() == args.length
                        && method.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                    method.invoke(bridge, (Object[]) args);
                }
            }
        }
        return page;
    }

    /**
     * Plays the WebView's part for a page the app loads (Robolectric's WebView loads none): the page's text, null when
     * the server has no such page (HTTP 404).
     */
    public static String page(String url) throws java.io.IOException {
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build())
                .execute()) {
            return response.code() == 404 ? null : response.body().string();
        }
    }

    /** The first view of the type under the root (depth first), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
