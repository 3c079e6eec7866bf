/*
 * Handles a choice in the file-type dialog. It maps the chosen extension to a MIME type, then runs
 * JavaScript in the activity's WebView. That script fetches the pending blob URL, reads it as a
 * base64 data URL and passes it, with the type and extension, to the page's
 * Android.getBase64FromBlobData. The pending URL is cleared once the script has been issued.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.photopea.MainActivity;

public final class BlobSaveDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String[] items;

    public BlobSaveDialogListener(MainActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String blobUrl = activity.pendingData;
        // which indexes items, so items must follow the dialog's list order; lowercasing matches
        // the table's lowercase keys, so "PNG" becomes "png" and then "image/png", while "psd" has
        // no entry and falls back to application/octet-stream.
        String ext = items[which].toLowerCase();
        String type = MimeTypes.mimeByExtension.get(ext);
        if (type == null) {
            type = "application/octet-stream";
        }
        // This check runs after the type lookup, and returning here leaves pendingData as it was
        // (null or empty).
        if (blobUrl == null || blobUrl.isEmpty()) {
            Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        // Execute JS function to the blob URL
        activity.webView.loadUrl(
                blobUrl.startsWith("blob") ? "javascript: var xhr = new XMLHttpRequest();" +
                        "xhr.open('GET', '" + blobUrl + "', true);" +
                        "xhr.setRequestHeader('Content-type','" + type + "');" +
                        "xhr.responseType = 'blob';" +
                        "xhr.onload = function(e) {" +
                        "    if (this.status == 200) {" +
                        "        var blob = this.response;" +
                        "        var reader = new FileReader();" +
                        "        reader.readAsDataURL(blob);" +
                        "        reader.onloadend = function() {" +
                        "            base64data = reader.result;" +
                        "            mime = '" + type + "';" +
                        "            ext = '" + ext + "';" +
                        "            Android.getBase64FromBlobData(base64data,mime,ext);" +
                        "        }" +
                        "    }" +
                        "};" +
                        "xhr.send();" : "javascript: console.log('It is not a Blob URL');"
        );
        // After executing the Java Script Function
        // Change the URL to NULL
        activity.pendingData = null;
    }
}
