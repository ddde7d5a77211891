package com.priteria.hsfx.kuaishou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.ixnevio.ShareTargets;
import com.ixnevio.gamecenter.BaseMainActivity;
import com.ixnevio.audiomp3.VedioHostServer;
import com.ixnevio.gamecenter.standin.GameServerStandIn;
import com.ixnevio.udp.UDPPushServer;
import com.kwai.chat.kwailink.standin.LoopbackLinkServer;
import com.kwai.chat.sdk.client.KwaiLinkEventListener;
import com.kwai.chat.sdk.client.SendAvailableStateChangeListener;
import com.kwai.common.gateway.standin.ServerListAndUpdateStandIn;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.server.AllInServerStandIn;
import com.kwai.kanas.collector.LogCollectorServer;
import com.kwai.opensdk.voip.VoipClient;
import com.kwai.opensdk.voip.standin.VoipServerStandIn;
import com.netease.yofun.plugin.SplashActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowStatFs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The program's start under Robolectric, doing the host's part: launches the launcher intent, follows the
 * splash to the activity it opens, then makes Unity's calls on it by method name, from a thread of their own
 * as Unity does, and prints every message that comes back to Unity. The servers the code calls are loopback
 * stand-ins that it starts first; PUSH_PORT in a call stands for the UDP push stand-in's port. "tap:text" is the
 * user's tap, "home" the user's Home key, "VoipClient.connect:userId" the game's own call to the voice client,
 * "push:userId,text" the game's server pushing a text to a user.
 *
 * mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dcalls="getBattery;setClipboard:hi" [-Ddebug=true -Dshot=screen.png]
 */
@RunWith(Start.Host.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Start.BoundServices.class)
public class Start {
    private static final Map<String, Service> SERVICES = new HashMap<>();
    private static final List<ActivityController<? extends Activity>> ACTIVITIES = new ArrayList<>();
    private static final Set<ShadowActivity.PermissionsRequest> ASKED = new HashSet<>();
    private static final Set<Notification> SHOWN = new HashSet<>();
    private static final Map<JobInfo, Long> JOBS = new IdentityHashMap<>();
    private static final Set<ActivityController<? extends Activity>> COVERED = new HashSet<>(); // paused under another
    private static LoopbackLinkServer link;
    private static UDPPushServer push;
    private static ActivityController<? extends Activity> game;
    private static int pushes;

    @Test
    public void start() throws Exception {
        AllInServerStandIn sdkServer = new AllInServerStandIn();
        sdkServer.start();
        ServerListAndUpdateStandIn gameServers = new ServerListAndUpdateStandIn();
        gameServers.start();
        gameServers.sample();
        gameServers.latestVersionCode = BuildConfig.VERSION_CODE + 1; // a newer game: the SDK offers it
        gameServers.latestVersionName = "2.0.1";
        gameServers.minVersionCode = Boolean.getBoolean("forced") ? gameServers.latestVersionCode : 0; // forced: below the minimum
        sdkServer.fallback = gameServers;
        GameServerStandIn gameServer = new GameServerStandIn();
        gameServer.sample();
        gameServer.start();
        if (Boolean.getBoolean("agreed")) { // a returning player: agreed to the privacy policy in an earlier session
            PermissionRemindManager.getInstance().setPrivacyAgreeState(true);
        }
        new LogCollectorServer(18531); // the port of key_hosts in assets/kanas.properties
        push = new UDPPushServer();
        System.out.println("UDP push stand-in on 127.0.0.1:" + push.getPort());
        BaseMainActivity.vedioUploadUrl = new VedioHostServer().uploadUrl();
        startVoiceServers();
        BaseMainActivity.debugMode = Boolean.getBoolean("debug");
        ShadowStatFs.registerStats("/", 16777216, 2097152, 2097152); // the device's storage: 64 GiB, 8 GiB free
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo(); // its memory: 6 GiB, 2 GiB available
        memory.totalMem = 6L << 30;
        memory.availMem = 2L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED) // the system's battery state: 80 of 100
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        for (String pkg : System.getProperty("apps", "").split(",")) { // other apps the device has, e.g. the video app
            if (!pkg.isEmpty()) {
                ShareTargets.install(app, pkg, "*/*"); // they take shares, as such apps do
            }
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BuildConfig.APPLICATION_ID);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        boolean splashEnds = splash.get().isFinishing(); // paused before the next activity shows, then ended
        if (splashEnds) {
            splash.pause();
        }
        if (next != null) {
            System.out.println("splash opened " + next.getComponent().getClassName());
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            game = Robolectric.buildActivity(cls, next).setup();
        } else {
            System.out.println("splash opened nothing; calls go to a BaseMainActivity");
            game = Robolectric.buildActivity(BaseMainActivity.class).setup();
        }
        if (splashEnds) {
            splash.stop().destroy();
        }
        ACTIVITIES.add(game);
        tasks(game.get().getComponentName());
        String calls = System.getProperty("calls", "").replace("PUSH_PORT", String.valueOf(push.getPort()));
        for (String call : calls.split(";")) {
            if (!call.trim().isEmpty()) {
                unityCall(game.get(), call.trim()); // the game activity that runs now (a restart opens another)
            }
        }
        String shot = System.getProperty("shot");
        if (shot != null) {
            View root = shown(null); // the topmost window that shows is what the screen shows
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved to " + shot);
        }
    }

    /**
     * The host's part at process start, as Android does it: Robolectric's own process start with its
     * provider step on, so the manifest's content providers are attached after the Application's
     * attachBaseContext and before its onCreate. The step is on for Start's process only.
     */
    public static class Host extends RobolectricTestRunner {
        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
            Method providers = environment.getClass().getMethod("setInstallContentProviders", boolean.class);
            providers.invoke(environment, true);
            try {
                super.beforeTest(sandbox, method, bootstrappedMethod);
            } finally {
                providers.invoke(environment, false);
            }
        }
    }

    /** the host's part for startService: one running instance a service, each start handed to it */
    private static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            service(intent.getComponent().getClassName(), intent).onStartCommand(intent, 0, SERVICES.size());
        }
    }

    private static Service service(String name, Intent intent) {
        Service service = SERVICES.get(name);
        if (service == null) {
            try {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            SERVICES.put(name, service);
        }
        return service;
    }

    /**
     * the host's part for bindService: on the main thread, the service created (the instance startService
     * reaches), its onBind once an intent, and the connection given that binder
     */
    @Implements(className = "android.app.ContextImpl")
    public static class BoundServices extends ShadowContextImpl {
        private static final Map<Intent.FilterComparison, IBinder> BINDERS = new HashMap<>();

        @Override
        @Implementation
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            if (info == null) {
                return false;
            }
            ComponentName name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            Intent.FilterComparison key = new Intent.FilterComparison(intent);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!BINDERS.containsKey(key)) {
                    // not computeIfAbsent: creating the service runs the main thread's other binds
                    BINDERS.put(key, service(name.getClassName(), intent).onBind(intent));
                }
                connection.onServiceConnected(name, BINDERS.get(key));
            });
            return true;
        }
    }

    /** the voice room's servers on loopback: the long link, the voice room and RTC provision */
    private static void startVoiceServers() throws IOException {
        link = new LoopbackLinkServer();
        VoipServerStandIn voip = new VoipServerStandIn(link);
        System.setProperty("kwai.voip.host", voip.getUrl());
        System.setProperty("kwai.provision.host", voip.getHost());
        System.setProperty("kwai.link.server", "127.0.0.1:" + link.getPort());
    }

    /** the game's own Java call (Unity's scripts call it, not a Unity method): its user to the voice client */
    private static void voipConnect(String userId) {
        class GameListener implements KwaiLinkEventListener, SendAvailableStateChangeListener {
            @Override
            public void onSendAvailableStateChanged(boolean available) {
                System.out.println(available ? "voice link up; the link stand-in registered app id "
                        + link.getRegisteredAppId() : "voice link down");
            }

            @Override
            public void onLinkEventGetServiceToken() {
                System.out.println("voice link wants a service token");
            }

            @Override
            public void onLinkEventInvalidServiceToken() {
                System.out.println("voice link refused the service token");
            }

            @Override
            public void onLinkEventRelogin(int clientType, String extraData) {
                System.out.println("voice link: the user logged in elsewhere");
            }
        }
        GameListener listener = new GameListener();
        VoipClient.getInstance().connect(userId, link.issueConfig(31, "game"), listener, listener);
    }

    /** the user's tap on the shown view with this text, in the topmost window that shows one, once one does (10 s) */
    private static void tap(String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            step();
            View view = shown(text);
            if (view != null) {
                System.out.println("tap " + text);
                view.performClick();
                return;
            }
        }
        System.out.println("nothing shown reads " + text);
    }

    /** the shown view with this text in the topmost window that shows one; for null, the topmost window that shows */
    private static View shown(String text) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = find(windows.get(i), text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (text == null || view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** "name:arg1,arg2": the public method of that name and argument count, called from a non-UI thread */
    private static void unityCall(Activity target, String call) throws Exception {
        String name = call.contains(":") ? call.substring(0, call.indexOf(':')) : call;
        String[] args = call.contains(":") ? call.substring(call.indexOf(':') + 1).split(",", -1) : new String[0];
        if (name.equals("tap") || name.equals("VoipClient.connect") || name.equals("home") || name.equals("push")) {
            hostCall(name, call.substring(call.indexOf(':') + 1));
            return;
        }
        Method method = null;
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                method = m;
            }
        }
        if (method == null) {
            System.out.println("no method " + name + " with " + args.length + " arguments");
            return;
        }
        Object[] values = new Object[args.length];
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            values[i] = types[i] == int.class ? (Object) Integer.parseInt(args[i])
                    : types[i] == boolean.class ? (Object) Boolean.parseBoolean(args[i]) : args[i];
        }
        System.out.println("Unity calls " + call);
        final Method chosen = method;
        Thread unity = new Thread(() -> {
            try {
                chosen.invoke(target, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "UnityMain");
        unity.start();
        unity.join(10000);
        awaitAnswers();
    }

    /**
     * "tap:text" taps as the user does; "home" is the user's Home key: the game goes to the background and the
     * launcher is in front; "push:userId,text" has the push stand-in send the text to that user, as the game's
     * server does; "VoipClient.connect:userId" is made from Unity's thread as the game makes it
     */
    private static void hostCall(String name, String arg) throws Exception {
        if (name.equals("tap")) {
            tap(arg);
        } else if (name.equals("home")) {
            System.out.println("the user presses Home");
            game.userLeaving().pause().stop();
            tasks(new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher"),
                    game.get().getComponentName());
        } else if (name.equals("push")) {
            String[] to = arg.split(",", 2);
            if (!push.push(Long.parseLong(to[0]), "msg" + ++pushes, to[1])) {
                System.out.println("push server: no login of " + to[0]);
            }
        } else {
            System.out.println("the game calls VoipClient.connect for " + arg);
            Thread unity = new Thread(() -> voipConnect(arg), "UnityMain");
            unity.start();
            unity.join(10000);
        }
        awaitAnswers();
    }

    private static void awaitAnswers() throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("wait", 2000);
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /**
     * 50 ms of the device: its clock goes on, the main thread runs what is due, the host starts what was asked,
     * runs the jobs that are due, sends the intents of the alarms that are due and shows the notifications posted
     */
    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        runStartedServices();
        runStartedActivities();
        runDueJobs();
        runDueAlarms();
        showNotifications();
        Thread.sleep(50);
    }

    /** the device's running tasks, most recent first, by their top activity (what getRunningTasks gives) */
    private static void tasks(ComponentName... tops) {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        for (ComponentName top : tops) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = top;
            tasks.add(task);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** the system's job scheduler: once a job's minimum latency has passed, its service is given the job once */
    private static void runDueJobs() {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            long due = JOBS.computeIfAbsent(job, j -> SystemClock.uptimeMillis() + j.getMinLatencyMillis());
            if (SystemClock.uptimeMillis() >= due) {
                scheduler.cancel(job.getId());
                JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                        false, false, false, null, null, null);
                ((JobService) service(job.getService().getClassName(), new Intent().setComponent(job.getService())))
                        .onStartJob(params);
            }
        }
    }

    /** the system's alarms: each one due (its time passed, on its own clock) sends its intent; a repeating one stays */
    private static void runDueAlarms() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean wall = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            if ((wall ? System.currentTimeMillis() : SystemClock.elapsedRealtime()) >= alarm.triggerAtTime) {
                alarms.fireAlarm(alarm);
            }
        }
    }

    /** the device's notification shade: each notification the app posts is shown (printed) */
    private static void showNotifications() {
        Application app = RuntimeEnvironment.getApplication();
        for (Notification shown : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            if (SHOWN.add(shown)) {
                System.out.println("notification shown: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + ": " + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    /**
     * the host's part for startActivity: the app's activities that are started are created and shown over the one in
     * front, which pauses first, and destroyed once finished, the one under resuming; each permission request and
     * the screen-capture consent get the system's prompt
     */
    private static void runStartedActivities() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName consent = ((MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                .createScreenCaptureIntent().getComponent(); // the system's screen-capture consent
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo.packageName.equals(app.getPackageName())) {
                try {
                    Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
                    if (!ACTIVITIES.isEmpty() && COVERED.add(ACTIVITIES.get(ACTIVITIES.size() - 1))) {
                        ACTIVITIES.get(ACTIVITIES.size() - 1).pause(); // the one in front pauses before this one shows
                    }
                    ActivityController<? extends Activity> page = Robolectric.buildActivity(cls, intent).setup();
                    System.out.println("opened " + cls.getName() + ", titled " + page.get().getTitle());
                    ACTIVITIES.add(page);
                    if (page.get() == UnityPlayer.currentActivity) {
                        game = page; // a new game activity (the launcher's, after a restart): Unity runs in it
                    }
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            } else if (consent.equals(intent.getComponent())) {
                askScreenCapture(ACTIVITIES.get(ACTIVITIES.size() - 1).get(), intent); // asked by the one in front
            } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) { // prompts: below
                System.out.println("another app is asked to open " + intent.getAction() + " "
                        + (intent.getPackage() != null ? intent.getPackage() : intent.getDataString()));
            }
        }
        for (Iterator<ActivityController<? extends Activity>> it = ACTIVITIES.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
            if (controller.get().isFinishing()) {
                if (!COVERED.remove(controller)) {
                    controller.pause();
                }
                it.remove();
                if (!ACTIVITIES.isEmpty() && COVERED.remove(ACTIVITIES.get(ACTIVITIES.size() - 1))) {
                    ACTIVITIES.get(ACTIVITIES.size() - 1).resume(); // the one it covered is in front again
                }
                controller.stop().destroy();
            } else if (request != null && ASKED.add(request)) {
                askPermissions(controller.get(), request);
            }
        }
    }

    /** Android's permission prompt (the system's, over the app): Allow grants, Don't allow denies; the activity is told */
    private static void askPermissions(Activity activity, ShadowActivity.PermissionsRequest request) {
        DialogInterface.OnClickListener answer = (dialog, which) -> {
            int[] results = new int[request.requestedPermissions.length];
            if (which == DialogInterface.BUTTON_POSITIVE) {
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        };
        systemPrompt(activity, "Allow " + activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                + " " + String.join(", ", request.requestedPermissions) + "?", "Allow", "Don't allow", answer);
    }

    /**
     * Android's screen-capture consent: Start gives the activity that asked the system's projection token (a
     * projection that ends when asked), Cancel refuses; the answer goes to the activity's onActivityResult
     */
    private static void askScreenCapture(Activity activity, Intent request) {
        DialogInterface.OnClickListener answer = (dialog, which) -> {
            Intent data = null;
            if (which == DialogInterface.BUTTON_POSITIVE) {
                IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(
                        IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class},
                        (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE
                                : method.getReturnType() == int.class ? (Object) 0 : null);
                Binder token = new Binder();
                token.attachInterface(projection, IMediaProjection.class.getName());
                Bundle extras = new Bundle();
                extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
                data = new Intent().putExtras(extras);
            }
            int result = data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
            shadowOf(activity).receiveResult(request, result, data);
        };
        systemPrompt(activity, "Start recording or casting with " + activity.getApplicationInfo()
                .loadLabel(activity.getPackageManager()) + "?", "Start", "Cancel", answer);
    }

    /** the system's prompt, its own window over the app's */
    private static void systemPrompt(Activity activity, String question, String yes, String no,
                                     DialogInterface.OnClickListener answer) {
        System.out.println("the system asks: " + question);
        new AlertDialog.Builder(activity).setMessage(question)
                .setPositiveButton(yes, answer).setNegativeButton(no, answer).setCancelable(false).show();
    }
}
