/*
 * Opens the share screen after AppLauncher.bootPhone prepares the phone, passing null link extras,
 * then checks the app grid and the intent that a tap sends. The first cell's label is read
 * straight from the adapter; the test then types a thought, clicks cell 0 and inspects the next
 * started activity's target package and EXTRA_TEXT.
 */
package com.valteno.universalmarketingmockup3d.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.phone.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /** MainActivity's share button: the grid lists the phone's messages app, a tap sends it the typed text with the app link. */
    @Test
    public void gridListsATextAppAndSendsItTheTypedText() {
        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.bootPhone(app);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent(app, ShareActivity.class).putExtra("Extralink", (String) null).putExtra("imagelink", (String) null)).setup().get();
        GridView grid = share.findViewById(R.id.grid);
        // getView with a null convertView builds a fresh cell, so its label can be read without
        // depending on the grid's own layout pass.
        assertEquals("Messages", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_text)).getText().toString());

        ((EditText) share.findViewById(R.id.editText_sharethought)).setText("Nice!");
        shadowOf(grid).performItemClick(0);

        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.android.messaging", sent.getComponent().getPackageName());
        // The sent text is the typed thought, a blank line, then get_offers_calling formatted with
        // the app's package name: typing "Nice!" gives "Nice!\n\n" followed by that string.
        assertEquals("Nice!\n\n" + share.getString(R.string.get_offers_calling, app.getPackageName()), sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
