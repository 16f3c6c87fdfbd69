package unnamed;

/**
 * Told by SendMailTask, on the main thread, how a mail went: accuracy is 1 when the SMTP server
 * took it and 0 when it failed, and resendEmailTag names the mail (its order reference) so that
 * its resend entry can be dropped once it went out. The file arguments are for attachments,
 * which the order mail has none of (null).
 */
public interface MailResultListener {
    void onResult(String resendEmailTag, int accuracy, String fileName, String fileUrl, String urlPostData);
}
