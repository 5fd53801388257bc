package com.ixrano.user;

import com.ixrano.user.common.App;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class AppTest extends AppTestBase {

    /** The manifest names the application, R and the resource apk are what Robolectric reads, and the located position reaches App. */
    @Test
    public void applicationStartsAndLearnsWhereItIs() {
        App app = App.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertEquals("com.ixrano.user", app.getPackageName());
        assertEquals("示例商城", app.getString(R.string.app_name));
        settle();
        assertEquals("上海市", app.city);
        assertEquals(31.2365, app.latitude, 0.01);
        assertEquals(121.4802, app.longitude, 0.01);
    }
}
