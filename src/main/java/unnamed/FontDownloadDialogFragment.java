/*
 * Manages the downloaded fonts of one folder under the app's files directory, named by the
 * folder_name argument. The list shows the folder's files; a tap deletes that file and reports its
 * path through onFontRemoved. Download copies a URL into the folder on BackgroundTask's executor,
 * then on the main thread reloads the list and reports the new file through onFontAdded, or shows
 * a toast on failure. refresh re-reads the folder after every change, so the list mirrors the disk
 * rather than keeping a separate record.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.valteno.universalmarketingmockup3d.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Font download dialog for one folder ("english_fonts" or "hindi_fonts", argument folder_name)
 * under getAppFilesPath: downloads a font file from a URL into it, lists the fonts already there,
 * and removes one on a tap. The listener hears each file added or removed by its absolute path.
 */
public class FontDownloadDialogFragment extends DialogFragment {
    /**
     * May stay null; every callback is guarded.
     */
    private FontPickerFragment.FontDownloadListener downloadListener;
    private final ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private File folder;

    public static String getAppFilesPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public void setDownloadListener(FontPickerFragment.FontDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_font_download, container, false);
        // Built before refresh runs, which lists it.
        folder = new File(getAppFilesPath(requireContext()), requireArguments().getString("folder_name"));
        final EditText url = root.findViewById(R.id.font_url);
        ListView list = root.findViewById(R.id.font_list);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            File file = new File(folder, names.get(position));
            // The list refreshes and the listener hears of the removal only when the file was
            // actually deleted.
            if (file.delete()) {
                refresh();
                if (downloadListener != null) downloadListener.onFontRemoved(file.getAbsolutePath());
            }
        });
        root.findViewById(R.id.btn_download).setOnClickListener(v -> download(url.getText().toString().trim()));
        refresh();
        return root;
    }

    private void refresh() {
        names.clear();
        String[] files = folder.list();
        if (files != null) for (String name : files) names.add(name);
        adapter.notifyDataSetChanged();
    }

    private void download(final String address) {
        // The application context outlives the dialog, so the toast can still show if the dialog
        // is dismissed during the download.
        final Context context = requireContext().getApplicationContext();
        // The local file takes the part of the address after its last slash.
        final File file = new File(folder, address.substring(address.lastIndexOf('/') + 1));
        new BackgroundTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // Creates the folder on the first download, before the output stream opens.
                folder.mkdirs();
                try (InputStream in = new URL(HostSetting.resolve(address)).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read reports the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    return true;
                } catch (Exception e) {
                    // Any error deletes the partial file, so a half-written font never shows in
                    // the list.
                    file.delete();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean ok) {
                if (!ok) {
                    Toast.makeText(context, R.string.font_download_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The adapter exists only after onCreateView has run.
                if (adapter != null) refresh();
                if (downloadListener != null) downloadListener.onFontAdded(file.getAbsolutePath());
            }
        }.executeOnExecutor(BackgroundTask.EXECUTOR);
    }
}
