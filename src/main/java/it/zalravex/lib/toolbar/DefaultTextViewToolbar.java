/*
 * Toolbar variant that shows its title as a read-only, single-line label truncated with an
 * ellipsis. During DefaultToolbar's constructor, setupTitle creates the TextView and adds it to
 * the inherited title frame. It then styles the view from the same DefaultTextViewToolbar
 * attributes the edit-text variant reads, apart from the hint. setTitle later changes only the
 * text.
 */
package it.zalravex.lib.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.zalravex.lib.common.Utilities;
import it.zalravex.views.R;

/**
 * Default toolbar with title
 * can optionally have right button and left button (versus callback methods)
 */
public class DefaultTextViewToolbar extends DefaultToolbar {
    /**
     * Set from setupTitle while the superclass constructor runs, so it must have no field
     * initializer that would reset it afterwards.
     */
    private TextView titleTextView;

    public DefaultTextViewToolbar(Context context) {
        super(context);
    }

    public DefaultTextViewToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultTextViewToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DefaultTextViewToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Sets the toolbar's title and styles
    @Override
    public void setupTitle(Context context, final TypedArray defaultToolbarTypedArray) {

        titleTextView = new TextView(context);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleTextView.setLayoutParams(layoutParams);
        // Single-line mode plus END ellipsizing makes a long title end in an ellipsis rather than
        // wrap onto more lines.
        titleTextView.setSingleLine();
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Applies a 12dp start inset, converted to pixels for the current screen density; the
        // edit-text variant uses no padding.
        titleTextView.setPadding(Utilities.dpToPx(context, 12), 0, 0, 0);
        title.addView(titleTextView);

        String titleText = defaultToolbarTypedArray.getString(R.styleable.DefaultTextViewToolbar_title);
        titleTextView.setText(titleText);
        titleTextView.setIncludeFontPadding(false);
        int titleTextColor = defaultToolbarTypedArray.getColor(R.styleable.DefaultTextViewToolbar_titleColor, Color.WHITE);
        titleTextView.setTextColor(titleTextColor);
        // Passed as an integer to setTextSize(float), so the value is in sp; it is 14sp when the
        // attribute is absent.
        Integer titleTextSize = defaultToolbarTypedArray.getInteger(R.styleable.DefaultTextViewToolbar_titleSize, 14);
        titleTextView.setTextSize(titleTextSize);
        // titleGravity: 0 = center, 1 = start, 2 = end
        int titleGravity = defaultToolbarTypedArray.getInteger(R.styleable.DefaultTextViewToolbar_titleGravity, -1);
        // The default of -1 hits no case and keeps the TextView's default gravity. For example,
        // titleGravity=0 centers the text both ways.
        switch (titleGravity) {
            case 0:
                titleTextView.setGravity(Gravity.CENTER);
                break;
            case 1:
                titleTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case 2:
                titleTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
        }
    }

    public void setTitle(String title) {
        // Replaces whatever text the title attribute set at construction.
        titleTextView.setText(title);
    }
}
