/*
 * Robolectric tests of CreateFontActivity. Typed text fills the LetterSpacingTextView preview, and
 * saving draws that preview into the static bitmap and finishes with RESULT_OK. The tests also
 * check that the spacing seek bar widens the preview, that each tab shows its own panel, that font
 * and shader cells style the preview, and that the colour dialogs set the text and shadow colours.
 */
package com.syneno.pipcamera.photoeffects.ui.activityes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.views.LetterSpacingTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateFontActivityTest {
    private CreateFontActivity activity;
    private LetterSpacingTextView preview;

    @Before
    public void setUp() {
        // textBitmap is static and outlives each activity, so it is cleared before every test or
        // the empty-text test could see an earlier bitmap.
        CreateFontActivity.textBitmap = null;
        activity = Robolectric.buildActivity(CreateFontActivity.class).setup().get();
        preview = activity.findViewById(R.id.txtPreview);
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.txtContent)).setText(text);
        // Running the main looper lets the text watcher's updates reach the preview.
        shadowOf(activity.getMainLooper()).idle();
    }

    /**
     * A bitmap counts as drawn on if any pixel has a non-zero alpha.
     */
    private static boolean hasInk(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void typedTextIsPreviewedAndSavedAsABitmap() {
        type("Hello");
        assertEquals("Hello", preview.getText().toString().replace("\u00A0", ""));
        activity.findViewById(R.id.btnSave).performClick();
        Bitmap saved = CreateFontActivity.getBitmap();
        // The saved bitmap is as wide as the preview it was drawn from.
        assertEquals(preview.getWidth(), saved.getWidth());
        assertTrue(hasInk(saved));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWithEmptyTextDoesNothing() {
        // Both the empty string and whitespace alone count as no text.
        for (String text : new String[]{"", "   "}) {
            type(text);
            activity.findViewById(R.id.btnSave).performClick();
            assertNull(CreateFontActivity.getBitmap());
            assertFalse(activity.isFinishing());
        }
    }

    private int previewWidth() {
        // Measuring unspecified gives the preview its natural text width, free of any parent
        // constraint.
        preview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return preview.getMeasuredWidth();
    }

    @Test
    public void spacingWidensThePreviewAndAppliesToLaterText() {
        type("Hello");
        int plain = previewWidth();
        ((SeekBar) activity.findViewById(R.id.seekbar1)).setProgress(20);
        int spaced = previewWidth();
        assertTrue(spaced > plain);
        // Setting the same text again after the seek bar moved must give the same spaced width, so
        // the spacing carries over to later text.
        type("Hello");
        assertEquals(spaced, previewWidth());
        // a character made of two UTF-16 units keeps them together
        type("a\uD83D\uDE00");
        previewWidth();
        // The layout holds the drawn text: one non-breaking space between "a" and the emoji, none
        // between the emoji's two halves.
        assertEquals("a\u00A0\uD83D\uDE00", preview.getLayout().getText().toString());
    }

    @Test
    public void eachTabShowsItsOwnPanel() {
        int[] tabs = {R.id.lin_format, R.id.lin_fonts, R.id.lin_color};
        int[] panels = {R.id.format_layout, R.id.font_layout, R.id.shader_layout};
        // Tabs are clicked in the order 1, 2, 0, so each click also has to hide the panel opened
        // before it.
        for (int tab : new int[]{1, 2, 0}) {
            activity.findViewById(tabs[tab]).performClick();
            for (int panel = 0; panel < panels.length; panel++) {
                assertEquals(panel == tab ? View.VISIBLE : View.GONE, activity.findViewById(panels[panel]).getVisibility());
            }
        }
    }

    @Test
    public void fontAndShaderCellsStyleThePreview() {
        activity.findViewById(R.id.lin_fonts).performClick();
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView fonts = activity.findViewById(R.id.recyclerview_font);
        assertEquals(2, fonts.getAdapter().getItemCount());
        TextView fontCell = (TextView) fonts.getChildAt(1);
        fontCell.performClick();
        // The preview must use the very Typeface object of the tapped cell.
        assertSame(fontCell.getTypeface(), preview.getTypeface());

        activity.findViewById(R.id.lin_color).performClick();
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView shaders = activity.findViewById(R.id.recyclerview_color);
        assertEquals(3, shaders.getAdapter().getItemCount());
        // The first shader cell puts a BitmapShader on the preview's paint.
        shaders.getChildAt(0).performClick();
        assertTrue(preview.getPaint().getShader() instanceof BitmapShader);
    }

    /**
     * Searches the dialog's view tree depth-first for its first EditText.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Every colour dialog opens at FFFFFFFF, opaque white; the new hex is typed and confirmed with
     * the positive button.
     */
    private void pickColour(int opener, String hex) {
        activity.findViewById(opener).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText colourEdit = findEditText(dialog.getWindow().getDecorView());
        assertEquals("FFFFFFFF", colourEdit.getText().toString());
        colourEdit.setText(hex);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void colourDialogsSetTheTextAndShadowColours() {
        // Six hex digits, FF0000, must give opaque red, the same as Color.RED.
        pickColour(R.id.iv_textColor, "FF0000");
        assertEquals(Color.RED, preview.getCurrentTextColor());
        pickColour(R.id.lin_shadowcolor, "FF00FF00");
        assertEquals(Color.GREEN, preview.getShadowColor());

        // Cancelling a colour dialog must keep the colour set before, here red.
        activity.findViewById(R.id.iv_textColor).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNotEquals(0, preview.getCurrentTextColor());
        assertEquals(Color.RED, preview.getCurrentTextColor());
    }
}
