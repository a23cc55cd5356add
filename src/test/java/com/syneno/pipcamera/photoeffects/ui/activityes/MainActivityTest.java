/*
 * Opens MainActivity with the content server running, then clicks its three buttons in turn. For
 * each button it checks that the intent targets the matching screen and that this screen starts
 * without finishing at once.
 */
package com.syneno.pipcamera.photoeffects.ui.activityes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syneno.pipcamera.photoeffects.MyApp;
import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.TestSupport;
import com.syneno.pipcamera.photoeffects.stickeradd.NewStoreActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherButtonsOpenTheirScreens() throws Exception {
        // The store screen fetches its categories as soon as it opens, so the server has to be
        // running.
        ContentServer server = TestSupport.startContentServer();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(main.getApplication() instanceof MyApp);
            // The buttons and screens are parallel arrays paired by index.
            int[] buttons = {R.id.btnStore, R.id.btnText, R.id.btnMyWork};
            Class<?>[] screens = {NewStoreActivity.class, CreateFontActivity.class, MyWorkActivity.class};
            for (int i = 0; i < buttons.length; i++) {
                main.findViewById(buttons[i]).performClick();
                // getNextStartedActivity consumes the intent, so each pass sees only its own
                // button's intent.
                Intent intent = shadowOf(main).getNextStartedActivity();
                assertEquals(screens[i].getName(), intent.getComponent().getClassName());
                // The cast is unchecked because the array holds Class<?> elements.
                @SuppressWarnings("unchecked")
                Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], intent).setup().get();
                assertFalse(screen.isFinishing());
            }
        } finally {
            server.stop();
        }
    }
}
