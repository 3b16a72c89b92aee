package com.norlevo.test;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlevo.application.ApplicationApp;
import com.norlevo.model.ImgObj;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.database.OfflineCache;
import com.norlevo.services.NetworkService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.EpicServer;

/**
 * Starts the backend replacement on a free port for each test, points the app at it and closes
 * the screens that a test opened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected EpicServer server;
    protected int port;
    protected JsonObject data = EpicServer.loadData();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        // Robolectric's package info has no signatures, which a device's always has.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("00")};
        ReflectionHelpers.setStaticField(GlobalInstance.class, "mGlobalInstance", null);
        ReflectionHelpers.setStaticField(OfflineCache.class, "mInstance", null);
        server = new EpicServer(data);
        serveAt(0);
    }

    protected void serveAt(int port) throws Exception {
        this.port = port = server.start(port);
        System.setProperty("norlevo.epic.url", "http://127.0.0.1:" + port + "/epic");
        NetworkService.init();
    }

    @After
    public void closeAll() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        server.stop();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A plain FragmentActivity holding the fragment, as any screen of the app may host it. */
    protected <F extends Fragment> F host(F fragment) {
        open(FragmentActivity.class, null).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Opens the activity that the given one started last. */
    protected Activity openNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail("no activity started");
        }
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Runs the main looper (and its clock) until the condition holds, for 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Logs in through the backend as the app does, so that requests carry a valid sid. */
    protected void logIn() throws Exception {
        new com.norlevo.fragment.BaseFragment() {
            @Override
            public void loadData() {
            }
        }.getToken();
        waitFor(() -> GlobalInstance.getInstance().loginObj != null);
    }

    /** The data file's item with this id, as the app reads it from the backend. */
    protected ImgObj item(int id) {
        for (JsonElement element : data.getAsJsonArray("items")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return ApplicationApp.GSON.fromJson(element.toString()
                        .replace("{base}", System.getProperty("norlevo.epic.url")), ImgObj.class);
            }
        }
        throw new IllegalArgumentException("no item " + id);
    }

    /** The row at the position, bound by the list's own adapter. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the TextViews below a view, depth first. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
