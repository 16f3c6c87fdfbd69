/*
 * Collects an order inquiry (name, contact, the fixed order reference, a message and one of four
 * request kinds), checks the fields one at a time, then builds an HTML mail body and hands it to
 * SendMailTask on the thread-pool executor. The order reference and refund flag come from the
 * launching Intent. The refund flag preselects the refund option and is also passed to the task.
 * The click handler copies the form into fields that the task's MailResultListener reads back
 * later. When the task reports back, the wait dialog is dismissed and a mailto compose Intent with
 * a plain summary is started. A nonzero accuracy value also deletes the stored resend entry for
 * the returned tag.
 */
package com.valteno.universalmarketingmockup3d.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.views.ToggleButtonGroupTableLayout;
import com.google.android.material.textfield.TextInputLayout;

import androidx.core.text.HtmlCompat;

import java.util.regex.Pattern;

import unnamed.AppUtils;
import unnamed.LocalDataStore;
import unnamed.MailResultListener;
import unnamed.SendMailTask;

public class SendCancelMailActivity extends BaseActivity {
    /**
     * Raw order reference from the launching Intent. It is shown in the read-only order field,
     * split into order and transaction ids for the body, and used in the subject.
     */
    private String orderRef;
    private EditText nameField;
    private TextInputLayout nameHolder, emailHolder, orderIdHolder, messageHolder;
    private EditText emailField;
    private EditText orderIdField;
    private EditText messageField;
    /**
     * Copy of the form taken on each send click; the mail listener reads these values rather than
     * the EditTexts.
     */
    private String name;
    private String email;
    private String message;
    private String orderId;
    private static final Pattern PHONE_PATTERN = Pattern
            .compile("^[+]?[0-9]{10,13}$");
    /**
     * Label for the request kind. onCreate sets it from the refund flag, and each click overwrites
     * it from the checked option.
     */
    private String requestType = null;
    private Activity activity;
    private SendMailTask mailTask;
    /**
     * Refund flag from the launching Intent, false when the extra is missing; it is also the first
     * argument of SendMailTask.
     */
    private boolean refunded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order_form);
        activity = this;

        nameHolder = findViewById(R.id.name_holder);
        emailHolder = findViewById(R.id.email_holder);
        orderIdHolder = findViewById(R.id.order_id_holder);
        messageHolder = findViewById(R.id.message_holder);
        RadioButton radio_general = findViewById(R.id._general);
        RadioButton radio_return = findViewById(R.id._return);
        RadioButton radio_refund = findViewById(R.id._refund);
        RadioButton radio_replace = findViewById(R.id._replace);
        ToggleButtonGroupTableLayout radioGroup = findViewById(R.id.myRadioGroup);

        TextView textView_syn = findViewById(R.id.textView_head);
        textView_syn.setText(getResources().getString(R.string.order_inquiry));

        ImageButton button_search = findViewById(R.id.button_search);
        ImageButton button_cart = findViewById(R.id.button_cart);

        button_search.setVisibility(View.GONE);
        button_cart.setVisibility(View.GONE);

        nameField = findViewById(R.id.name);
        emailField = findViewById(R.id.email);
        orderIdField = findViewById(R.id.orderid);
        messageField = findViewById(R.id.message);
        Button send_button = findViewById(R.id.button_sendmessage);

        orderIdField.setKeyListener(null);//this prevents keyboard from being populated.

        Intent recIntent = getIntent();
        orderRef = recIntent.getStringExtra("orderid");
        refunded = recIntent.getBooleanExtra("isrefunded", false);
        orderIdField.setText(orderRef);
        // A refunded order opens with the refund option checked; any other order opens with the
        // general query option.
        if (refunded) {
            radioGroup.setRadioButton(radio_refund);
            requestType = getString(R.string.refund_req);
        } else {
            radioGroup.setRadioButton(radio_general);
            requestType = getString(R.string.query);
        }

        send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured at click time so that the result listener later reports exactly what
                // was submitted.
                name = nameField.getText().toString();
                email = emailField.getText().toString();
                orderId = orderIdField.getText().toString();
                message = messageField.getText().toString();
                // Maps the checked option to the label used in the subject and body. An id
                // outside these four cases keeps the preselected value.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id._general:
                        requestType = getString(R.string.query);
                        break;
                    case R.id._return:
                        requestType = getString(R.string.return_req);
                        break;
                    case R.id._refund:
                        requestType = getString(R.string.refund_req);
                        break;
                    case R.id._replace:
                        requestType = getString(R.string.replace_req);
                        break;
                }

                // Clears errors from an earlier attempt, so that only the first failing field
                // below is flagged.
                nameHolder.setErrorEnabled(false);
                emailHolder.setErrorEnabled(false);
                orderIdHolder.setErrorEnabled(false);
                messageHolder.setErrorEnabled(false);
                // Checks run in the order email, name, order id, message and stop at the first
                // failure. For example, a valid email with the one-letter name "A" flags only the
                // name field.
                if (email.equals("") || !AppUtils.isValidEmail(email)) {
                    emailHolder.setErrorEnabled(true);
                    emailHolder.setError(getString(R.string.email_blank));
                } else if (name.equals("") || name.length() < 2) {
                    nameHolder.setErrorEnabled(true);
                    nameHolder.setError(getString(R.string.your_name));
                } else if (orderId.equals("")) {
                    orderIdHolder.setErrorEnabled(true);
                    orderIdHolder.setError(getString(R.string.fill_blank_field_inquery_email));
                } else if (message.equals("")) {
                    messageHolder.setErrorEnabled(true);
                    messageHolder.setError(getString(R.string.fill_blank_field_inquery_email));
                } else if (!email.equals("")
                        && !name.equals("")
                        & !orderId.equals("")
                        & !message.equals("")) {
                    // The sender account comes from the first stored login row. When there is no
                    // row, nothing is sent and no message is shown.
                    LocalDataStore store = LocalDataStore.getInstance();

                    Cursor cursor = store.queryLoginInfo();
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        // user_emailid becomes the second recipient, and user_name fills the
                        // greeting slot.
                        String userEmailId = cursor.getString(cursor
                                .getColumnIndex("user_emailid"));
                        String emailREG = cursor.getString(cursor
                                .getColumnIndex("user_name"));

                        // Recipients are the configured SMTP address and the logged-in user's
                        // address joined by a comma, for example "A,B".
                        final String smtpEmail = AppUtils.loadSettingModel(false, SendCancelMailActivity.this, 0).getSmtpEmail();
                        String emailRecipients = smtpEmail + "," + userEmailId;

                        String template = AppUtils.readAssetHtml(SendCancelMailActivity.this,
                                "order_success");

                        // Positional slots: 1 order id, 2 user name, 3 request label, 4 to 6
                        // escaped name, email and message, 7 transaction id. They are filled by
                        // plain string replace, not String.format.
                        String body = "<p><strong>Order Inquiry</strong></p>"
                                + "<p><strong style='color: rgb(31,73,125)'>"
                                + "Hello %2$s,"
                                + "</strong></p>"
                                + "<p>We have received %3$s for:</p>"
                                + "<p>Order id: %1$s</p>"
                                + "Transaction id: %7$s</p> " +
                                "</p>" +
                                "<P style='border-width: 2px;padding:10px;background-color:#01579B;color:white'>" +
                                "Name : %4$s<br/>Email/Mobile : %5$s<br/>Message : %6$s" +
                                "</p>";
                        // The reference is split on hyphens and only the first two parts are used.
                        // For example, "1001-TX55" gives order id 1001 and transaction id TX55.
                        // Without a hyphen, the whole reference is the order id and the
                        // transaction id is empty.
                        String orderNdTranc = orderRef;
                        String[] convert = orderNdTranc.split("-");
                        String orderId = convert.length > 0 ? convert[0] : "";
                        String tranId = convert.length > 1 ? convert[1] : "";
                        // The filled inquiry block takes the %3$s slot of the mail template
                        body = template.replace("%3$s", body.replace("%1$s",
                                orderId).replace("%7$s", tranId).replace("%2$s", emailREG)
                                .replace("%3$s", requestType)
                                .replace("%4$s", TextUtils.htmlEncode(name))
                                .replace("%5$s", TextUtils.htmlEncode(email))
                                .replace("%6$s", TextUtils.htmlEncode(message)));


                        // Any earlier wait dialog is closed before a new one takes the dialog
                        // field.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        dialog = AppUtils.showWaitDialog(activity, "",
                                activity.getString(R.string.msg_waiting));
                        // The task receives the refund flag, this activity as context and a
                        // listener that finishes the flow on the task's result.
                        mailTask = new SendMailTask((refunded)
                                , SendCancelMailActivity.this, new MailResultListener() {
                            @Override
                            public void onResult(String resendEmailTag, int accuracy,
                                                   String fileName, String fileUrl, String urlPostData) {
                                // Clearing the field lets a later send start without holding on to
                                // the dismissed dialog.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                dialog = null;
                                // These are the click-time values. Here orderId is the order
                                // field's text, not the split order id used in the body.
                                String name = SendCancelMailActivity.this.name;
                                String email = SendCancelMailActivity.this.email;
                                String orderId = SendCancelMailActivity.this.orderId;
                                String message = SendCancelMailActivity.this.message;

                                // Opens a mail app addressed to the SMTP address, with the same
                                // subject as the task and a summary built from the escaped fields.
                                Intent emailintent = new Intent(
                                        android.content.Intent.ACTION_SENDTO);
                                emailintent.setType("message/rfc822");
                                emailintent.setData(Uri.parse("mailto:"));
                                emailintent.putExtra(android.content.Intent.EXTRA_EMAIL,
                                        new String[]{smtpEmail});

                                emailintent.putExtra(
                                        android.content.Intent.EXTRA_SUBJECT,
                                        String.format(getString(R.string.order_inquery_sub), requestType, orderRef));

                                // Each field is HTML-escaped before HtmlCompat.fromHtml (flag 0,
                                // legacy mode) turns the markup into styled text.
                                String forUnableToAddUser = "<p>Name - " + TextUtils.htmlEncode(name) + "</p>"
                                        + "<p>Email Id/Mobile Number -" + TextUtils.htmlEncode(email) + "</p>" +
                                        "<p>Order Id - " + TextUtils.htmlEncode(orderId) + "</p>" +
                                        "<p>Message - " + TextUtils.htmlEncode(message) + "</p>";
                                emailintent.putExtra(
                                        android.content.Intent.EXTRA_TEXT,
                                        HtmlCompat.fromHtml(forUnableToAddUser, 0));

                                // Started whatever value accuracy has, so the compose screen opens
                                // after every result.
                                startActivity(emailintent);

                                // A zero accuracy leaves the stored resend entry for
                                // resendEmailTag in place; any other value deletes it.
                                if (accuracy != 0) {
                                    LocalDataStore.getInstance().deleteResendEmail(resendEmailTag);
                                }
                            }
                        });

                        // Task parameters, in order: recipients, HTML body, order reference and
                        // the formatted subject.
                        mailTask
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        new String[]{emailRecipients, body,
                                                orderRef, String.format(getString(R.string.order_inquery_sub), requestType, orderRef)});
                    }
                    // Closed whether or not a login row was found.
                    cursor.close();

                } else {
                    Toast.makeText(SendCancelMailActivity.this,
                            getString(R.string.fill_blank_field_inquery_email),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both calls only ask the runtime for a collection after teardown.
        System.gc();
        Runtime.getRuntime().gc();
    }
}
