package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.photopea.MainActivity;

public class AppWebViewClient extends WebViewClient {

    public final MainActivity activity;

    public AppWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This overload also fires for failing subresources; only the page itself is replaced.
        if (!request.isForMainFrame()) {
            return;
        }
        activity.webView.loadData("<html><body><br/><br/><h1> Connecting...</h1><br/><h1> Please check your Internet and try again.</h1></body></html>", "text/html", null);
    }

    /**
     * Returning true keeps the link out of the WebView, and another app opens it instead.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        Uri url = request.getUrl();
        // If the link/Url is for email open it in Email Clients
        if (url.toString().startsWith("mailto:")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, url));
            } catch (ActivityNotFoundException e) {
                // No email client is installed; the link still stays out of the WebView.
            }
            return true;
        }
        // shouldOverrideUrlLoading keeps only "photopea.com" hostname URLs in the WebView
        // if the user clicks on other links it will open in the browser
        String host = url.getHost();
        // URIs without a host go outside too. Only photopea.com and its subdomains load here.
        if (host == null || !(host.equals("photopea.com") || host.endsWith(".photopea.com"))) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, url));
            } catch (ActivityNotFoundException e) {
                // No app can open this link; it still stays out of the WebView.
            }
            return true;
        }

        return super.shouldOverrideUrlLoading(webView, request);

    }
}
