/*
 * Checks how DefaultTextViewToolbar uses layout attributes to style its title and to show or hide
 * the left button, the right button container and the badge, and how its setters and click
 * listeners change them later. Tests inflate a fresh toolbar from a Robolectric attribute set, or
 * build one in code, then look views up by id and assert visibility, text, size and drawables. At
 * xhdpi a size in dp or sp doubles in pixels, which the size and padding checks rely on.
 */
package it.zalravex.lib.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import it.zalravex.views.R;

// xhdpi gives a density of 2, so dp and sp values are told apart from pixels.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DefaultTextViewToolbarTest {
    /**
     * The Robolectric application context, shared by every toolbar and by the plain TextView used
     * as a gravity baseline.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    private DefaultTextViewToolbar inflate(AttributeSetBuilder attributes) {
        return new DefaultTextViewToolbar(context, attributes.build());
    }

    private static TextView titleView(DefaultToolbar toolbar) {
        // Accepts any DefaultToolbar; the text view is read as the first child of the FrameLayout
        // with the title id.
        return (TextView) ((FrameLayout) toolbar.findViewById(R.id.default_toolbar_title)).getChildAt(0);
    }

    /**
     * Sets only a title, leaving both buttons and the badge in their absent-attribute state.
     */
    private DefaultTextViewToolbar withTitle() {
        return inflate(Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Inbox"));
    }

    /**
     * Sets both button drawables so the buttons are shown, without a title or badge count.
     */
    private DefaultTextViewToolbar withButtons() {
        return inflate(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftButtonResourceId, "@android:drawable/ic_menu_add")
                .addAttribute(R.attr.rightButtonResourceId, "@android:drawable/ic_menu_delete"));
    }

    @Test
    public void layoutAttributesStyleTitleAndShowButtons() {
        DefaultTextViewToolbar toolbar = inflate(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "Inbox").addAttribute(R.attr.titleColor, "#FF0000")
                .addAttribute(R.attr.titleSize, "20").addAttribute(R.attr.titleGravity, "end")
                .addAttribute(R.attr.leftButtonResourceId, "@android:drawable/ic_menu_add")
                .addAttribute(R.attr.rightButtonResourceId, "@android:drawable/ic_menu_delete"));

        TextView title = titleView(toolbar);
        assertEquals("Inbox", title.getText().toString());
        assertEquals(1, title.getMaxLines());
        assertEquals(Color.RED, title.getCurrentTextColor());
        // A title size of 20 at density 2 becomes 40 pixels.
        assertEquals(40f, title.getTextSize(), 0.01f);
        // The end gravity from the attribute comes back combined with vertical centering.
        assertEquals(Gravity.END | Gravity.CENTER_VERTICAL, title.getGravity());
        // 24 pixels is 12 dp at density 2.
        assertEquals(24, title.getPaddingLeft());
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.default_toolbar_left_button).getVisibility());
        assertNotNull(((ImageView) toolbar.findViewById(R.id.default_toolbar_left_button)).getDrawable());
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.default_toolbar_right_button_container).getVisibility());
        assertNotNull(((ImageView) toolbar.findViewById(R.id.default_toolbar_right_button_image_view)).getDrawable());
    }

    @Test
    public void absentAttributesGiveDefaultsAndHideButtonsAndBadge() {
        DefaultTextViewToolbar toolbar = withTitle();

        TextView title = titleView(toolbar);
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        // The default size of 28 pixels equals 14 at density 2.
        assertEquals(28f, title.getTextSize(), 0.01f);
        // Without a gravity attribute the title keeps the gravity a new TextView has.
        assertEquals(new TextView(context).getGravity(), title.getGravity());
        assertEquals(View.GONE, toolbar.findViewById(R.id.default_toolbar_left_button).getVisibility());
        assertEquals(View.GONE, toolbar.findViewById(R.id.default_toolbar_right_button_container).getVisibility());
        assertEquals(View.GONE, toolbar.findViewById(R.id.default_toolbar_right_button_badge).getVisibility());
    }

    @Test
    public void leftButtonClickCallsListenerSetAfterInflation() {
        DefaultTextViewToolbar toolbar = withButtons();
        View leftButton = toolbar.findViewById(R.id.default_toolbar_left_button);
        // performClick returns true only when a click listener is attached, so the button has one
        // before any listener is set, and clicking then must not throw.
        assertTrue(leftButton.performClick());

        AtomicInteger clicks = new AtomicInteger();
        // The listener still fires when set after inflation, so the button's own handler reads the
        // current listener at click time.
        toolbar.setOnLeftButtonClickListener(clicks::incrementAndGet);
        leftButton.performClick();
        assertEquals(1, clicks.get());

        // Clearing the listener with null stops further counting without throwing.
        toolbar.setOnLeftButtonClickListener(null);
        leftButton.performClick();
        assertEquals(1, clicks.get());
    }

    @Test
    public void rightButtonContainerClickCallsListener() {
        DefaultTextViewToolbar toolbar = withButtons();
        AtomicInteger clicks = new AtomicInteger();
        toolbar.setOnRightButtonClickListener(clicks::incrementAndGet);

        // The click goes to the container, not to the image view inside it.
        toolbar.findViewById(R.id.default_toolbar_right_button_container).performClick();

        assertEquals(1, clicks.get());
    }

    @Test
    public void badgeCountShowsWhenPositiveAndHidesOtherwise() {
        DefaultTextViewToolbar toolbar = withButtons();
        TextView badge = toolbar.findViewById(R.id.default_toolbar_right_button_badge);

        // A positive count shows the badge with the number as its text.
        toolbar.setRightButtonBadgeCount(7);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("7", badge.getText().toString());
        assertEquals(Integer.valueOf(7), toolbar.getRightButtonBadgeCount());

        // Zero hides the badge, yet the getter still returns the stored 0 rather than null.
        toolbar.setRightButtonBadgeCount(0);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(Integer.valueOf(0), toolbar.getRightButtonBadgeCount());

        ColorDrawable background = new ColorDrawable(Color.BLUE);
        toolbar.setBadgeBackground(background);
        // assertSame checks that the exact drawable instance becomes the badge background.
        assertSame(background, badge.getBackground());
    }

    @Test
    public void badgeCountAttributeShowsBadge() {
        // A count given as an attribute shows the badge just as the setter does.
        DefaultTextViewToolbar toolbar = inflate(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rightButtonResourceId, "@android:drawable/ic_menu_delete")
                .addAttribute(R.attr.rightButtonBadgeCount, "3"));
        TextView badge = toolbar.findViewById(R.id.default_toolbar_right_button_badge);

        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        assertEquals(Integer.valueOf(3), toolbar.getRightButtonBadgeCount());
    }

    @Test
    public void buttonSettersShowIconsAndRightVisibilityHidesIconAndBadge() {
        DefaultTextViewToolbar toolbar = withTitle();
        View container = toolbar.findViewById(R.id.default_toolbar_right_button_container);
        ImageView leftButton = toolbar.findViewById(R.id.default_toolbar_left_button);

        // Inflated with no button attributes, the buttons start hidden; setting an image alone
        // makes each one visible.
        toolbar.setImageResLeftButton(android.R.drawable.ic_menu_add);
        toolbar.setImageResRightButton(android.R.drawable.ic_menu_delete);
        assertEquals(View.VISIBLE, leftButton.getVisibility());
        assertNotNull(leftButton.getDrawable());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotNull(((ImageView) toolbar.findViewById(R.id.default_toolbar_right_button_image_view)).getDrawable());

        // Visibility is applied to the whole right button container, as the assertions check, not
        // to the image view.
        toolbar.setVisibilityRightButton(View.GONE);
        assertEquals(View.GONE, container.getVisibility());
        toolbar.setVisibilityRightButton(View.VISIBLE);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The getter returns the same container view found by id.
        assertSame(container, toolbar.getRightButtonContainer());
    }

    @Test
    public void setTitleChangesShownTitle() {
        DefaultTextViewToolbar toolbar = withTitle();

        toolbar.setTitle("Sent");

        assertEquals("Sent", titleView(toolbar).getText().toString());
    }

    @Test
    public void toolbarCreatedInCodeUsesDefaults() {
        // Built without an attribute set, the toolbar starts with the same defaults as when
        // attributes are absent.
        DefaultTextViewToolbar toolbar = new DefaultTextViewToolbar(context);
        assertEquals(View.GONE, toolbar.findViewById(R.id.default_toolbar_left_button).getVisibility());

        toolbar.setTitle("Code");
        toolbar.setImageResLeftButton(android.R.drawable.ic_menu_add);
        // The badge text is set from the count even though no right button image was given.
        toolbar.setRightButtonBadgeCount(5);

        TextView title = titleView(toolbar);
        assertEquals("Code", title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.default_toolbar_left_button).getVisibility());
        assertEquals("5", ((TextView) toolbar.findViewById(R.id.default_toolbar_right_button_badge)).getText().toString());
    }
}
