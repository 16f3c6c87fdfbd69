/*
 * Shows instruction content in a dialog whose WebView loads the link from the fragment arguments,
 * with a share button, a banner ad and a progress bar around it. A failed load is replaced once by
 * a bundled HTML page chosen by the numeric "type" argument. The shared errorHandled flag blocks
 * repeat fallbacks, is reset on each new navigation, and lets the back key walk WebView history
 * only while no fallback is showing. The ad view created in a posted runnable follows the
 * fragment's pause, resume and destroy calls, and onStart stretches the dialog to the full screen
 * width.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.activities.ShareActivity;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.valteno.universalmarketingmockup3d.print.material.MaterialProgressBar;
import com.google.android.gms.ads.AdView;

public class InstructionDialogFragment extends BaseDialogFragment {
    /**
     * Shown while a page loads and hidden at 100 percent by the chrome client below.
     */
    MaterialProgressBar progressBar;
    private final String logTag = InstructionDialogFragment.class.getSimpleName();
    /**
     * Set only once the posted banner runnable has run, so it can still be null in the lifecycle
     * methods, which all check for that.
     */
    private AdView adView;
    /**
     * True while a fallback page is showing or an error was otherwise absorbed; cleared by every
     * navigation through shouldOverrideUrlLoading.
     */
    private boolean errorHandled = false;
    /**
     * Read from the "type" argument and used by the error handler to pick the fallback page.
     */
    private int instruction_type;


    public InstructionDialogFragment() {

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // requestFeature has to run before the dialog's content is set, which is why this sits
            // at the top of onCreateView.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Arguments are required here; a missing "type" reads as 0, which falls to the default
        // branch of the error handler and shows no fallback page.
        Bundle arguments = getArguments();
        String content_link = arguments.getString("instruction_link");
        instruction_type = arguments.getInt("type");
        if (content_link != null
                && !content_link.contains("http://")
                && !content_link.contains("https://")
                && !content_link.contains("")
        ) {

            content_link = "" + content_link;
        } else if (content_link != null
                && !content_link.contains("http://")
                && !content_link.contains("https://")
        ) {

            content_link = "http://" + content_link;
        }

        Log.e(logTag, "content_link " + content_link);




        View view =
                inflater.inflate(R.layout.layout_read_notification_dialogs, container, false);
        final TextView txt_title = (TextView) view.findViewById(R.id.textView_title);
        final TextView txt_message = (TextView) view.findViewById(R.id.textView_message);
        final TextView txt_upper_message = (TextView) view.findViewById(R.id.upper_message);
        final RelativeLayout normal_id_holder = (RelativeLayout) view.findViewById(R.id.normal_id_holder);
        final RelativeLayout relative_webiview = (RelativeLayout) view.findViewById(R.id.relative_webiview);
        Typeface ty = Typeface.createFromAsset(getActivity().getAssets(), "BRUSHSCI.TTF");
        txt_upper_message.setTypeface(ty);
        final WebView webView_interasting_fact = (WebView) view.findViewById(R.id.webView_interasting_fact);

        FloatingActionButton share_app= (FloatingActionButton)view. findViewById(R.id.share_btn);

        share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareActivity.start(getActivity(),null,null);

            }
        });

        progressBar = (MaterialProgressBar) view.findViewById(R.id.materialprogress);




        final Button btn_got_it = (Button) view.findViewById(R.id.got_it);

        txt_title.setMovementMethod(new ScrollingMovementMethod());
        txt_message.setMovementMethod(new ScrollingMovementMethod());


        MessageHelper.initialize(getActivity(), new InitializationListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        final FrameLayout banner = (FrameLayout) view.findViewById(R.id.adView);


        // Posting defers ad creation until the frame's message queue runs it, after this view has
        // been returned; the result is kept for the lifecycle methods.
        banner.post(new Runnable() {
            @Override
            public void run() {
                adView = AppController.getInstance().showBannerAd(getActivity(), banner);
            }
        });


        webView_interasting_fact.setOnKeyListener(new View.OnKeyListener() {
            // Detect when the back button is pressed.
            @Override
            public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
                // Only key-down events of the back key are consumed, and only when the WebView has
                // history and no fallback is showing; otherwise false lets the dialog handle the
                // key as usual.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) view;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack() && !errorHandled) {
                                webView.goBack();
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });

        // The web container is shown and the plain-text holder hidden, so the title and message
        // views set up above stay off screen.
        relative_webiview.setVisibility(View.VISIBLE);
        normal_id_holder.setVisibility(View.GONE);
        webView_interasting_fact.getSettings().setJavaScriptEnabled(true);
        // there will not have horizontal scroll bar
        webView_interasting_fact.setHorizontalScrollBarEnabled(false);
        webView_interasting_fact.getSettings().setBuiltInZoomControls(true);
        webView_interasting_fact.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the first error per navigation is acted on: a page that cannot be loaded
                // gets a bundled page, and further errors, with errorHandled now true, fall to the
                // else branch instead of loading again.
                if (!errorHandled) {
                    switch (instruction_type) {
                        case 360:
                        case 291:
                            // Each case checks isAdded first; a detached fragment breaks without
                            // setting the flag, so a later error can still try the fallback. For
                            // example, type 362 with the fragment attached loads the portrait
                            // instruction page and sets errorHandled.
                            if (!isAdded()) {
                                break;
                            }
                            view.loadUrl("file:///android_asset/html_pages/laptop_design_instruction.html");
                            errorHandled = true;
                            break;

                        case 290:
                            if (!isAdded()) {
                                break;
                            }
                            view.loadUrl("file:///android_asset/html_pages/landscape_photo_design_instruction.html");
                            errorHandled = true;
                            break;
                        case 220:
                        case 362:
                            if (!isAdded()) {
                                break;
                            }
                            view.loadUrl("file:///android_asset/html_pages/portrait_photo_design_instruction.html");
                            errorHandled = true;
                            break;

                        case 101:
                            if (!isAdded()) {
                                break;
                            }
                            // The about-us text comes from a string resource through loadData
                            // rather than from an asset file, and getString needs the fragment
                            // attached.
                            view.loadData(getString(R.string.about_us_text), "text/html; charset=utf-8", "utf-8");
                            errorHandled = true;
                            break;
                        case 102:
                            if (!isAdded()) {
                                break;
                            }
                            view.loadUrl("file:///android_asset/html_pages/image_resize_instruction.html");
                            errorHandled = true;
                            break;


                        case 105:
                            if (!isAdded()) {
                                break;
                            }
                            view.loadUrl("file:///android_asset/html_pages/follow_us_page.html");
                            errorHandled = true;
                            break;
                        default:
                            // Unknown types, including 0, load nothing and only mark the error as
                            // handled.
                            errorHandled = true;
                            break;
                    }
                } else {
                    errorHandled = true;
                }

            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The base implementation cancels the request, so the page does not load; the
                // dialog only informs the user, and its one button dismisses this fragment's
                // dialog.
                super.onReceivedSslError(view, handler, error);
                AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(getActivity());
                dlgBuilder.setMessage(R.string.notification_error_ssl_cert_invalid);
                dlgBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        getDialog().dismiss();
                    }
                });
                dlgBuilder.create().show();
            }


            @TargetApi(24)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Newer platforms call this overload; it converts the request URL to a string and
                // shares the logic below.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Each navigation clears errorHandled so the next page can fall back on error
                // again, then loads the URL in this same WebView; returning true keeps the system
                // from handling the URL itself.
                errorHandled = false;
                view.loadUrl(url);
                return true;
            }

            // Both error callbacks end in the same fallback logic, so it does not matter which one
            // the platform calls.
            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to the deprecated callback
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }


        });
        WebSettings webSettings = webView_interasting_fact.getSettings();

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // Normal caching applies while online; when offline, LOAD_CACHE_ELSE_NETWORK lets a
        // previously cached copy show even if it has expired.
        webView_interasting_fact.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        if (!AppController.getInstance().isNetworkAvailable()) {
            webView_interasting_fact.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webView_interasting_fact.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);


                // Any progress from 1 shows the bar; at 100 it is first shown and then hidden, so
                // it ends hidden.
                if (progress >= 1) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });


        // Loading starts only after both clients are attached, so the first error and progress
        // events reach the handlers above.
        webView_interasting_fact.loadUrl(content_link);
        return view;
    }


    @Override
    public void onDestroy() {
        // Ad cleanup runs in both onDestroyView and onDestroy; nulling the field makes the second
        // pass a no-op.
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }

        super.onDestroy();
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onPause() {
        // The ad is paused before the fragment pauses, and onResume resumes it after the fragment
        // resumes, so the two calls mirror each other.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            int screencWidth = getDialog().getWindow().getAttributes().width;
            int screenWidth = AppController.getInstance().getResources().getDisplayMetrics().widthPixels;
            float width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
            int screencHeight = getDialog().getWindow().getAttributes().height;
            // The window takes the full display width in pixels while keeping whatever height its
            // attributes already hold.
            getDialog().getWindow().setLayout(screenWidth, screencHeight);
        }

    }
}
