/*
 * Robolectric tests of the store screen, run against the local content server. Each test opens
 * NewStoreActivity and runs the main looper until the items of both categories appear in the
 * DataStoreHelper cache. It then inspects the PIP and sticker tabs' nested RecyclerViews, taps
 * items to download their files, opens the More grid, and checks cache reuse and the network error
 * toasts. The h1000dp qualifier gives a tall screen so both category rows are laid out and their
 * view holders exist.
 */
package com.syneno.pipcamera.photoeffects.stickeradd;

import static com.syneno.pipcamera.photoeffects.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.TestSupport;
import com.syneno.pipcamera.photoeffects.stickeradd.adapters.AllItemAdapter;
import com.syneno.pipcamera.photoeffects.stickeradd.adapters.StickerFrmAdapter;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.PhotoModel;
import com.syneno.pipcamera.photoeffects.stickeradd.viewpagerd.PipFrm;
import com.syneno.pipcamera.photoeffects.stickeradd.viewpagerd.StickerFrm;
import com.syneno.pipcamera.photoeffects.utils.Constant;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class NewStoreActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets a fresh server.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // Besides starting the server, this points the PIP, sticker and photoset URLs in Constant
        // at it.
        server = TestSupport.startContentServer();
        // each test downloads into a storage of its own
        Constant.BASE_DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        // These flags and the StickerFrm counters are static, so they outlive one test; resetting
        // them keeps one test's load state from carrying into the next.
        Constant.IS_POPULAR_DATA_CALLED = false;
        Constant.IS_STICKER_DATA_CALLED = false;
        StickerFrm.categoryIndex = 0;
        StickerFrm.imageCallCount = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume, so its first load starts here.
     */
    private NewStoreActivity openStore() {
        return Robolectric.buildActivity(NewStoreActivity.class).setup().get();
    }

    /**
     * Reads the cached items under that key as a map from category index to the items of that
     * category.
     */
    private LinkedHashMap<Integer, ArrayList<PhotoModel>> cachedItems(NewStoreActivity store, String key) {
        return DataStoreHelper.getImageHashMapPreferences(store, key);
    }

    private NewStoreActivity openStoreAndLoadPip() {
        NewStoreActivity store = openStore();
        // Two entries means the items of both visible categories are cached, and only then does
        // the PIP tab have its data.
        waitFor(() -> cachedItems(store, DataStoreHelper.Pip_Image_Data).size() == 2);
        return store;
    }

    /**
     * getItem(tab) is that tab's fragment, and rvPopular holds one row per category.
     */
    private RecyclerView rows(NewStoreActivity store, int tab) {
        return store.adapter.getItem(tab).getView().findViewById(R.id.rvPopular);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the caller
     * must make sure the row is on screen.
     */
    private RecyclerView itemsOfRow(RecyclerView rows, int row) {
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.activityMainRecyclerViewHorizontal);
    }

    /**
     * Drawables loaded from the same resource share one ConstantState, so comparing them by
     * identity tells which icon the ImageView shows.
     */
    private static boolean shows(ImageView view, int drawableId) {
        return view.getDrawable().getConstantState() == view.getContext().getDrawable(drawableId).getConstantState();
    }

    @Test
    public void pipTabShowsARowPerVisibleCategoryWithGroupedItems() {
        NewStoreActivity store = openStoreAndLoadPip();
        RecyclerView rows = rows(store, 0);
        assertEquals(2, rows.getAdapter().getItemCount());
        View firstRow = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("#Love", ((TextView) firstRow.findViewById(R.id.tvCatTitle)).getText().toString());
        assertEquals(2, itemsOfRow(rows, 0).getAdapter().getItemCount());
        assertEquals(2, itemsOfRow(rows, 1).getAdapter().getItemCount());
        // the album fetches ended with the last visible category
        assertEquals(0, ((PipFrm) store.adapter.getItem(0)).imageCallCount);
    }

    @Test
    public void itemsGroupTheirFilesByTitlePrefix() {
        NewStoreActivity store = openStoreAndLoadPip();
        LinkedHashMap<Integer, ArrayList<PhotoModel>> items = cachedItems(store, DataStoreHelper.Pip_Image_Data);
        // Items are keyed by category index and then by position, so this is the second Love item.
        PhotoModel love = items.get(0).get(1);
        assertEquals("love_2_", love.getTitle());
        assertEquals(3, love.getFileCount());
        assertEquals("Love", love.getCatName());
        assertTrue(love.getUrlF().endsWith("/love_2_f.png"));
        assertTrue(love.getUrlP().endsWith("/love_2_p.png"));
        assertTrue(love.getUrlM().endsWith("/love_2_m.png"));
        // Magazine_1_ has only two files and no m file, so its m URL stays null.
        PhotoModel magazine = items.get(1).get(0);
        assertEquals("magazine_1_", magazine.getTitle());
        assertEquals(2, magazine.getFileCount());
        assertTrue(magazine.getUrlP().endsWith("/magazine_1_p.png"));
        assertNull(magazine.getUrlM());
    }

    @Test
    public void stickerTabLoadsWhenShown() {
        NewStoreActivity store = openStoreAndLoadPip();
        // Before its tab is shown, the sticker cache is still empty, so the sticker tab loads only
        // on demand.
        assertTrue(cachedItems(store, DataStoreHelper.Sticker_Image_Data).isEmpty());
        store.tabLayout.getTabAt(1).select();
        waitFor(() -> cachedItems(store, DataStoreHelper.Sticker_Image_Data).size() == 2);
        RecyclerView rows = rows(store, 1);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(2, itemsOfRow(rows, 1).getAdapter().getItemCount());
        // Index 1 is the second sticker category, whose single item has one file.
        PhotoModel sticker = cachedItems(store, DataStoreHelper.Sticker_Image_Data).get(1).get(0);
        assertEquals("party_1_", sticker.getTitle());
        assertEquals(1, sticker.getFileCount());
    }

    @Test
    public void tappingAPipItemDownloadsItsFilesAndShowsNext() {
        NewStoreActivity store = openStoreAndLoadPip();
        RecyclerView rows = rows(store, 0);
        View item = itemsOfRow(rows, 0).getChildAt(0);
        assertTrue(shows(item.findViewById(R.id.ivDownload), R.drawable.ic_download));
        // A one-element array lets the anonymous observer record a change.
        boolean[] otherRowChanged = {false};
        itemsOfRow(rows, 1).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                otherRowChanged[0] = true;
            }
        });
        // The progress frame shows as soon as the tap happens, before any file has arrived.
        item.findViewById(R.id.cardView).performClick();
        assertEquals(View.VISIBLE, item.findViewById(R.id.frm_progress).getVisibility());

        // The files are expected in a folder named for the category with a count, here Love(3).
        File folder = new File(Constant.DOWNLOAD_PATH_PIP + "Love(3)");
        // The child is fetched again on each poll, because a rebind can put a different view at
        // that position.
        waitFor(() -> shows(itemsOfRow(rows, 0).getChildAt(0).findViewById(R.id.ivDownload), R.drawable.ic_next));
        for (String name : new String[]{"love_1_f.png", "love_1_p.png", "love_1_m.png"}) {
            assertTrue(name, new File(folder, name).length() > 0);
        }
        assertEquals(View.GONE, item.findViewById(R.id.frm_progress).getVisibility());
        // Only the tapped row may be notified; the other row's adapter must see no range change.
        assertFalse(otherRowChanged[0]);
        assertTrue(shows(itemsOfRow(rows, 0).getChildAt(1).findViewById(R.id.ivDownload), R.drawable.ic_download));

        // tapped again, a downloaded item is not downloaded once more
        View done = itemsOfRow(rows, 0).getChildAt(0);
        // A second tap on a downloaded item must not show the progress frame again.
        done.findViewById(R.id.cardView).performClick();
        assertEquals(View.GONE, done.findViewById(R.id.frm_progress).getVisibility());

        // the "More" grid of that category sees the same files
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMore).performClick();
        // The intent started by the More tap is consumed here and used to build MoreListActivity,
        // which must show the same download state.
        MoreListActivity more = Robolectric.buildActivity(MoreListActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        RecyclerView grid = more.findViewById(R.id.rvAll);
        assertTrue(shows(grid.getChildAt(0).findViewById(R.id.ivDownload), R.drawable.ic_next));
        assertTrue(shows(grid.getChildAt(1).findViewById(R.id.ivDownload), R.drawable.ic_download));
    }

    @Test
    public void twoItemsTappedAtOnceEachGetTheirFiles() {
        NewStoreActivity store = openStoreAndLoadPip();
        RecyclerView rows = rows(store, 0);
        itemsOfRow(rows, 0).getChildAt(0).findViewById(R.id.cardView).performClick();
        itemsOfRow(rows, 0).getChildAt(1).findViewById(R.id.cardView).performClick();
        // Two items tapped back to back must both finish, with neither download overwriting the
        // other's state.
        waitFor(() -> shows(itemsOfRow(rows, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDownload), R.drawable.ic_next)
                && shows(itemsOfRow(rows, 0).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDownload), R.drawable.ic_next));
        for (String name : new String[]{"love_1_f.png", "love_1_p.png", "love_1_m.png", "love_2_f.png", "love_2_p.png", "love_2_m.png"}) {
            assertTrue(name, new File(Constant.DOWNLOAD_PATH_PIP + "Love(3)", name).length() > 0);
        }
    }

    @Test
    public void aDownloadThatBreaksOffLeavesNoFile() throws Exception {
        // Uses the app cache directory, so this test needs no activity.
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Love(3)");
        try (ServerSocket cutOff = TestSupport.startCutOffServer()) {
            // The cut-off server ends the body early, and the returned path must not exist
            // afterwards, so no partial file is left behind.
            String saved = ImgDownloadManager.saveFile(folder.getPath(), "love_1_f.png", "http://127.0.0.1:" + cutOff.getLocalPort() + "/love_1_f.png");
            assertFalse(new File(saved).exists());
        }
    }

    @Test
    public void tappingAStickerDownloadsItAndShowsNext() {
        NewStoreActivity store = openStoreAndLoadPip();
        store.tabLayout.getTabAt(1).select();
        waitFor(() -> cachedItems(store, DataStoreHelper.Sticker_Image_Data).size() == 2);
        RecyclerView rows = rows(store, 1);
        // Position 1 of the first sticker row is the emoji_2_ item.
        itemsOfRow(rows, 0).getChildAt(1).findViewById(R.id.cardView).performClick();
        waitFor(() -> shows(itemsOfRow(rows, 0).getChildAt(1).findViewById(R.id.ivDownload), R.drawable.ic_next));
        assertTrue(new File(Constant.DOWNLOAD_PATH_STICKER + "Emoji(1)", "emoji_2_f.png").length() > 0);
        assertTrue(shows(itemsOfRow(rows, 0).getChildAt(0).findViewById(R.id.ivDownload), R.drawable.ic_download));
    }

    @Test
    @Config(qualifiers = "h400dp")
    public void aStickerRowScrolledAwayStillGetsItsDownload() {
        NewStoreActivity store = openStoreAndLoadPip();
        store.tabLayout.getTabAt(1).select();
        waitFor(() -> cachedItems(store, DataStoreHelper.Sticker_Image_Data).size() == 2);
        RecyclerView rows = rows(store, 1);
        View item = itemsOfRow(rows, 0).getChildAt(0);
        item.findViewById(R.id.cardView).performClick();
        // Scrolling far past the end recycles row 0, which the next assertion confirms.
        rows.scrollBy(0, 10000);
        assertNull(rows.findViewHolderForAdapterPosition(0));
        // The detached item view is held directly, so its progress frame going GONE shows the
        // download finished while the row was off screen.
        waitFor(() -> item.findViewById(R.id.frm_progress).getVisibility() == View.GONE);
        rows.scrollBy(0, -10000);
        shadowOf(Looper.getMainLooper()).idle();
        // Rebound after scrolling back, the row must show the next icon taken from the saved
        // state.
        assertTrue(shows(itemsOfRow(rows, 0).getChildAt(0).findViewById(R.id.ivDownload), R.drawable.ic_next));
        // the rows bound again are the ones that changeData scrolls
        assertSame(itemsOfRow(rows, 0), StickerFrmAdapter.recyclerViews.get(0));
        // StickerFrmAdapter.recyclerViews is a static list indexed by row and must point at the
        // rows bound now, not at recycled ones.
        assertSame(itemsOfRow(rows, 1), StickerFrmAdapter.recyclerViews.get(1));
    }

    @Test
    public void showingTheStickerTabAgainWhileItLoadsLoadsItOnce() {
        // Switching tabs back and forth while the stickers load must still give one set of
        // categories, in order, with no duplicates.
        NewStoreActivity store = openStoreAndLoadPip();
        store.tabLayout.getTabAt(1).select();
        store.tabLayout.getTabAt(0).select();
        store.tabLayout.getTabAt(1).select();
        waitFor(() -> cachedItems(store, DataStoreHelper.Sticker_Image_Data).size() == 2);
        LinkedHashMap<Integer, ArrayList<PhotoModel>> stickers = cachedItems(store, DataStoreHelper.Sticker_Image_Data);
        assertEquals("Emoji", stickers.get(0).get(0).getCatName());
        assertEquals("party_1_", stickers.get(1).get(0).getTitle());
        assertEquals("Party", stickers.get(1).get(0).getCatName());
    }

    @Test
    public void theStoreRecreatedByTheSystemShowsBothTabs() {
        // recreate() destroys the activity and builds a new one, as after a configuration change.
        ActivityController<NewStoreActivity> controller = Robolectric.buildActivity(NewStoreActivity.class).setup();
        waitFor(() -> cachedItems(controller.get(), DataStoreHelper.Pip_Image_Data).size() == 2);
        controller.recreate();
        NewStoreActivity store = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The rows are read from the ViewPager's pages, which the recreated activity restores.
        RecyclerView pipRows = store.viewPager.getChildAt(0).findViewById(R.id.rvPopular);
        assertEquals(2, pipRows.getAdapter().getItemCount());
        store.tabLayout.getTabAt(1).select();
        waitFor(() -> cachedItems(store, DataStoreHelper.Sticker_Image_Data).size() == 2);
        RecyclerView stickerRows = store.viewPager.getChildAt(1).findViewById(R.id.rvPopular);
        assertEquals(2, stickerRows.getAdapter().getItemCount());
    }

    @Test
    public void moreOpensTheWholeCategoryInAGrid() {
        NewStoreActivity store = openStoreAndLoadPip();
        RecyclerView rows = rows(store, 0);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvMore).performClick();
        Intent intent = shadowOf(store).getNextStartedActivity();
        assertEquals(MoreListActivity.class.getName(), intent.getComponent().getClassName());

        MoreListActivity more = Robolectric.buildActivity(MoreListActivity.class, intent).setup().get();
        assertEquals("magazine", ((TextView) more.findViewById(R.id.tv_tital)).getText().toString());
        RecyclerView grid = more.findViewById(R.id.rvAll);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The grid has three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(AllItemAdapter.VIEW_TYPE_RECT, grid.getAdapter().getItemViewType(0));
        more.findViewById(R.id.iv_back).performClick();
        assertTrue(more.isFinishing());

        // started with no category, as after the process was restored: an empty grid
        MoreListActivity.getAllData(new ArrayList<>(), null, 0, null, 0);
        MoreListActivity restored = Robolectric.buildActivity(MoreListActivity.class).setup().get();
        assertNull(((RecyclerView) restored.findViewById(R.id.rvAll)).getAdapter());
    }

    @Test
    public void aSecondOpenReadsTheCache() {
        openStoreAndLoadPip();
        // With the server stopped, the second store can only get its rows from the cache.
        server.stop();
        NewStoreActivity again = openStore();
        shadowOf(again.getMainLooper()).idle();
        RecyclerView rows = rows(again, 0);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(2, itemsOfRow(rows, 1).getAdapter().getItemCount());
    }

    @Test
    public void anUnreachableServerShowsTheNetworkMessage() throws Exception {
        int closedPort;
        // Binding to port 0 and closing the socket at once gives a port that refuses connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Only the category URL is overridden, after setUp has pointed everything at the content
        // server.
        Constant.PIP_CATEGORY_URL = "http://127.0.0.1:" + closedPort + "/pipframe.json";
        NewStoreActivity store = openStore();
        waitFor(() -> "Please check internet and try again.".equals(ShadowToast.getTextOfLatestToast()));
        // A failed load shows a toast and keeps the store open, with no adapter on the rows.
        assertFalse(store.isFinishing());
        assertNull(rows(store, 0).getAdapter());
    }

    @Test
    public void aBusyServerSaysSo() throws Exception {
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        busy.createContext("/", exchange -> {
            // The server answers 503 with length -1, meaning no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        busy.start();
        try {
            Constant.PIP_CATEGORY_URL = "http://127.0.0.1:" + busy.getAddress().getPort() + "/pipframe.json";
            openStore();
            // showedToast matches any toast shown, not only the latest one.
            waitFor(() -> ShadowToast.showedToast("Server unavailable, please try again."));
        } finally {
            busy.stop(0);
        }
    }
}
