/*
 * Launches WelcomeActivity under different saved states and checks which activity it starts next.
 * With nothing saved, a refused password or no network, it opens the login. A saved password or
 * token signs in and routes by role: a manager goes to the home screen and a driver to the map.
 * startedByWelcome builds the activity and waits for its next started intent, so each test only
 * prepares the state before calling it.
 */
package com.belvodex.fleet.ifam;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.belvodex.fleet.ifam.activity.EquipmentMapActivity;
import com.belvodex.fleet.ifam.activity.HomeActivity;
import com.belvodex.fleet.ifam.activity.LoginActivity;
import com.belvodex.fleet.ifam.activity.WelcomeActivity;
import com.belvodex.fleet.ifam.entity.user.LoginEntity;
import com.belvodex.fleet.ifam.utils.AppHelper;
import com.lanvino.ttandroid.base.TTUrlParm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: WelcomeActivity, the launcher, finds the backend and signs in or opens the login.
 */
public class StartTest extends FleetTestSupport {

    @Test
    public void nobodySavedOpensLogin() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals("V 1.0.0", ((TextView) welcome.findViewById(R.id.version)).getText().toString());
        Intent next = waitForStart(welcome);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedPasswordSignsInByRole() throws Exception {
        AppHelper.getInstance().SaveLoginInfo(new LoginEntity("FLEET_002", "manager", "manager123"));
        assertEquals(HomeActivity.class.getName(), startedByWelcome());

        // Clears the token the manager sign-in left, so the driver's launch is decided by the
        // newly saved driver password and lands on the map screen.
        TTUrlParm.setToken("");
        AppHelper.getInstance().SaveLoginInfo(new LoginEntity("FLEET_002", "driver", "driver123"));
        assertEquals(EquipmentMapActivity.class.getName(), startedByWelcome());
    }

    @Test
    public void savedTokenSignsIn() throws Exception {
        signInManager();
        // Only the static token field is emptied, yet HomeActivity is still expected, so the
        // welcome screen must sign in from what signInManager saved.
        TTUrlParm.token = "";
        assertEquals(HomeActivity.class.getName(), startedByWelcome());
    }

    @Test
    public void refusedSignInOpensLogin() throws Exception {
        AppHelper.getInstance().SaveLoginInfo(new LoginEntity("FLEET_002", "manager", "wrong"));
        assertEquals(LoginActivity.class.getName(), startedByWelcome());
    }

    @Test
    public void withoutNetworkOpensLogin() throws Exception {
        // A null active network makes the device look offline, so the welcome screen cannot sign
        // in and opens the login.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(LoginActivity.class.getName(), startedByWelcome());
    }

    private static String startedByWelcome() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return waitForStart(welcome).getComponent().getClassName();
    }
}
