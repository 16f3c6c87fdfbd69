/*
 * Checks the order inquiry form, which mails the shop over SMTP and then opens the phone's mail
 * app. A local mail server is started before each test and stopped after it. setUp stores SMTP
 * credentials in the settings JSON, records a signed-in user, opens the form with an order id
 * extra and fills in the name and email, so each test only sets the message and clicks send. With
 * Background.Tasks shadowed, Background.settle() runs the mail task before the assertions read the
 * server's received messages and the activity the form started.
 */
package com.valteno.universalmarketingmockup3d.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.phone.Background;
import com.valteno.universalmarketingmockup3d.phone.MailServer;
import com.valteno.universalmarketingmockup3d.phone.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jakarta.mail.internet.MimeMessage;
import unnamed.PreferencesStore;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Background.Tasks.class})
public class SendCancelMailActivityTest {
    private MailServer mail;
    private SendCancelMailActivity form;

    /** The SMTP stand-in, the settings' account on it, a logged-in user, and the form as MainActivity opens it. */
    @Before
    public void setUp() throws Exception {
        mail = MailServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The settings model is a JSON string; its smtpEmail later appears as the recipient of the
        // mail-app intent.
        PreferencesStore.getInstance(app).setSettingModel("{\"smtpEmail\":\"mail@shop.example\",\"smtpPassword\":\"secret\"}", 0);
        SignIn.record("Asha", "asha@user.example");
        form = Robolectric.buildActivity(SendCancelMailActivity.class, new Intent(app, SendCancelMailActivity.class)
                .putExtra("orderid", "1001-TX77").putExtra("isrefunded", false)).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText("Asha");
        ((EditText) form.findViewById(R.id.email)).setText("asha@user.example");
    }

    @After
    public void tearDown() {
        // Stopping here frees the server after every test, including failed ones, so the next
        // start begins fresh.
        mail.stop();
    }

    @Test
    public void emptyMessageIsFlaggedAndNothingIsSent() {
        // With the message field left empty, send must flag the message holder and neither mail
        // anything nor start an activity.
        form.findViewById(R.id.button_sendmessage).performClick();
        Background.settle();
        TextInputLayout message = form.findViewById(R.id.message_holder);
        assertEquals(form.getString(R.string.fill_blank_field_inquery_email), message.getError().toString());
        // Zero received messages and no started activity show that the click ended at validation.
        assertEquals(0, mail.smtp.getReceivedMessages().length);
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void filledFormMailsTheOrderThenOpensTheMailApp() throws Exception {
        ((EditText) form.findViewById(R.id.message)).setText("Where is it?");
        // Choosing the refund option selects the refund subject that is asserted below.
        form.findViewById(R.id._refund).performClick();
        form.findViewById(R.id.button_sendmessage).performClick();
        Background.settle();

        MimeMessage[] mails = mail.smtp.getReceivedMessages();
        // Two messages arrive for the one send; only the first is checked for its subject and
        // body.
        assertEquals(2, mails.length);
        assertEquals("Refund request for order 1001-TX77", mails[0].getSubject());
        String html = GreenMailUtil.getBody(mails[0]);
        assertTrue(html, html.contains("Order id: 1001") && html.contains("Transaction id: TX77") && html.contains("two working days"));
        // Replacing each HTML tag with a newline turns the markup into lines, so name, email and
        // message must appear on three consecutive lines.
        String shown = mails[0].getContent().toString().replaceAll("<[^>]*>", "\n");
        assertTrue(shown, shown.contains("Name : Asha\nEmail/Mobile : asha@user.example\nMessage : Where is it?"));
        // After mailing, the form starts a SENDTO intent whose first EXTRA_EMAIL address is the
        // settings' smtpEmail.
        Intent mailApp = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mailApp.getAction());
        assertEquals("mail@shop.example", mailApp.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** With the mail server down the task reports the failure and the mail app still opens. */
    @Test
    public void unreachableServerStillOpensTheMailApp() {
        // Stopping only the SMTP service before the click makes the send task fail.
        mail.smtp.stop();
        ((EditText) form.findViewById(R.id.message)).setText("Where is it?");
        form.findViewById(R.id.button_sendmessage).performClick();
        Background.settle();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(form).getNextStartedActivity().getAction());
    }
}
