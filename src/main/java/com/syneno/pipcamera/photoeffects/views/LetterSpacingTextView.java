package com.syneno.pipcamera.photoeffects.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with a letter spacing of its own: each step of spacing widens every gap
 * between two letters by a tenth of a space. The spacing applies to text set later too.
 */
public class LetterSpacingTextView extends TextView {
    /**
     * Spacing in steps: each gap is a no-break space scaled by a tenth of this value. At 20, each
     * gap is two spaces wide. At 0, it has no width.
     */
    private float letterSpacing;
    /**
     * The unspaced text. Re-spacing always starts from this, never from the spaced copy shown.
     */
    private CharSequence originalText;

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        applyLetterSpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Stored before spacing, so a later setLetterSpacing re-spaces this text and doesn't space
        // an already spaced copy again.
        originalText = text;
        applyLetterSpacing();
    }

    /** The text as it was set, without the spacing that is drawn. */
    @Override
    public CharSequence getText() {
        // The parent constructor can call setText before any text is kept, so null reads as empty
        // and the loop runs zero times.
        return originalText == null ? "" : originalText;
    }

    private void applyLetterSpacing() {
        CharSequence text = getText();
        SpannableStringBuilder spaced = new SpannableStringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // no gap inside a character made of two UTF-16 units
            if (i > 0 && !Character.isLowSurrogate(text.charAt(i))) {
                // A no-break space, so the added gaps never become places where a line may wrap.
                spaced.append("\u00A0", new ScaleXSpan(letterSpacing / 10f), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spaced.append(text.charAt(i));
        }
        // Goes to the parent directly so originalText keeps the unspaced text.
        super.setText(spaced, BufferType.SPANNABLE);
    }
}
