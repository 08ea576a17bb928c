/*
 * Fetches the document named by the "URL" extra off the main thread and hands the resulting stream
 * to the PDFView. onCreate binds pdfView before starting PdfDownloadTask, because onPostExecute
 * reads that field on the main thread.
 */
package germs.sifrnet.clinicmobileapp.inbox;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;

import germs.sifrnet.clinicmobileapp.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

import unnamed.BaseActivity;

/**
 * Downloads a PDF over HTTP(S) from the "URL" extra and shows it in a PDFView.
 */
public class InboxPDFViewerActivity extends BaseActivity {

    public PDFView pdfView;
    /**
     * An inner, non-static class, so onPostExecute can reach the activity's pdfView.
     */
    public class PdfDownloadTask extends AsyncTask<String, Void, InputStream> {

        @Override
        public InputStream doInBackground(String... params) {
            InputStream inputStream = null;

            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                // Only status 200 yields a stream; any other status leaves it null, as does an
                // IOException while opening the URL or connecting.
                if (urlConnection.getResponseCode() == 200) {
                    // if response code = 200 ok
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }

            } catch (IOException e) {
                return null;
            }

            // returning inputstream
            return inputStream;
        }

        @Override
        public void onPostExecute(InputStream result) {
            // Receives whatever doInBackground returned and loads it into the viewer on the main
            // thread.
            pdfView.fromStream(result).load();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        this.finish();
        return true;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pdf_viewer);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setTitle("");
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        // The extra is read under the key "URL", the same key the image viewer uses.
        String url = getIntent().getStringExtra("URL");
        // initializing our pdf view.
        pdfView = findViewById(R.id.idPDFView);
        // loading url in async task method to load pdf file from url.
        new PdfDownloadTask().execute(url);

    }
}
