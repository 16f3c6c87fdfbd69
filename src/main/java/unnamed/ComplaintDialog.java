/*
 * Lets the user write a complaint and send it as an e-mail. Send opens a mail chooser addressed to
 * the SMTP e-mail of the stored settings model, with a fixed subject and the typed text as the
 * body. Both buttons close the dialog afterwards.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valteno.universalmarketingmockup3d.R;

/**
 * For a purchase the app does not recognise: the user describes the problem, and Send writes it
 * by e-mail to the support address of the settings.
 */
public class ComplaintDialog extends BaseDialogFragment implements View.OnClickListener {
    public EditText complaintText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_complaint, container, false);
        complaintText = rootView.findViewById(R.id.edit_complaint);
        rootView.findViewById(R.id.btn_send_complaint).setOnClickListener(this);
        rootView.findViewById(R.id.btn_cancel_complaint).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_complaint) {
            // SENDTO with a bare mailto: URI narrows the chooser to apps that handle e-mail.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppUtils.loadSettingModel(false, requireContext(), 0).getSmtpEmail()});
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.complaint_subject));
            intent.putExtra(Intent.EXTRA_TEXT, complaintText.getText().toString());
            startActivity(Intent.createChooser(intent, getString(R.string.complaint_title)));
        }
        // Runs for Cancel and after Send alike, so the dialog closes either way.
        dismiss();
    }
}
