/*
 * Shows a finished image whose file path arrives in the FinalImage intent extra. A back button
 * closes the screen, and a share button sends the file to another app through a FileProvider
 * content URI, together with a text that points to this app's store page.
 */
package com.syneno.pipcamera.photoeffects.ui.activityes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import com.syneno.pipcamera.photoeffects.R;

import java.io.File;

public class ShareViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_view);
        // Null when the extra is missing, and sharing then throws in new File.
        final String finalImage = getIntent().getStringExtra("FinalImage");
        Glide.with(this).load(finalImage).into((ImageView) findViewById(R.id.iv_final));

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authority must match a provider declared under the package name plus
                // .provider, and the file must lie under one of its configured paths, or
                // getUriForFile throws IllegalArgumentException.
                Uri bmpUri = FileProvider.getUriForFile(ShareViewActivity.this, getPackageName() + ".provider", new File(finalImage));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey please check this awesome application " + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                // The type is image/png whatever format the file really has.
                shareIntent.setType("image/png");
                startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });
    }
}
