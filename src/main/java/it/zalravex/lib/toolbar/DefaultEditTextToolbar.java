/*
 * Toolbar variant whose title is an editable single-line text field instead of a label.
 * DefaultToolbar's constructor calls setupTitle. That method builds an EditText, styles it from
 * the DefaultTextViewToolbar attributes (text, hint, their colors, size and gravity) and adds it
 * to the inherited title frame. The setters below all act on that field, so they rely on it having
 * been created during construction.
 */
package it.zalravex.lib.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.zalravex.views.R;

public class DefaultEditTextToolbar extends DefaultToolbar {
    /**
     * Assigned inside setupTitle while the superclass constructor is still running. It must keep
     * no field initializer, since an initializer would run afterwards and overwrite the view.
     */
    private EditText titleEditText;

    public DefaultEditTextToolbar(Context context) {
        super(context);
    }

    public DefaultEditTextToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultEditTextToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DefaultEditTextToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Sets the toolbar's title and styles
    @Override
    public void setupTitle(Context context, final TypedArray defaultToolbarTypedArray) {

        titleEditText = new EditText(context);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Zero padding, a null background and no font padding strip the EditText's default
        // underline and insets, so the text sits flush in the title frame like a plain label.
        titleEditText.setPadding(0, 0, 0, 0);
        titleEditText.setLayoutParams(layoutParams);
        titleEditText.setBackgroundDrawable(null);
        titleEditText.setIncludeFontPadding(false);
        // NO_EXTRACT_UI keeps the keyboard from switching to a full-screen edit box in landscape.
        // ACTION_DONE shows a Done key whose press reaches the listener set by
        // setEditTextKeyListener.
        titleEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        // Single-line mode lets the keyboard offer the Done action instead of a newline key.
        titleEditText.setSingleLine();

        String titleText = defaultToolbarTypedArray.getString(R.styleable.DefaultTextViewToolbar_title);
        titleEditText.setText(titleText);
        int titleTextColor = defaultToolbarTypedArray.getColor(R.styleable.DefaultTextViewToolbar_titleColor, Color.WHITE);
        titleEditText.setTextColor(titleTextColor);
        String titleHint = defaultToolbarTypedArray.getString(R.styleable.DefaultTextViewToolbar_titleHint);
        titleEditText.setHint(titleHint);
        int titleHintColor = defaultToolbarTypedArray.getColor(R.styleable.DefaultTextViewToolbar_titleHintColor, Color.WHITE);
        titleEditText.setHintTextColor(titleHintColor);
        // The size is read as a plain integer and applied through setTextSize(float), which treats
        // it as sp; with no attribute the title is 14sp.
        Integer titleTextSize = defaultToolbarTypedArray.getInteger(R.styleable.DefaultTextViewToolbar_titleSize, 14);
        titleEditText.setTextSize(titleTextSize);
        // titleGravity: 0 = center, 1 = start, 2 = end
        int titleGravity = defaultToolbarTypedArray.getInteger(R.styleable.DefaultTextViewToolbar_titleGravity, -1);
        // The default of -1 matches no case and leaves the EditText's own gravity. For example,
        // titleGravity=2 gives END|CENTER_VERTICAL.
        switch (titleGravity) {
            case 0:
                titleEditText.setGravity(Gravity.CENTER);
                break;
            case 1:
                titleEditText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case 2:
                titleEditText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
        }

        // title is the FrameLayout that DefaultToolbar.init looks up before calling setupTitle, so
        // it is already set here.
        title.addView(titleEditText);
    }

    public void setTitle(String title) {
        titleEditText.setText(title);
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        // Adds rather than replaces: each call registers another watcher, and all of them fire on
        // every edit, including the change made by setTitle.
        titleEditText.addTextChangedListener(textWatcher);
    }

    public void setEditTextKeyListener(TextView.OnEditorActionListener textKeyListener) {
        // Replaces any earlier listener; it receives the Done action configured in setupTitle.
        titleEditText.setOnEditorActionListener(textKeyListener);
    }
}
