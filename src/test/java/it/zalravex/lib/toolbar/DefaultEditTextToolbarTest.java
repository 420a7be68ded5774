/*
 * Checks that DefaultEditTextToolbar turns layout attributes into styling of its editable title
 * field and forwards text changes and editor actions. Each test builds a fresh toolbar from a
 * Robolectric attribute set, takes the EditText out of the title container, and drives it directly
 * or through the toolbar's setters.
 */
package it.zalravex.lib.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import it.zalravex.views.R;

@RunWith(RobolectricTestRunner.class)
public class DefaultEditTextToolbarTest {

    /**
     * Every title attribute is set, so each assertion in the layout test can be traced to one
     * attribute value.
     */
    private static DefaultEditTextToolbar inflate() {
        return new DefaultEditTextToolbar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "Draft").addAttribute(R.attr.titleColor, "#FF0000")
                .addAttribute(R.attr.titleHint, "Search").addAttribute(R.attr.titleHintColor, "#00FF00")
                .addAttribute(R.attr.titleSize, "18").addAttribute(R.attr.titleGravity, "center")
                .build());
    }

    private static EditText field(DefaultEditTextToolbar toolbar) {
        // Relies on the EditText being the first child of the FrameLayout with the title id.
        return (EditText) ((FrameLayout) toolbar.findViewById(R.id.default_toolbar_title)).getChildAt(0);
    }

    /**
     * Records only afterTextChanged, and tags each entry with the watcher name so the order and
     * count of calls are visible.
     */
    private static TextWatcher recorder(final List<String> seen, final String name) {
        return new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                seen.add(name + ":" + s);
            }
        };
    }

    @Test
    public void layoutAttributesStyleEditableTitle() {
        EditText field = field(inflate());

        assertEquals("Draft", field.getText().toString());
        assertEquals(Color.RED, field.getCurrentTextColor());
        assertEquals("Search", field.getHint().toString());
        assertEquals(Color.GREEN, field.getCurrentHintTextColor());
        // No density qualifier is configured here, so the expected 18 matches the attribute value
        // directly.
        assertEquals(18f, field.getTextSize(), 0.01f);
        assertEquals(Gravity.CENTER, field.getGravity());
        assertEquals(1, field.getMaxLines());
        assertNull(field.getBackground());
        // Masking keeps just the action bits, so extra IME flags on the field do not affect the
        // check.
        assertEquals(EditorInfo.IME_ACTION_DONE, field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
    }

    @Test
    public void textWatchersAddUpAndHearTypingAndSetTitle() {
        DefaultEditTextToolbar toolbar = inflate();
        List<String> seen = new ArrayList<>();
        toolbar.setTextWatcher(recorder(seen, "a"));
        // A second call adds a watcher rather than replacing the first, as the expected list
        // shows.
        toolbar.setTextWatcher(recorder(seen, "b"));

        toolbar.setTitle("New");
        // Typing into the field fires the same watchers; appending to "New" gives "New!".
        field(toolbar).getText().append('!');

        assertEquals(List.of("a:New", "b:New", "a:New!", "b:New!"), seen);
    }

    @Test
    public void editorListenerGetsDoneActionAndText() {
        DefaultEditTextToolbar toolbar = inflate();
        List<String> seen = new ArrayList<>();
        // The lambda returns the boolean from List.add as its handled result.
        toolbar.setEditTextKeyListener((view, actionId, event) -> seen.add(actionId + ":" + view.getText()));

        field(toolbar).onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertEquals(List.of(EditorInfo.IME_ACTION_DONE + ":Draft"), seen);
    }
}
