package com.belvodex.fleet.ifam;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import com.belvodex.fleet.ifam.base.GlobApp;
import com.belvodex.fleet.ifam.config.InterfaceConfig;
import com.belvodex.fleet.ifam.entity.BaseInputEntity;
import com.belvodex.fleet.ifam.entity.user.AppUserEntity;
import com.belvodex.fleet.ifam.entity.user.LoginEntity;
import com.belvodex.fleet.ifam.server.BaseServerimpl;
import com.belvodex.fleet.ifam.utils.AppHelper;
import com.google.gson.reflect.TypeToken;
import com.lanvino.ttandroid.base.TTUrlParm;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.FleetServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the replacement backend in-process on the port surefire gives the app
 * (ifam.intranet.port), signing in through the app's own request code, and waiting for the
 * app's background requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FleetTestSupport {
    protected static final int PORT = Integer.getInteger("ifam.intranet.port", 18002);
    protected static FleetServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FleetServer.start(PORT, null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetApp() throws Exception {
        // state that outlives one test in a run: the singleton fragments, the token, the context
        for (String name : new String[]{"fragment.HomeFragment", "fragment.MineFragment",
                "fragment.ReportFragment", "fragment.EquipmentFragment"}) {
            setStatic(Class.forName("com.belvodex.fleet.ifam." + name), "instance", null);
        }
        setStatic(AppHelper.class, "context", null);
        TTUrlParm.token = "";
        TTUrlParm.location = "";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GlobApp.getInstance().getNetWorkURL().setConnectorURL("http://127.0.0.1:" + PORT + "/asis/");
        keepPicassoOffline();
    }

    /**
     * The app's requests still running end inside the test that sent them, so none answers into
     * the next test's start.
     */
    @After
    public void finishRequests() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    /** Picasso (the home page's picture) fetches nothing: its downloader always fails. */
    private static void keepPicassoOffline() {
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(GlobApp.getInstance()).downloader(new Downloader() {
                @Override
                public Response load(Uri uri, int networkPolicy) throws IOException {
                    throw new IOException("offline in tests: " + uri);
                }

                @Override
                public void shutdown() {
                }
            }).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test of this run
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Signs in with the password request the login screen sends, and keeps the user and token. */
    protected static AppUserEntity signIn(String account, String password) {
        BaseInputEntity<AppUserEntity> answer = new BaseServerimpl<BaseInputEntity<AppUserEntity>>(GlobApp.getInstance())
                .POST(InterfaceConfig.PWLOGIN, "", new LoginEntity("FLEET_002", account, password),
                        new TypeToken<BaseInputEntity<AppUserEntity>>() {
                        }.getType());
        GlobApp.getInstance().setUser(answer.getResult());
        TTUrlParm.setToken(answer.getResult().getToken());
        return answer.getResult();
    }

    protected static AppUserEntity signInManager() {
        return signIn("manager", "manager123");
    }

    /**
     * Runs the main looper, its clock going on 50 ms a round, until the condition holds; requests
     * run on real threads.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the toast with that text. */
    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the activity to start another one, and returns its intent. */
    protected static Intent waitForStart(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
