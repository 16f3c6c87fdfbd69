package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends an HTML mail through the SMTP account of the settings model (its smtp address and
 * password), off the main thread. Parameters: recipients (a comma list), the HTML body, the
 * order reference and the subject. The server is the mail.smtp.host / mail.smtp.port system
 * property when set (a stand-in on 127.0.0.1 in tests), else SMTP_HOST and SMTP_PORT: the settings
 * give no host, so the account is one on that provider.
 */
public class SendMailTask extends AsyncTask<String, Void, Boolean> {
    public static final String SMTP_HOST = "smtp.mail-host.example";
    public static final String SMTP_PORT = "587";

    private final Activity activity;
    private final MailResultListener listener;
    private String orderRef;

    /** refunded (the order's isrefunded extra) is already told by the mail's request type. */
    public SendMailTask(boolean refunded, Activity activity, MailResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        orderRef = params[2];
        AppSettings settings = AppUtils.loadSettingModel(false, activity, 0);
        Properties props = new Properties();
        props.put("mail.smtp.host", System.getProperty("mail.smtp.host", SMTP_HOST));
        props.put("mail.smtp.port", System.getProperty("mail.smtp.port", SMTP_PORT));
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");
        props.put("mail.smtp.connectiontimeout", "15000");
        props.put("mail.smtp.timeout", "15000");
        try {
            MimeMessage mail = new MimeMessage(Session.getInstance(props));
            mail.setFrom(new InternetAddress(settings.getSmtpEmail()));
            mail.setRecipients(Message.RecipientType.TO, InternetAddress.parse(params[0]));
            mail.setSubject(params[3], "UTF-8");
            mail.setContent(params[1], "text/html; charset=utf-8");
            Transport.send(mail, settings.getSmtpEmail(), settings.getSmtpPassword());
            return true;
        } catch (MessagingException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        listener.onResult(orderRef, sent ? 1 : 0, null, null, null);
    }
}
