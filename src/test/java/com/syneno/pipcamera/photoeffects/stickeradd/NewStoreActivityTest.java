package com.syneno.pipcamera.photoeffects.stickeradd;

import static com.syneno.pipcamera.photoeffects.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.TestSupport;
import com.syneno.pipcamera.photoeffects.stickeradd.adapters.AllItemAdapter;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.PhotoModel;
import com.syneno.pipcamera.photoeffects.stickeradd.viewpagerd.StickerFrm;
import com.syneno.pipcamera.photoeffects.utils.Constant;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class NewStoreActivityTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startContentServer();
        Constant.IS_POPULAR_DATA_CALLED = false;
        Constant.IS_STICKER_DATA_CALLED = false;
        StickerFrm.n1 = 0;
        StickerFrm.imageCallCount2 = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private NewStoreActivity openStore() {
        return Robolectric.buildActivity(NewStoreActivity.class).setup().get();
    }

    private LinkedHashMap<Integer, ArrayList<PhotoModel>> cachedItems(NewStoreActivity store, String key) {
        return DataStoreHelper.getImageHashMapPreferences(store, key);
    }

    private NewStoreActivity openStoreAndLoadPip() {
        NewStoreActivity store = openStore();
        waitFor(() -> cachedItems(store, DataStoreHelper.Pip_Image_Data).size() == 2);
        return store;
    }

    private RecyclerView rows(NewStoreActivity store, int tab) {
        return store.adapter.getItem(tab).getView().findViewById(R.id.rvPopular);
    }

    private RecyclerView itemsOfRow(RecyclerView rows, int row) {
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.activityMainRecyclerViewHorizontal);
    }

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
    }

    @Test
    public void itemsGroupTheirFilesByTitlePrefix() {
        NewStoreActivity store = openStoreAndLoadPip();
        LinkedHashMap<Integer, ArrayList<PhotoModel>> items = cachedItems(store, DataStoreHelper.Pip_Image_Data);
        PhotoModel love = items.get(0).get(1);
        assertEquals("love_2_", love.getTitle());
        assertEquals(3, love.getFileCount());
        assertEquals("Love", love.getCatName());
        assertTrue(love.getUrlF().endsWith("/love_2_f.png"));
        assertTrue(love.getUrlP().endsWith("/love_2_p.png"));
        assertTrue(love.getUrlM().endsWith("/love_2_m.png"));
        PhotoModel magazine = items.get(1).get(0);
        assertEquals("magazine_1_", magazine.getTitle());
        assertEquals(2, magazine.getFileCount());
        assertTrue(magazine.getUrlP().endsWith("/magazine_1_p.png"));
        assertNull(magazine.getUrlM());
    }

    @Test
    public void stickerTabLoadsWhenShown() {
        NewStoreActivity store = openStoreAndLoadPip();
        assertTrue(cachedItems(store, DataStoreHelper.Sticker_Image_Data).isEmpty());
        store.tabLayout.getTabAt(1).select();
        waitFor(() -> cachedItems(store, DataStoreHelper.Sticker_Image_Data).size() == 2);
        RecyclerView rows = rows(store, 1);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(2, itemsOfRow(rows, 1).getAdapter().getItemCount());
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
        item.findViewById(R.id.cardView).performClick();
        assertEquals(View.VISIBLE, item.findViewById(R.id.frm_progress).getVisibility());

        File folder = new File(Constant.DOWNLOAD_PATH_PIP + "Love(3)");
        waitFor(() -> shows(itemsOfRow(rows, 0).getChildAt(0).findViewById(R.id.ivDownload), R.drawable.ic_next));
        for (String name : new String[]{"love_1_f.png", "love_1_p.png", "love_1_m.png"}) {
            assertTrue(name, new File(folder, name).length() > 0);
        }
        assertEquals(View.GONE, item.findViewById(R.id.frm_progress).getVisibility());
        assertTrue(shows(itemsOfRow(rows, 0).getChildAt(1).findViewById(R.id.ivDownload), R.drawable.ic_download));

        // the "More" grid of that category sees the same files
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMore).performClick();
        MoreListActivity more = Robolectric.buildActivity(MoreListActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        RecyclerView grid = more.findViewById(R.id.rvAll);
        assertTrue(shows(grid.getChildAt(0).findViewById(R.id.ivDownload), R.drawable.ic_next));
        assertTrue(shows(grid.getChildAt(1).findViewById(R.id.ivDownload), R.drawable.ic_download));
    }

    @Test
    public void tappingAStickerDownloadsItAndShowsNext() {
        NewStoreActivity store = openStoreAndLoadPip();
        store.tabLayout.getTabAt(1).select();
        waitFor(() -> cachedItems(store, DataStoreHelper.Sticker_Image_Data).size() == 2);
        RecyclerView rows = rows(store, 1);
        itemsOfRow(rows, 0).getChildAt(1).findViewById(R.id.cardView).performClick();
        waitFor(() -> shows(itemsOfRow(rows, 0).getChildAt(1).findViewById(R.id.ivDownload), R.drawable.ic_next));
        assertTrue(new File(Constant.DOWNLOAD_PATH_STICKER + "Emoji(1)", "emoji_2_f.png").length() > 0);
        assertTrue(shows(itemsOfRow(rows, 0).getChildAt(0).findViewById(R.id.ivDownload), R.drawable.ic_download));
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
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(AllItemAdapter.VIEW_TYPE_RECT, grid.getAdapter().getItemViewType(0));
        more.findViewById(R.id.iv_back).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void aSecondOpenReadsTheCache() {
        openStoreAndLoadPip();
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
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Constant.PIP_CATEGORY_URL = "http://127.0.0.1:" + closedPort + "/pipframe.json";
        NewStoreActivity store = openStore();
        waitFor(() -> "Please check internet and try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(store.isFinishing());
        assertNull(rows(store, 0).getAdapter());
    }
}
