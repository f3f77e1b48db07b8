package it.quavovio.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.DartSide;

@RunWith(RobolectricTestRunner.class)
public class LeadSmokeTest {
    @Test
    public void startsMainActivity() {
        DartSide.reset();
        Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DartSide.Reply r = DartSide.call("it.quavovio.app/widgets", "takeAction", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, r.get());
    }
}
