package app.listeners;

import android.os.Environment;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.photopea.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The "Android" object of the page. The script that BlobSaveDialogListener loads hands the blob
 * back here as a data URL, which is saved as a new file in the public Downloads folder.
 */
public final class BlobDataInterface {

    public final MainActivity activity;

    public BlobDataInterface(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void getBase64FromBlobData(String base64Data, String mimeType, String ext) {
        // base64Data is "data:<type>;base64,<payload>"
        byte[] bytes = Base64.decode(base64Data.substring(base64Data.indexOf(',') + 1), Base64.DEFAULT);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String message;
        try {
            File file = File.createTempFile("image_", "." + ext, downloads);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            message = "Saved to Downloads: " + file.getName();
        } catch (IOException e) {
            message = "Could not save the file";
        }
        // Script-interface calls arrive off the UI thread.
        String text = message;
        activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_LONG).show());
    }
}
