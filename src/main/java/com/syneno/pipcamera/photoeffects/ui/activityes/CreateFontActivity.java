/*
 * Lets the user type text, style it in a live preview, and return the result as a bitmap. InitView
 * looks up the views, fills two grids from asset folders, opens on the format tab and then wires
 * every listener through ClickEvent. The edit box, seekbars, color dialogs and both asset adapters
 * all write into the single preview view. The shadow controls share four fields, so each change
 * reapplies the whole shadow. Saving draws the preview into the static textBitmap, sets RESULT_OK
 * and finishes, so the caller reads the image through getBitmap once the result arrives.
 */
package com.syneno.pipcamera.photoeffects.ui.activityes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.ui.adapters.ColorListAdapter;
import com.syneno.pipcamera.photoeffects.ui.adapters.FontListAdapter;
import com.syneno.pipcamera.photoeffects.utils.adutils.AdLoader;
import com.syneno.pipcamera.photoeffects.views.LetterSpacingTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CreateFontActivity extends Activity {
    Context mContex;
    EditText txtContent;
    LetterSpacingTextView txtPreview;
    SeekBar sb_spacing,sb_size;
    LinearLayout format_layout;
    LinearLayout font_layout;
    LinearLayout shader_layout;
    LinearLayout lin_color,lin_fonts,lin_format;
    LinearLayout lin_shadowcolor;
    RecyclerView recyclerview_font,recyclerview_color;
    ImageView iv_textColor;
    TextView tv_color,tv_fonts,tv_format;
    SeekBar shadowblur,shadowx,shadowy;
    /**
     * Shared shadow state. Each of the three shadow seekbars updates one of these values and then
     * reapplies all four, so the shadow stays at blur 1 with no offset until a bar moves.
     */
    int shadowBlurValue=1,shadowXValue=0,shadowYValue=0;
    /**
     * Opaque black until the shadow color dialog's OK button replaces it; every later seekbar
     * change reuses the stored value.
     */
    int shadowColor = Color.parseColor("#000000");
    /**
     * Starting color for both color dialogs; no code in this class assigns it afterwards, so both
     * dialogs always open on white.
     */
    private int currentBackgroundColor = Color.WHITE;

    ImageView btnSave;
    /**
     * Static so the caller can read the rendered text after this activity has finished. It is null
     * until the first save, and each save replaces it.
     */
    public static Bitmap textBitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests an interstitial through AdLoader before the layout is inflated.
        new AdLoader().showInterstitialAd(CreateFontActivity.this, 1);
        setContentView(R.layout.activity_create_text);
        mContex = this;
        // InitView must run after setContentView, because every lookup in it goes through
        // findViewById on the inflated layout.
        InitView();

    }

    private void InitView() {
        txtContent=findViewById(R.id.txtContent);
        txtPreview=findViewById(R.id.txtPreview);
        sb_spacing=findViewById(R.id.seekbar1);
        sb_size=findViewById(R.id.sb_size);
        shadowblur=findViewById(R.id.shadowblur);
        shadowx=findViewById(R.id.shadowx);
        shadowy=findViewById(R.id.shadowy);
        btnSave=findViewById(R.id.btnSave);
        lin_color=findViewById(R.id.lin_color);
        lin_fonts=findViewById(R.id.lin_fonts);
        lin_format=findViewById(R.id.lin_format);
        lin_shadowcolor=findViewById(R.id.lin_shadowcolor);

        format_layout=findViewById(R.id.format_layout);
        font_layout=findViewById(R.id.font_layout);
        shader_layout=findViewById(R.id.shader_layout);

        tv_color=findViewById(R.id.tv_color);
        tv_fonts=findViewById(R.id.tv_fonts);
        tv_format=findViewById(R.id.tv_format);

        recyclerview_font = findViewById(R.id.recyclerview_font);
        // Fonts are shown two per row.
        recyclerview_font.setLayoutManager(new GridLayoutManager(CreateFontActivity.this, 2));
        // Entries arrive as asset-relative paths such as font/name; the adapter is also handed the
        // preview view.
        FontListAdapter fontListAdapter = new FontListAdapter(mContex, getAssetList(mContex,"font"),txtPreview);
        recyclerview_font.setAdapter(fontListAdapter);
        recyclerview_font.setVisibility(View.VISIBLE);


        recyclerview_color = findViewById(R.id.recyclerview_color);
        // Colors are shown five per row.
        recyclerview_color.setLayoutManager(new GridLayoutManager(CreateFontActivity.this, 5));
        iv_textColor = findViewById(R.id.iv_textColor);

        Resources res = getResources();
        String[] mdcolors = res.getStringArray(R.array.mdcolor);
        ArrayList<String> colorList = new ArrayList<>();
        for(int i=0;i<mdcolors.length;i++){
            colorList.add(mdcolors[i]);
        }

        // This grid is filled from the shader asset folder rather than from the mdcolor strings,
        // and it receives the preview view the same way the font grid does.
        ColorListAdapter colorListAdapter = new ColorListAdapter(mContex, getAssetList(getApplicationContext(),"shader"),txtPreview);
        recyclerview_color.setAdapter(colorListAdapter);
        recyclerview_color.setVisibility(View.VISIBLE);

        // Resetting all tabs first hides every panel; setFillColor then highlights the format tab
        // and shows only its panel, so the screen opens on the formatting controls.
        setDefaultColor();
        setFillColor(lin_format,tv_format,format_layout);

        // Listeners are attached last, after every view they touch has been looked up.
        ClickEvent();
    }

    /**
     * Lists the names under one assets folder and prefixes each with the folder name and
     * File.separator, so the result can be opened through the AssetManager.
     */
    public ArrayList<String> getAssetList(Context mContext, String filefolder) {
        ArrayList<String> arrayList_list = new ArrayList<>();
        AssetManager assetManager = mContext.getAssets();
        // Starts as an empty array so that if list throws, the loop below runs zero times and an
        // empty list is returned instead of failing.
        String[] assetNames = new String[0];
        try {
            assetNames = assetManager.list(filefolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String temp_name : assetNames) {
            // Example: folder "font" containing a.ttf yields "font/a.ttf".
            arrayList_list.add(filefolder + File.separator + temp_name);
        }

        return arrayList_list;
    }


    /**
     * Wires each control to the preview: text edits, spacing, size, the three shadow bars, the two
     * color dialogs, saving, and the three tabs that switch panels.
     */
    public void ClickEvent(){
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the edit box into the preview on every keystroke, so saving captures
                // exactly what is typed.
                txtPreview.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Spacing slider range is 0 to 50.
        sb_spacing.setMax(50);
        sb_spacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    // Integer division halves the progress before it is applied, so progress 7
                    // gives spacing 3. Below Lollipop the spacing is not changed, and only the
                    // redraw runs.
                    txtPreview.setLetterSpacing(progress/2);
                }
                txtPreview.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The progress is set while the default maximum of 100 still applies, and before the
        // listener below is attached. The initial size is therefore applied explicitly on the next
        // line rather than through the callback.
        sb_size.setProgress(18);
        sb_size.setMax(80);
        txtPreview.setTextSize(18);
        sb_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps directly to the text size, from 0 up to the maximum of 80.
                txtPreview.setTextSize(progress);
                txtPreview.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadowblur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowBlurValue=progress;
                // A blur radius of 0 makes setShadowLayer remove the shadow, so dragging this bar
                // to the start hides it whatever the offsets are.
                txtPreview.setShadowLayer(shadowBlurValue, shadowXValue, shadowYValue, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadowx.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowXValue=progress;
                // Horizontal offset comes straight from the progress; it is never negative, so the
                // shadow can only move right.
                txtPreview.setShadowLayer(shadowBlurValue, shadowXValue, shadowYValue,shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadowy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowYValue=progress;
                // Vertical offset works the same way, so the shadow can only move downward.
                txtPreview.setShadowLayer(shadowBlurValue, shadowXValue, shadowYValue,shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text makes the button do nothing, so the activity stays
                // open and no result is set.
                if ( txtPreview.getText() != null &&txtPreview.getText().toString().trim().length() > 0) {

                    // The bitmap takes the preview's laid-out width and height, which createBitmap
                    // requires to be nonzero. ARGB_8888 keeps an alpha channel, so areas the view
                    // does not paint stay transparent.
                    textBitmap = Bitmap.createBitmap(txtPreview.getWidth(), txtPreview.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas=new Canvas(textBitmap);
                    txtPreview.draw(canvas);
                    // The result carries no data; the caller reads the image through getBitmap.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

        lin_format.setOnClickListener(new View.OnClickListener(  ) {
            @Override
            public void onClick(View view) {
                // Same reset-then-highlight order as at startup; without the reset, the panel of
                // the previous tab would stay visible alongside the new one.
                setDefaultColor();
                setFillColor(lin_format,tv_format,format_layout);

            }
        });
        lin_fonts.setOnClickListener(new View.OnClickListener(  ) {
            @Override
            public void onClick(View view) {
                setDefaultColor();
                setFillColor(lin_fonts,tv_fonts,font_layout);

            }
        });
        lin_color.setOnClickListener(new View.OnClickListener(  ) {
            @Override
            public void onClick(View view) {
                setDefaultColor();
                // The color tab reveals shader_layout, which holds the shader grid.
                setFillColor(lin_color,tv_color,shader_layout);

            }
        });
        iv_textColor.setOnClickListener(new View.OnClickListener(  ) {
            @Override
            public void onClick(View view) {
               // Opens a flower-style color wheel. The live-change callback only logs the color;
               // the text color changes only when OK is pressed.
               ColorPickerDialogBuilder
                        .with(CreateFontActivity.this)
                        .setTitle(R.string.color_dialog_title)
                        .initialColor(currentBackgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // Handle on color change
                                Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(selectedColor));
                            }
                        })
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // The picked ARGB int goes through a hex round trip: 0xFF112233
                                // becomes "#FF112233", which parseColor reads back as the same
                                // color.
                                txtPreview.setTextColor(Color.parseColor("#"+Integer.toHexString(selectedColor).toUpperCase()));
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .showColorEdit(true)
                        .setColorEditTextColor(ContextCompat.getColor(CreateFontActivity.this, android.R.color.holo_blue_bright))
                        .build()
                        .show();

            }
        });

        lin_shadowcolor.setOnClickListener(new View.OnClickListener(  ) {
            @Override
            public void onClick(View view) {
                ColorPickerDialogBuilder
                        .with(CreateFontActivity.this)
                        .setTitle(R.string.color_dialog_title)
                        .initialColor(currentBackgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // Handle on color change
                                Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(selectedColor));
                            }
                        })
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Stored so the later blur and offset changes keep this color,
                                // then applied at once together with the current blur and offsets.
                                shadowColor=Color.parseColor("#"+Integer.toHexString(selectedColor).toUpperCase());
                                txtPreview.setShadowLayer(shadowBlurValue, shadowXValue, shadowYValue,shadowColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .showColorEdit(true)
                        .setColorEditTextColor(ContextCompat.getColor(CreateFontActivity.this, android.R.color.holo_blue_bright))
                        .build()
                        .show();

            }
        });
    }

    /**
     * Puts all three tabs into the unselected look and hides all three panels. setFillColor relies
     * on this running first.
     */
    public void setDefaultColor(){
        lin_color.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        lin_fonts.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        lin_format.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        tv_color.setTextColor(getResources().getColor(R.color.textcolor2));
        tv_fonts.setTextColor(getResources().getColor(R.color.textcolor2));
        tv_format.setTextColor(getResources().getColor(R.color.textcolor2));

        // Hides every panel so the caller can reveal exactly one.
        UpdateLayout();
    }

    /**
     * Marks one tab as selected with the accent background and shows its panel. The label gets the
     * same text color as in the unselected state, so only the background changes.
     */
    public  void setFillColor(LinearLayout mLayout,TextView mName,LinearLayout mPanel){
        mLayout.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        mName.setTextColor(getResources().getColor(R.color.textcolor2));

        mPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the three panels; it is called only from setDefaultColor.
     */
    public void UpdateLayout(){
        format_layout.setVisibility(View.GONE);
        font_layout.setVisibility(View.GONE);
        shader_layout.setVisibility(View.GONE);
    }

    /**
     * Returns the last saved bitmap, or null if nothing has been saved yet.
     */
    public static Bitmap getBitmap() {
        return textBitmap;
    }
}
