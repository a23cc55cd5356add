/*
 * Hosts the store screen: a view pager with two pages, PIP frames and stickers, under a tab bar
 * that uses custom tab views. init first builds the download folder tree and stores its paths in
 * Constant fields, then creates the pages, links the tabs to the pager and swaps in the custom tab
 * views. A tab listener recolors a tab's text when the tab is selected or left.
 */
package com.syneno.pipcamera.photoeffects.stickeradd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.stickeradd.viewpagerd.PipFrm;
import com.syneno.pipcamera.photoeffects.stickeradd.viewpagerd.StickerFrm;
import com.syneno.pipcamera.photoeffects.utils.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewStoreActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar mToolbar;
    TabLayout tabLayout;
    ViewPagerAdapter adapter;
    ViewPager viewPager;
    public static TextView tvTitle;
    /**
     * Static, so it is set only when the one-argument constructor runs, and from then on it is
     * shared by every instance.
     */
    public static DownloadedImageInterface call;

    public NewStoreActivity() {
    }

    public NewStoreActivity(DownloadedImageInterface call) {
        NewStoreActivity.call = call;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_pip_store);
        setToolbar();
        init();
    }

    public void setToolbar() {
        ImageView backBtn = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_tital);
        tvTitle.setText(getResources().getString(R.string.app_name));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void init() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // BASE_DOWNLOAD_PATH is joined to the package name with no separator, so it must end in
        // one; mkdirs also creates any missing parent folders.
        File folder = new File(Constant.BASE_DOWNLOAD_PATH + getPackageName());
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File appFolder = new File(folder + File.separator + "myPIPCamaera");
        if (!appFolder.exists()) {
            appFolder.mkdirs();
        }

        // The paths are stored with a trailing slash, so a file name can be appended directly.
        // They are set here, before the pages are created below.
        Constant.BASE_DOWNLOAD_PATH2 = appFolder.getAbsolutePath() + "/";
        File stickerFolder = new File(appFolder.getAbsolutePath() + File.separator + "Sticker");
        if (!stickerFolder.exists()) {
            stickerFolder.mkdirs();
        }


        File pipFolder = new File(appFolder.getAbsolutePath() + File.separator + "PIPFrame");
        if (!pipFolder.exists()) {
            pipFolder.mkdirs();
        }
        Constant.DOWNLOAD_PATH_PIP = pipFolder.getAbsolutePath() + "/";
        Constant.DOWNLOAD_PATH_STICKER = stickerFolder.getAbsolutePath() + "/";

        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Order matters: setupWithViewPager builds the tabs from the adapter's pages, so
        // getTabAt(0) and getTabAt(1) in setupTabIcons only exist after this call.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getCustomView returns the view set in setupTabIcons, so this listener relies on
                // every tab having one with a text view of id tab.
                View view = tab.getCustomView();
                TextView tvDes = view.findViewById(R.id.tab);
                tvDes.setTextColor(getResources().getColor(R.color.tab_cselected));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView tvDes = view.findViewById(R.id.tab);
                tvDes.setTextColor(getResources().getColor(R.color.tab_cunselected));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tabLayout.setSelectedTabIndicator(0);

    }

    /**
     * Replaces the default tab views, so the visible labels PIP Frame and Sticker come from here
     * and not from the page titles. The first tab is given the selected color here because the
     * listener added later in init is not called for the tab that is already selected.
     */
    private void setupTabIcons() {
        View tabView = LayoutInflater.from(NewStoreActivity.this).inflate(R.layout.view_store_custom_tab, null);
        ImageView tabIcon = tabView.findViewById(R.id.iv_tab_icon);
        TextView tab = tabView.findViewById(R.id.tab);
        RelativeLayout tab_rel = tabView.findViewById(R.id.rel_tab);
        tab_rel.setBackground(getResources().getDrawable(R.drawable.tab_background_color));
        tab.setTextColor(getResources().getColor(R.color.tab_cselected));
        tab.setText("PIP Frame");
        tabIcon.setImageResource(R.drawable.tab_pip);
        tabLayout.getTabAt(0).setCustomView(tabView);

        View tabView2 = LayoutInflater.from(NewStoreActivity.this).inflate(R.layout.view_store_custom_tab, null);
        ImageView tabIcon2 = tabView2.findViewById(R.id.iv_tab_icon);
        TextView tab2 = tabView2.findViewById(R.id.tab);
        RelativeLayout tab_rel2 = tabView2.findViewById(R.id.rel_tab);
        tab_rel2.setBackground(getResources().getDrawable(R.drawable.tab_background_color));
        tab2.setText("Sticker");
        tabIcon2.setImageResource(R.drawable.tab_pip);
        tabLayout.getTabAt(1).setCustomView(tabView2);
    }

    private void setupViewPager(ViewPager viewPager) {

        // The pages are added in the same order as the tabs that setupTabIcons customizes, PIP
        // first and stickers second.
        adapter.addFragment(new PipFrm().getInstance(NewStoreActivity.this), "Popular");
        adapter.addFragment(new StickerFrm().getInstance(NewStoreActivity.this), "Sticker");
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so with two pages neither page is destroyed while the
        // other is shown.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }


    @Override
    public void onClick(View v) {

    }


    /**
     * Keeps two parallel lists that addFragment fills together, so one position indexes both a
     * page and its title; a position outside them throws.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {

            super(manager);
        }

        @Override
        public Fragment getItem(int position) {

            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {

            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }


}
