/*
 * Abstract base for a title bar with an optional left icon button and an optional right icon
 * button that carries a numeric badge. Each constructor calls init. init inflates the
 * default_toolbar layout into this RelativeLayout, looks up its child views, lets the subclass
 * build the title through setupTitle, then configures both buttons from the DefaultTextViewToolbar
 * styleable. Clicks go through fixed internal listeners that forward to whichever callback is
 * registered at click time, so callbacks can be set any time after construction.
 */
package it.zalravex.lib.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.zalravex.views.R;

/**
 * Default toolbar with title
 * can optionally have right button and left button (versus callback methods)
 */
public abstract class DefaultToolbar extends RelativeLayout {
    /**
     * Package-visible so that subclasses can add their title view into this frame; init fills it
     * before setupTitle runs.
     */
    FrameLayout title;
    ImageView leftButton;
    View rightButtonContainer;
    ImageView rightButtonImageView;
    TextView rightButtonBadge;
    /**
     * Holds the last count given to setRightButtonBadgeCount, kept even when the badge is hidden;
     * it is -1 after init when no attribute is set.
     */
    private Integer badgeCount;

    private OnLeftButtonClickListener onLeftButtonClickListener;
    private OnRightButtonClickListener onRightButtonClickListener;

    public DefaultToolbar(Context context) {
        super(context);
        // No AttributeSet is passed here, so every attribute takes its default value and both
        // buttons and the badge start hidden.
        init(context, null);
    }

    public DefaultToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DefaultToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DefaultToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Inflates default_toolbar into this RelativeLayout, then configures it from the XML
     * attributes, or from their defaults when there are none.
     */
    void init(Context context, AttributeSet attrs) {
        // Attaches the layout's children directly under this view; the findViewById calls below
        // depend on that.
        View.inflate(context, R.layout.default_toolbar, this);
        final TypedArray defaultToolbarTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DefaultTextViewToolbar, 0, 0);
        try {
            // The lookups must come first, because setupTitle and both button setups use these
            // fields.
            title = findViewById(R.id.default_toolbar_title);
            leftButton = findViewById(R.id.default_toolbar_left_button);
            rightButtonContainer = findViewById(R.id.default_toolbar_right_button_container);
            rightButtonImageView = findViewById(R.id.default_toolbar_right_button_image_view);
            rightButtonBadge = findViewById(R.id.default_toolbar_right_button_badge);

            // sets up the toolbar from the attributes in the xml file
            setupTitle(context, defaultToolbarTypedArray);
            setupLeftButton(defaultToolbarTypedArray);
            setupRightButton(defaultToolbarTypedArray);
            requestLayout();
        } finally {
            // Recycled in finally, so the TypedArray is returned even if a setup step throws;
            // nothing may keep it after init returns.
            defaultToolbarTypedArray.recycle();
        }
    }

    /**
     * Called from init inside the superclass constructor, before the subclass constructor body and
     * field initializers run. An implementation must read everything it needs from the array at
     * that point.
     */
    public abstract void setupTitle(Context context, final TypedArray defaultToolbarTypedArray);

    private void setupRightButton(final TypedArray typedArray) {
        // right button settings
        Integer rightButtonResourceId = typedArray.getResourceId(R.styleable.DefaultTextViewToolbar_rightButtonResourceId, -1);
        // getResourceId returns the -1 default when the attribute is unset; only a positive id
        // shows the container. When the attribute is unset, GONE hides the container so it takes
        // no space.
        if (rightButtonResourceId > 0) {
            rightButtonImageView.setImageResource(rightButtonResourceId);
            rightButtonContainer.setVisibility(View.VISIBLE);
        } else {
            rightButtonContainer.setVisibility(View.GONE);
        }
        Integer rightButtonBadgeCount = typedArray.getInteger(R.styleable.DefaultTextViewToolbar_rightButtonBadgeCount, -1);
        // The default of -1 flows through setRightButtonBadgeCount and hides the badge.
        setRightButtonBadgeCount(rightButtonBadgeCount);
        // the badge's click-action will count as a right-button-click
        rightButtonContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // performs the callback on right button click
                if (onRightButtonClickListener != null) {
                    onRightButtonClickListener.onRightButtonClick();
                }
            }
        });
    }

    private void setupLeftButton(final TypedArray typedArray) {
        // sets the icon of the left button, if any
        Integer leftButtonResourceId = typedArray.getResourceId(R.styleable.DefaultTextViewToolbar_leftButtonResourceId, -1);
        if (leftButtonResourceId > 0) {
            leftButton.setImageResource(leftButtonResourceId);
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden, so setImageResLeftButton only
        // needs to make it visible.
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // performs the callback on left button click
                if (onLeftButtonClickListener != null) {
                    onLeftButtonClickListener.onLeftButtonClick();
                }
            }
        });
    }

    /**
     * The stored reference is read on each click; passing null makes left-button clicks do
     * nothing.
     */
    public void setOnLeftButtonClickListener(final OnLeftButtonClickListener onLeftButtonClickListener) {
        this.onLeftButtonClickListener = onLeftButtonClickListener;
    }

    public void setOnRightButtonClickListener(final OnRightButtonClickListener onRightButtonClickListener) {
        this.onRightButtonClickListener = onRightButtonClickListener;
    }

    public Integer getRightButtonBadgeCount() {
        return this.badgeCount;
    }

    /**
     * badgeCount must be non-null because it is unboxed for the comparison. Example: 5 shows the
     * text "5", while 0 or any negative value hides the badge but is still returned by
     * getRightButtonBadgeCount.
     */
    public void setRightButtonBadgeCount(Integer badgeCount) {
        // sets the badge
        this.badgeCount = badgeCount;
        if (badgeCount > 0) {
            this.rightButtonBadge.setText(String.valueOf(this.badgeCount));
            this.rightButtonBadge.setVisibility(View.VISIBLE);
        } else {
            this.rightButtonBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it to the whole right-button container.
     */
    public void setVisibilityRightButton(int visibility){
        rightButtonContainer.setVisibility(visibility);
    }

    /**
     * Callers who replace this view's click listener stop onRightButtonClickListener from being
     * called.
     */
    public View getRightButtonContainer(){
        return rightButtonContainer;
    }

    /**
     * Also forces visibility, which undoes the GONE set by setupLeftButton when no icon attribute
     * was given.
     */
    public void setImageResLeftButton(int resId){
        leftButton.setImageResource(resId);
        leftButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the container as well as the image, since setupRightButton may have hidden the
     * container.
     */
    public void setImageResRightButton(int resId){
        rightButtonContainer.setVisibility(View.VISIBLE);
        rightButtonImageView.setImageResource(resId);
        rightButtonImageView.setVisibility(View.VISIBLE);
    }

    public void setBadgeBackground(Drawable background){
        rightButtonBadge.setBackground(background);
    }

    /**
     * Callbacks take no arguments; the toolbar forwards only the fact that a click happened.
     */
    public interface OnLeftButtonClickListener {
        void onLeftButtonClick();
    }

    public interface OnRightButtonClickListener {
        void onRightButtonClick();
    }
}
