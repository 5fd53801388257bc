/*
 * Runs the whole start-up path twice through the start helper of StartPath, recording each
 * screen's name in order. The first run takes a fresh user through the guide and the city list.
 * The second run shows that the city stored by the first makes the app skip both.
 */
package com.ixrano.user;

import android.app.Activity;

import com.ixrano.user.activities.common.MainActivity;
import com.ixrano.user.activities.other.CityListActivity;
import com.ixrano.user.activities.other.GiuideActivty;
import com.ixrano.user.activities.other.SplashActivity;
import com.ixrano.user.util.PreferenceUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends StartPath {

    /** A new user located where the service is not open: splash, the four guide pages, the city list, home; a later start goes from the splash straight home. */
    @Test
    public void firstStartGoesThroughGuideAndCityListLaterStartGoesHome() {
        // The system property holds the location the test wants the app to see; the finally block
        // clears it so no other test inherits it.
        System.setProperty("baidu.location", "39.9087,116.3975,北京市");
        try {
            List<String> screens = new ArrayList<>();
            Activity home = start((name, screen) -> screens.add(name));
            assertEquals(Arrays.asList("SplashActivity", "GiuideActivty", "GiuideActivty-2", "GiuideActivty-3",
                    "GiuideActivty-4", "CityListActivity", "MainActivity"), screens);
            assertTrue(home instanceof MainActivity);
            // The stored id and name come from the first row of the city list, which start picks,
            // not from the located position.
            assertEquals("1", PreferenceUtil.getString("CityId"));
            assertEquals("上海市", PreferenceUtil.getString("CityName"));

            // Clearing the list reuses the same recorder lambda, so the second assertion sees only
            // the second run's screens.
            screens.clear();
            start((name, screen) -> screens.add(name));
            assertEquals(Arrays.asList("SplashActivity", "MainActivity"), screens);
        } finally {
            System.clearProperty("baidu.location");
        }
    }
}
