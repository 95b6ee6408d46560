/*
 * newInstance stores the URL in the argument bundle, and onViewCreated reads it back through
 * getUrl, shows the progress bar and starts the load, while a WebViewClient hides the bar when the
 * page finishes. Dependencies arrive in onAttach through the application's injector. onDestroyView
 * stops the load and drops the view references, and the client's null check covers a finish that
 * comes after the bar reference is gone.
 */
package vn.solvonix.doctor.feature.auth.termsandconditions;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.auth.AuthNavigator;

/**
 * Shows the terms and conditions page at the URL it is given, in a WebView, with a spinner until
 * the page has loaded.
 */
public class TermsAndConditionsFragment extends ToolbarFragment {

    /**
     * Key for the URL in the arguments; newInstance writes it and getUrl reads it, so both must
     * use this constant.
     */
    private static final String ARG_URL = "vn.solvonix.doctor.terms_url";

    AuthNavigator navigator;

    ViewModelFactory viewModelFactory;

    private WebView termsWebView;

    private ProgressBar loadingProgress;

    public static TermsAndConditionsFragment newInstance(String url) {
        TermsAndConditionsFragment fragment = new TermsAndConditionsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The URL from the arguments, or null when none was given.
     */
    String getUrl() {
        return getArguments() == null ? null : getArguments().getString(ARG_URL);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs here, before onViewCreated, so the injected fields are set by the time
        // the view is built.
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getInjector().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        termsWebView = view.findViewById(R.id.web_terms_and_conditions);
        loadingProgress = view.findViewById(R.id.progress_loading_terms);
        // The client is set before loadUrl so that onPageFinished is heard for the first load.
        termsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }
            }
        });
        String url = getUrl();
        // A null or empty URL loads nothing, so the bar is hidden at once, since no onPageFinished
        // will come to hide it.
        if (url != null && !url.isEmpty()) {
            loadingProgress.setVisibility(View.VISIBLE);
            termsWebView.loadUrl(url);
        } else {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        if (termsWebView != null) {
            // Stopping the load and removing the client keeps a late page event from reaching this
            // fragment after its views are gone.
            termsWebView.stopLoading();
            termsWebView.setWebViewClient(null);
        }
        termsWebView = null;
        loadingProgress = null;
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_terms_and_conditions_web;
    }

    @Override
    public void setupViews() {
        setToolbarTitle(true, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // setupViews runs on every resume, so the toolbar title is applied again whenever this
        // screen returns to the front.
        setupViews();
    }
}
