package app.listeners;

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
        // This overload also fires for failing subresources, and each call replaces the whole page
        // with this notice.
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
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url.toString())));
            return true;
        }
        // should override_url_loading is only for "photopea.com" hostname url's
        // if the user clicks on other links it will open in the browser
        String host = url.getHost();
        // URIs without a host go outside too. Any host containing the string loads here.
        if (host == null || !host.contains("photopea.com")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
            return true;
        }

        return super.shouldOverrideUrlLoading(webView, request);

    }
}
