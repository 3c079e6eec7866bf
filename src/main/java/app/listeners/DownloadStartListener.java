package app.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.DownloadListener;

import com.photopea.MainActivity;

/**
 * Routes every WebView download through MainActivity. pendingData carries the URL to whichever
 * step runs next.
 */
public final class DownloadStartListener implements DownloadListener {

    public final MainActivity activity;

    public DownloadStartListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long length) {
        // Check if the Write Permission is given
        boolean permission = activity.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // If the Permission is not given (and still needed on this Android version) ask it from the user
        if(!permission && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            // The URL is stored before asking, so it is still at hand once the answer arrives
            // under request code 10.
            activity.pendingData = url;
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
        }else{
            // Otherwise call the showFileTypeDialog() method which is in the MainActivity.
            activity.pendingData = url;
            activity.showFileTypeDialog();
        }
    }
}
