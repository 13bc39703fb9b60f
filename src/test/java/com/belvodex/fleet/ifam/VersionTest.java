/*
 * Checks version handling against the stub backend. CheckVersionService fetches the version list
 * and caches the result in AppHelper. HomeActivity starts that service and shows a toast when a
 * newer version exists. AppVersionActivity shows the cached entry, checks again, then downloads
 * and opens the update. Tests that need other version data start a second FleetServer through
 * serve, point the app's connector URL at it, and stop it in a finally block. The installed
 * version is 1.0.0 unless a test overrides the package's versionName.
 */
package com.belvodex.fleet.ifam;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvodex.fleet.ifam.activity.AppVersionActivity;
import com.belvodex.fleet.ifam.activity.HomeActivity;
import com.belvodex.fleet.ifam.base.GlobApp;
import com.belvodex.fleet.ifam.entity.AppEntity;
import com.belvodex.fleet.ifam.service.CheckVersionService;
import com.belvodex.fleet.ifam.utils.AppHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubserver.FleetServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The version check: HomeActivity's background check and the version screen's own check and update.
 */
public class VersionTest extends FleetTestSupport {

    private static void checkInBackground() throws Exception {
        // startCommand takes no flags and start id 1; the cache fills later, so the test waits
        // until AppHelper holds a version.
        Robolectric.buildService(CheckVersionService.class).create().startCommand(0, 1);
        waitFor(() -> AppHelper.getAppVersion() != null);
    }

    private static String text(AppVersionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void homeCachesVersionAndToastsNewOne() throws Exception {
        signInManager();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Robolectric only records the service HomeActivity starts, so the test resolves the
        // intent to confirm its class, then runs the service by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CheckVersionService.class.getName(),
                home.getPackageManager().resolveService(started, 0).serviceInfo.name);
        Robolectric.buildService(CheckVersionService.class, started).create().startCommand(0, 1);
        waitForToast("有新版本");
        assertEquals("1.1.0", AppHelper.getAppVersion().getVerno());
    }

    @Test
    public void twoDigitPartRanksAboveOneDigit() throws Exception {
        // The installed 1.9.0 against an offered 1.10.0 checks that parts compare as numbers: as
        // text "1.10.0" sorts below "1.9.0", but 10 > 9, so a new version must be reported.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9.0";
        JsonObject data = defaultData();
        data.getAsJsonArray("versions").get(1).getAsJsonObject().addProperty("verno", "1.10.0");
        FleetServer newer = serve(data);
        try {
            signInManager();
            Robolectric.buildActivity(HomeActivity.class).setup();
            Robolectric.buildService(CheckVersionService.class).create().startCommand(0, 1);
            waitForToast("有新版本");
        } finally {
            newer.stop();
        }
    }

    @Test
    public void versionScreenInstallsNewerVersion() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        checkInBackground();
        AppVersionActivity screen = Robolectric.buildActivity(AppVersionActivity.class).setup().get();
        assertEquals("V 1.0.0", text(screen, R.id.text_version));
        assertEquals("正式版", text(screen, R.id.tv_versionType));
        assertEquals("新版本1.1.0:\n1. 新增电池资产查询\n2. 修复已知问题", text(screen, R.id.tv_version_explain));

        Button check = (Button) screen.findViewById(R.id.bt_checkversion);
        check.performClick();
        // The button reads 安装新版本 once the check has found 1.1.0 newer than the installed 1.0.0.
        waitFor(() -> "安装新版本".equals(check.getText().toString()));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = waitForStart(screen);
        // After the install intent is started, the latest alert dialog is the download progress
        // dialog, whose bar should stand at 100 once the whole file is written.
        ProgressBar progress = (ProgressBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("ifam-1.1.0.apk", install.getData().getLastPathSegment());
        byte[] apk = new byte[64];
        // Reads at most 64 bytes; the test expects one read to return the stub's whole short
        // package text.
        int length = screen.getContentResolver().openInputStream(install.getData()).read(apk);
        assertEquals("IFAM 1.1.0 update package", new String(apk, 0, length, UTF_8));
        assertEquals(100, progress.getProgress());
    }

    @Test
    public void versionPartsCompareAsNumbersAndADeniedStorageIsNotAskedAgain() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9.0";
        AppHelper.setAppVersion(new Gson().fromJson("{\"verno\":\"1.10.0\",\"remark\":\"说明\"}", AppEntity.class));
        AppVersionActivity screen = Robolectric.buildActivity(AppVersionActivity.class).setup().get();
        assertEquals("新版本1.10.0:\n说明", text(screen, R.id.tv_version_explain));

        // A denied storage permission must not lead to a second request, which
        // getLastRequestedPermission would then report.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void sameVersionIsLatest() throws Exception {
        JsonObject data = defaultData();
        JsonArray versions = data.getAsJsonArray("versions");
        // Walks backwards so each removal does not shift the indices still to visit; only the
        // 1.0.0 entry is kept.
        for (int i = versions.size() - 1; i >= 0; i--) {
            if (!"1.0.0".equals(versions.get(i).getAsJsonObject().get("verno").getAsString())) {
                versions.remove(i);
            }
        }
        FleetServer oldServer = serve(data);
        try {
            checkInBackground();
            AppVersionActivity screen = Robolectric.buildActivity(AppVersionActivity.class).setup().get();
            // With only 1.0.0 on offer, no "新版本" heading appears, just a line break and that
            // version's remark.
            assertEquals("\n首个版本", text(screen, R.id.tv_version_explain));
            screen.findViewById(R.id.bt_checkversion).performClick();
            waitForToast("已是最新版本");
            assertEquals("检查更新", text(screen, R.id.bt_checkversion));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            oldServer.stop();
        }
    }

    private static JsonObject defaultData() throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(FleetServer.DEFAULT_DATA)), UTF_8))
                .getAsJsonObject();
    }

    /** Starts a second backend with this data on a free port, and points the app at it. */
    private static FleetServer serve(JsonObject data) throws Exception {
        Path file = Files.createTempFile("fleet-data", ".json");
        Files.write(file, data.toString().getBytes(UTF_8));
        int port;
        // Binding port 0 on loopback lets the system pick a free port, which is read and then
        // released for FleetServer.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        FleetServer started = FleetServer.start(port, file.toString());
        // The temp file is deleted right after start, so FleetServer must already have read the
        // data.
        Files.delete(file);
        GlobApp.getInstance().getNetWorkURL().setConnectorURL("http://127.0.0.1:" + port + "/asis/");
        return started;
    }
}
