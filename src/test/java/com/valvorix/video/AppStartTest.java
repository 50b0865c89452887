package com.valvorix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest, the resources and the class path as the app starts from them. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestAndResourcesLoad() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(35, Build.VERSION.SDK_INT);
        assertTrue(app instanceof WatchMeApplication);
        assertEquals("com.valvorix.video", app.getPackageName());
        assertEquals("WatchMe", app.getString(R.string.app_name));
        // library resources share the app's table, and the relocated support libraries load
        assertEquals(R.attr.colorPrimary, androidx.appcompat.R.attr.colorPrimary);
        assertEquals(R.integer.tile_ad_activity_animation_time,
                com.flurry.android.ads.sdk.R.integer.tile_ad_activity_animation_time);
        com.bumptech.glide.Glide.get(app);
    }
}
