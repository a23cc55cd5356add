/*
 * Home screen: onCreate calls AdLoader's createAds once and wires three buttons, each to open its
 * own screen, while each resume calls CustomADs' setCustomADs.
 */
package com.syneno.pipcamera.photoeffects.ui.activityes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.stickeradd.NewStoreActivity;
import com.syneno.pipcamera.photoeffects.utils.adutils.AdLoader;
import com.syneno.pipcamera.photoeffects.utils.adutils.CustomADs;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdLoader.getInstance().createAds(this);
        open(R.id.btnStore, NewStoreActivity.class);
        open(R.id.btnText, CreateFontActivity.class);
        open(R.id.btnMyWork, MyWorkActivity.class);
    }

    /**
     * Binds a click on the view with buttonId to start screen from this activity; if the layout
     * lacks that id, findViewById gives null and the call throws.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on the first show and on every return from the screens opened above, so
        // this call repeats each time.
        CustomADs.getInstance().setCustomADs(this);
    }
}
