/*
 * Fetches a PDF for the viewer on a background thread and shows it once it is on disk. The file
 * lives in app-private storage, named by the intent's "name" extra plus ".pdf". If that file
 * already exists, no network request is made. Otherwise the task requests viewer.pdfUrl and writes
 * the body to the file while publishing progress to the viewer's bar, then returns whether the
 * file was written. onPostExecute either loads the file into the viewer's PDFView or hides it and
 * shows the not-connected layout.
 */
package app.leitner;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.bist.pdfviewer;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class PdfDownloadTask extends AsyncTask<Void, Integer, Boolean> {

    public final pdfviewer viewer;

    public PdfDownloadTask(pdfviewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public Boolean doInBackground(Void[] objects) {
        try {
            // An existing file counts as success, so a stored copy is shown without a network
            // call.
            if (viewer.getFileStreamPath(viewer.getIntent().getStringExtra("name") + ".pdf").exists()) {
                return true;
            } else {
                try {


                    Log.e("downloading", "file");
                    URL url = new URL(viewer.pdfUrl);
                    URLConnection conection = url.openConnection();
                    // http or https, as pdfUrl says
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                    // getResponseCode sends the request. Only a 200 response continues; any other
                    // code falls through to return false.
                    int response = connection.getResponseCode();
                    if (response == HttpURLConnection.HTTP_OK) {
                        // A length of 0, or -1 for unknown, returns false, since the read buffer
                        // below is sized by this value.
                        int lenghtOflFile = conection.getContentLength();
                        if (lenghtOflFile != 0 && lenghtOflFile != -1) {

                            // Opened only once the server has the file, so a failed connection
                            // leaves no file behind for the existence check above.
                            FileOutputStream fileOutputStream = viewer.openFileOutput(viewer.getIntent().getStringExtra("name") + ".pdf", Context.MODE_PRIVATE);
                            // url.openStream opens a further connection to read the body itself.
                            InputStream input = new BufferedInputStream(url.openStream());
                            // The buffer holds the whole content length, so a single read can take
                            // up to all of the remaining body.
                            byte data[] = new byte[lenghtOflFile];
                            long total = 0;

                            int count;
                            while ((count = input.read(data)) != -1) {
                                total += count;
                                // publishing the progress....
                                // After this onProgressUpdate will be called
                                publishProgress((int) ((total * 360L) / lenghtOflFile));

                                // writing data to file
                                fileOutputStream.write(data, 0, count);
                            }

                            fileOutputStream.flush();
                            // closing streams
                            fileOutputStream.close();
                            input.close();
                            return true;
                        }
                    }
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A download that fails once the file is open leaves no part of it behind, so
                    // the next attempt downloads it again.
                    viewer.deleteFile(viewer.getIntent().getStringExtra("name") + ".pdf");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any caught exception, so a failure reports false and onPostExecute shows
        // the not-connected layout.
        return false;
    }


    @Override
    public void onPostExecute(Boolean hasData) {
        super.onPostExecute(hasData);

        // Runs on the main thread, so it can touch the viewer's views directly. A false result and
        // a missing file both end on the not-connected layout.
        if (hasData) {

            String savePath = viewer.getIntent().getStringExtra("name") + ".pdf";

            int pageNumber = pdfviewer.DEFAULT_PAGE;

            try {
                final File file = viewer.getFileStreamPath(savePath);
                Log.e("file", "file path:" + file.getAbsolutePath());
                if (file.exists()) {

                    PDFView pdfView = viewer.pdfView;
                    // Sets up vertical scrolling with pages fitted to width, opens at
                    // pdfviewer.DEFAULT_PAGE, and passes page changes to PdfPageLogger along with
                    // the file name.
                    PDFView.Configurator configurator = pdfView.fromFile(file);
                    configurator.enableSwipe(true);
                    configurator.swipeHorizontal(false);
                    configurator.onPageChange(new PdfPageLogger(viewer, savePath));
                    configurator.enableDoubletap(true);
                    configurator.defaultPage(pageNumber);
                    configurator.pageFitPolicy(FitPolicy.WIDTH);
                    configurator.enableAnnotationRendering(true);
                    configurator.load();
                    // The view is shown and the bar hidden right after load is called.
                    viewer.pdfView.setVisibility(View.VISIBLE);
                    viewer.progressBar.setVisibility(View.GONE);
                } else {
                    viewer.progressBar.setProgress(0);
                    viewer.progressBar.setVisibility(View.GONE);
                    viewer.pdfView.setVisibility(View.GONE);
                    viewer.notConnectLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            viewer.progressBar.setProgress(0);
            viewer.progressBar.setVisibility(View.GONE);
            viewer.pdfView.setVisibility(View.GONE);
            viewer.notConnectLayout.setVisibility(View.VISIBLE);
        }
    }

    //update the UI
    @Override
    public void onProgressUpdate(Integer[] values) {
        super.onProgressUpdate(values);
        // Each published value replaces the bar's progress; values[0] is the single value sent by
        // each publishProgress call.
        viewer.progressBar.setProgress(values[0]);

    }
}
