package de.talnolor.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.talnolor.android.vvw.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppResourcesTest {

    @Test
    public void navigationMenuComesFromTheAppsResources() {
        String[] stacks = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.haf_nav_stacknames);
        assertEquals("connection", stacks[0]);
    }
}
