/*
 * Runs the editor page in one WebView with scripting and DOM storage on, and wires in the app's
 * helpers: AppWebViewClient for navigation, DownloadStartListener for downloads, and
 * BlobDataInterface as a script object. A download is kept in pendingData. Then either the file
 * type dialog opens at once, or a permission request goes out under code 10 and the dialog opens
 * from onRequestPermissionsResult after a grant. The item the user picks goes to
 * BlobSaveDialogListener.
 */
package com.photopea;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.listeners.AppWebViewClient;
import app.listeners.BlobDataInterface;
import app.listeners.BlobSaveDialogListener;
import app.listeners.DownloadStartListener;

/**
 * Shows the editor's page in a WebView joined to the app's listeners.
 */
public class MainActivity extends Activity {

    /**
     * Public so that helpers and tests built around this activity can reach the WebView that
     * onCreate creates.
     */
    public WebView webView;
    // The download URL waiting for a file type; BlobSaveDialogListener clears it.
    public String pendingData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new AppWebViewClient(this));
        webView.setDownloadListener(new DownloadStartListener(this));
        // Page scripts reach the interface under the global name "Android", so this name must
        // match what the loaded save script calls.
        webView.addJavascriptInterface(new BlobDataInterface(this), "Android");
        setContentView(webView);
        webView.loadUrl("https://www.photopea.com");
    }

    public void showFileTypeDialog() {
        // The same array feeds both the dialog and the listener, so a clicked index refers to the
        // same label in both.
        String[] items = {"PNG", "JPG", "WEBP", "PSD", "PDF", "SVG"};
        new AlertDialog.Builder(this)
                .setTitle("Save as")
                .setItems(items, new BlobSaveDialogListener(this, items))
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // DownloadStartListener asks under request code 10 and keeps the URL in pendingData.
        if (requestCode == 10 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A denial or another request code does nothing, and pendingData keeps whatever the
            // download listener stored.
            showFileTypeDialog();
        }
    }
}
