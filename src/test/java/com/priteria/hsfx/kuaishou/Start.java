package com.priteria.hsfx.kuaishou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.ixnevio.gamecenter.BaseMainActivity;
import com.ixnevio.audiomp3.VedioHostServer;
import com.ixnevio.gamecenter.standin.GameServerStandIn;
import com.ixnevio.udp.UDPPushServer;
import com.kwai.common.gateway.standin.ServerListAndUpdateStandIn;
import com.kwai.common.server.AllInServerStandIn;
import com.kwai.kanas.collector.LogCollectorServer;
import com.netease.yofun.plugin.SplashActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The program's start under Robolectric, doing the host's part: launches the launcher intent, follows the
 * splash to the activity it opens, then makes Unity's calls on it by method name, from a thread of their own
 * as Unity does, and prints every message that comes back to Unity. The servers the code calls are loopback
 * stand-ins that it starts first; PUSH_PORT in a call stands for the UDP push stand-in's port.
 *
 * mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dcalls="getBattery;setClipboard:hi" [-Ddebug=true -Dshot=screen.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final Map<String, Service> SERVICES = new HashMap<>();

    @Test
    public void start() throws Exception {
        AllInServerStandIn sdkServer = new AllInServerStandIn();
        sdkServer.start();
        ServerListAndUpdateStandIn gameServers = new ServerListAndUpdateStandIn();
        gameServers.start();
        sdkServer.fallback = gameServers;
        new GameServerStandIn().start();
        new LogCollectorServer(18531); // the port of key_hosts in assets/kanas.properties
        UDPPushServer push = new UDPPushServer();
        System.out.println("UDP push stand-in on 127.0.0.1:" + push.getPort());
        BaseMainActivity.vedioUploadUrl = new VedioHostServer().uploadUrl();
        installProviders();
        BaseMainActivity.debugMode = Boolean.getBoolean("debug");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BuildConfig.APPLICATION_ID);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main;
        if (next != null) {
            System.out.println("splash opened " + next.getComponent().getClassName());
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            main = Robolectric.buildActivity(cls, next).setup().get();
        } else {
            System.out.println("splash opened nothing; calls go to a BaseMainActivity");
            main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        }
        String calls = System.getProperty("calls", "").replace("PUSH_PORT", String.valueOf(push.getPort()));
        for (String call : calls.split(";")) {
            if (!call.trim().isEmpty()) {
                unityCall(main, call.trim());
            }
        }
        String shot = System.getProperty("shot");
        if (shot != null) {
            Dialog dialog = ShadowDialog.getLatestDialog(); // a dialog in front is what the screen shows
            View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : main.getWindow()).getDecorView();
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

    /** the host's part at process start: each manifest provider attached to the Application, as Android does */
    private static void installProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(app, info);
        }
    }

    /** the host's part for startService: one running instance a service, each start handed to it */
    private static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            Service service = SERVICES.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                SERVICES.put(name, service);
            }
            service.onStartCommand(intent, 0, SERVICES.size());
        }
    }

    /** "name:arg1,arg2": the public method of that name and argument count, called from a non-UI thread */
    private static void unityCall(Activity target, String call) throws Exception {
        String name = call.contains(":") ? call.substring(0, call.indexOf(':')) : call;
        String[] args = call.contains(":") ? call.substring(call.indexOf(':') + 1).split(",", -1) : new String[0];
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
        long end = System.currentTimeMillis() + Long.getLong("wait", 2000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the host opens the app's pages
            if (page != null && page.getComponent() != null && BuildConfig.APPLICATION_ID.equals(page.getComponent().getPackageName())) {
                System.out.println("opened " + page.getComponent().getClassName() + ", titled " + Robolectric.buildActivity(
                        Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page).setup().get().getTitle());
            }
            Thread.sleep(50);
        }
    }
}
