/*
 * A text view that loads a Nunito face from the app's assets and picks it from the
 * android:textStyle attribute. The constructor without attributes uses the regular face. The two
 * attribute constructors read textStyle as a raw integer and map it to one of the asset paths
 * through createTypeface.
 */
package vn.solvonix.core.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class NunitoTextView extends AppCompatTextView {

    private final String regularFontPath = "fonts/nunito_regular.ttf";
    private final String boldFontPath = "fonts/nunito_bold.ttf";
    private final String italicFontPath = "fonts/nunito_italic.ttf";
    private final String boldFontPathAlt = "fonts/nunito_bold.ttf";

    public NunitoTextView(Context context) {
        super(context);
        applyRegularFont();
    }

    public NunitoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontStyle(context, attrs);
    }

    public NunitoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontStyle(context, attrs);

    }

    /**
     * Maps style flags to faces: BOLD_ITALIC and BOLD load the bold file, ITALIC loads the italic
     * file, and NORMAL or any other value loads the regular file.
     */
    private Typeface createTypeface(Context context, int textStyle) {

        switch (textStyle) {
            case Typeface.BOLD_ITALIC:
                return Typeface.createFromAsset(context.getAssets(), boldFontPath);

            case Typeface.ITALIC:
                return Typeface.createFromAsset(context.getAssets(), italicFontPath);

            case Typeface.BOLD:
                return Typeface.createFromAsset(context.getAssets(), boldFontPathAlt);

            case Typeface.NORMAL:
            default:
                return Typeface.createFromAsset(context.getAssets(), regularFontPath);
        }
    }


    private void applyRegularFont() {
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), regularFontPath);
        setTypeface(myTypeface);
    }


    /**
     * apply custom font to TextView
     *
     * @param context           : context
     * @param defaultAttributes : font attributes
     */
    private void applyFontStyle(Context context, AttributeSet defaultAttributes) {
        int textStyle;
        final String androidSchema = "http://schemas.android.com/apk/res/android";
        // Reads only the attribute written on the XML tag, so a text style that comes from a style
        // or theme is not seen here and NORMAL is used; for example, bold|italic on the tag reads
        // as 3, which is BOLD_ITALIC.
        textStyle = defaultAttributes.getAttributeIntValue(androidSchema, "textStyle", Typeface.NORMAL);
        Typeface customFont = createTypeface(context, textStyle);
        setTypeface(customFont);
    }
}
