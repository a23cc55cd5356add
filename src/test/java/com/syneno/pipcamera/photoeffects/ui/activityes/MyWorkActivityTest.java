/*
 * Tests MyWorkActivity's gallery of saved pictures under Robolectric. Each test first writes PNG
 * files into the "PIP Camera" folder of external storage, then opens the activity and checks one
 * behaviour: the listing order, the empty-state view, deleting through a confirmation dialog,
 * sharing, and tapping a picture to open ShareViewActivity. The helpers run in a fixed order
 * (savePictures, then open, then tile), and the shared check assertSharesPicture is used from both
 * activities.
 */
package com.syneno.pipcamera.photoeffects.ui.activityes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {

    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // FileProvider keeps its roots in a static cache; each test here has a new storage folder
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it has to be made accessible and read with a null
        // instance. Clearing it makes FileProvider build its roots again from the current folder
        // instead of reusing paths from an earlier test, which could then fail to map the new
        // files.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Built fresh on each call, so it always follows whatever external storage directory
     * Robolectric gives the current test.
     */
    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "PIP Camera");
    }

    /**
     * Each name becomes a solid red 60x40 PNG; PNG ignores the quality value of 100. mkdirs runs
     * first so that opening the stream does not fail on a missing parent, and try-with-resources
     * closes each file before the next one is written.
     */
    private static void savePictures(String... names) throws IOException {
        folder().mkdirs();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(folder(), name))) {
                Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.RED);
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private MyWorkActivity open() {
        // setup() takes the activity through create, start and resume.
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        // Runs the tasks still queued on the main looper, so anything the activity posts while
        // loading the list is done before the test makes its assertions.
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    private static View tile(MyWorkActivity activity, int position, int viewId) {
        RecyclerView grid = activity.findViewById(R.id.recyclerview_mycollage);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // throw here; the tests only ask for position 0 after open() has idled.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    private static void assertSharesPicture(Intent chooser, String path) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.syneno.pipcamera.photoeffects.provider", uri.getAuthority());
        // Only the file name is compared, because the content URI replaces the folder path with a
        // provider root name.
        assertTrue(uri.getPath().endsWith("/" + new File(path).getName()));
    }

    @Test
    public void listsTheSavedPicturesInReverseOfTheFolder() throws IOException {
        savePictures("a.png", "b.png", "c.png");
        MyWorkActivity activity = open();
        List<String> expected = new ArrayList<>();
        // The expected order comes from listFiles itself and is then reversed, so the test does
        // not rely on any fixed listing order: if the folder lists a, b, c, the activity must hold
        // c, b, a as absolute paths.
        for (File file : folder().listFiles()) {
            expected.add(file.getAbsolutePath());
        }
        Collections.reverse(expected);
        assertEquals(expected, activity.arrayList);
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerview_mycollage)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.noItemFound).getVisibility());
        ImageView picture = (ImageView) tile(activity, 0, R.id.gallery_image);
        // The picture in the first tile is checked through TestSupport.waitFor rather than right
        // away.
        TestSupport.waitFor(() -> picture.getDrawable() != null);
    }

    @Test
    public void aMissingOrEmptyFolderShowsNoItemFound() {
        // The first open runs before the folder exists; the second runs with the folder present
        // but empty. Both must show the empty view.
        assertEquals(View.VISIBLE, open().findViewById(R.id.noItemFound).getVisibility());
        folder().mkdirs();
        assertEquals(View.VISIBLE, open().findViewById(R.id.noItemFound).getVisibility());
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndTheTile() throws IOException {
        savePictures("a.png", "b.png");
        MyWorkActivity activity = open();
        // Two passes, one per saved picture: the first leaves one item and keeps the empty view
        // GONE, and the second leaves none and makes it VISIBLE.
        for (int left = 1; left >= 0; left--) {
            String path = activity.arrayList.get(0);
            tile(activity, 0, R.id.deleteClick).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The file must still exist while the dialog is open, so deletion waits for the
            // positive button.
            assertTrue(new File(path).exists());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets any update the activity posts after the confirmation run before the file and
            // the list are checked.
            shadowOf(activity.getMainLooper()).idle();
            assertFalse(new File(path).exists());
            assertEquals(left, activity.arrayList.size());
            assertEquals(left == 0 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.noItemFound).getVisibility());
        }
    }

    @Test
    public void shareSendsThePictureThroughTheFileProvider() throws IOException {
        savePictures("a.png");
        MyWorkActivity activity = open();
        tile(activity, 0, R.id.shareClick).performClick();
        assertSharesPicture(shadowOf(activity).getNextStartedActivity(), activity.arrayList.get(0));
    }

    @Test
    public void tappingAPictureOpensTheShareView() throws IOException {
        savePictures("a.png");
        MyWorkActivity activity = open();
        String path = activity.arrayList.get(0);
        tile(activity, 0, R.id.gallery_image).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareViewActivity.class.getName(), intent.getComponent().getClassName());
        // The "FinalImage" extra carries the same absolute path that the activity's list holds.
        assertEquals(path, intent.getStringExtra("FinalImage"));

        // The captured intent starts ShareViewActivity, so that screen receives the same extra as
        // a real tap would give it.
        Activity shareView = Robolectric.buildActivity(ShareViewActivity.class, intent).setup().get();
        shareView.findViewById(R.id.iv_share).performClick();
        assertSharesPicture(shadowOf(shareView).getNextStartedActivity(), path);
        shareView.findViewById(R.id.iv_back).performClick();
        assertTrue(shareView.isFinishing());
    }
}
