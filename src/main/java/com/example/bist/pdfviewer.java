/*
 * Shows a PDF whose address is built from the intent extras "share" and "name" under pdfBase(),
 * with "esm" as the toolbar title. onCreate binds the views and hands the activity to the retry,
 * close and source listeners. It then calls loadPdf, which resets the screen and starts a
 * PdfDownloadTask on this activity.
 */
package com.example.bist;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.config.SubjectCatalog;
import app.leitner.FinishListener;
import app.leitner.PdfDownloadTask;
import app.leitner.PdfLoadListener;
import app.leitner.PdfReloadListener;

import com.github.barteksc.pdfviewer.PDFView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class pdfviewer extends AppCompatActivity {

    // pdf
    public static final int DEFAULT_PAGE = 0;
    /**
     * Base address that loadPdf puts before the file's path, e.g. share "a" and name "b" give
     * .../a/b.pdf. It is a setting, the system property "bist.pdf", which points at this machine
     * unless it is set otherwise.
     */
    public static String pdfBase() {
        return System.getProperty("bist.pdf", "http://127.0.0.1:8765/pdf/");
    }
    /**
     * Assigned by loadPdf before the download task is started.
     */
    public String pdfUrl;
    public PDFView pdfView;
    public ProgressBar progressBar;
    public LinearLayout notConnectLayout;
    public ImageView toolbarImage, pdfSourceImage;
    public MaterialDialog primaryRequest, secondaryRequest;
    public final pdfviewer activity = this;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfviewer);
        pdfView = findViewById(R.id.pdfviewer);
        progressBar = findViewById(R.id.progresspdfviewer);
        notConnectLayout = findViewById(R.id.notconnect);
        notConnectLayout.setVisibility(View.GONE);
        toolbarImage = findViewById(R.id.image_toolbar);
        TextView toolbarTitle = findViewById(R.id.text_toolbar);
        toolbarTitle.setText(getIntent().getStringExtra("esm"));
        Button tryAgain = findViewById(R.id.tryagain);
        pdfSourceImage = findViewById(R.id.pdfsource);
        tryAgain.setOnClickListener(new PdfReloadListener(this));
        toolbarImage.setOnClickListener(new FinishListener(this));
        pdfSourceImage.setOnClickListener(new PdfLoadListener(this));
        getIntent().getStringExtra("name");
        String[] categoryNames = SubjectCatalog.codes;
        loadPdf();

    }

    public void loadPdf() {
        pdfUrl = pdfBase() + getIntent().getStringExtra("share") + "/" + getIntent().getStringExtra("name") + ".pdf";
        progressBar.setVisibility(View.VISIBLE);
        notConnectLayout.setVisibility(View.GONE);
        new PdfDownloadTask(this).execute();
    }

}
