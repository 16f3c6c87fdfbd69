package com.valteno.universalmarketingmockup3d.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.phone.Background;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jakarta.mail.internet.MimeMessage;
import unnamed.MasterDatabase;
import unnamed.PreferencesStore;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Background.Tasks.class})
public class SendCancelMailActivityTest {
    private GreenMail smtp;
    private SendCancelMailActivity form;

    /** The SMTP stand-in, the settings' account on it, a logged-in user, and the form as MainActivity opens it. */
    @Before
    public void setUp() {
        smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
        smtp.start();
        smtp.setUser("mail@shop.example", "secret");
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
        Application app = RuntimeEnvironment.getApplication();
        PreferencesStore.getInstance(app).setSettingModel("{\"smtpEmail\":\"mail@shop.example\",\"smtpPassword\":\"secret\"}", 0);
        ContentValues login = new ContentValues();
        login.put("user_name", "Asha");
        login.put("user_emailid", "asha@user.example");
        MasterDatabase.getInstance().insertRow("LOGIN_INFO", null, login);
        form = Robolectric.buildActivity(SendCancelMailActivity.class, new Intent(app, SendCancelMailActivity.class)
                .putExtra("orderid", "1001-TX77").putExtra("isrefunded", false)).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText("Asha");
        ((EditText) form.findViewById(R.id.email)).setText("asha@user.example");
    }

    @After
    public void tearDown() {
        smtp.stop();
        System.clearProperty("mail.smtp.host");
        System.clearProperty("mail.smtp.port");
    }

    @Test
    public void emptyMessageIsFlaggedAndNothingIsSent() {
        form.findViewById(R.id.button_sendmessage).performClick();
        Background.settle();
        TextInputLayout message = form.findViewById(R.id.message_holder);
        assertEquals(form.getString(R.string.fill_blank_field_inquery_email), message.getError().toString());
        assertEquals(0, smtp.getReceivedMessages().length);
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void filledFormMailsTheOrderThenOpensTheMailApp() throws Exception {
        ((EditText) form.findViewById(R.id.message)).setText("Where is it?");
        form.findViewById(R.id._refund).performClick();
        form.findViewById(R.id.button_sendmessage).performClick();
        Background.settle();

        MimeMessage[] mails = smtp.getReceivedMessages();
        assertEquals(2, mails.length);
        assertEquals("Refund request for order 1001-TX77", mails[0].getSubject());
        String html = GreenMailUtil.getBody(mails[0]);
        assertTrue(html, html.contains("Order id: 1001") && html.contains("Transaction id: TX77") && html.contains("two working days"));
        Intent mailApp = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mailApp.getAction());
        assertEquals("mail@shop.example", mailApp.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** With the mail server down the task reports the failure and the mail app still opens. */
    @Test
    public void unreachableServerStillOpensTheMailApp() {
        smtp.stop();
        ((EditText) form.findViewById(R.id.message)).setText("Where is it?");
        form.findViewById(R.id.button_sendmessage).performClick();
        Background.settle();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(form).getNextStartedActivity().getAction());
    }
}
