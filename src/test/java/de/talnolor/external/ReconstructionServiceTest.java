package de.talnolor.external;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import de.talnolor.cache.KeyValueStore;

/** J31: another app reaches the reconstruction service through the two actions of its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class ReconstructionServiceTest {

    @Test
    public void bothActionsReachTheServiceAndRemoveLeavesTheSaves() {
        for (String action : new String[]{"save", "remove"}) {
            Intent intent = new Intent("de.talnolor.reconstruction.action." + action).setPackage("de.talnolor.android.vvw");
            assertEquals(TalnolorReconstructionService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveService(intent, 0).serviceInfo.name);
        }
        KeyValueStore.open(RuntimeEnvironment.getApplication(), "order_saves").put("4711", "A");
        Intent remove = new Intent("de.talnolor.reconstruction.action.remove").setPackage("de.talnolor.android.vvw");
        Robolectric.buildService(TalnolorReconstructionService.class, remove).create().startCommand(0, 1);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            Shadows.shadowOf(looper).idle();
        }
        assertEquals("A", KeyValueStore.open(RuntimeEnvironment.getApplication(), "order_saves").getString("4711"));
    }
}
