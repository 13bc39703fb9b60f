package com.belvodex.fleet.ifam;

import android.content.Intent;
import android.widget.TextView;

import com.belvodex.fleet.ifam.activity.HomeActivity;
import com.belvodex.fleet.ifam.activity.LoginActivity;
import com.belvodex.fleet.ifam.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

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
}
