/*
 * Signs a user in to a player API, downloads the stream catalogue and then opens MainActivity with
 * it. Credentials come from the form or from saved preferences, and are checked by one GET request
 * that is retried up to three times. On acceptance, six catalogue requests run strictly one after
 * another, each filling one key of loadedData. The data is then handed to
 * MainActivity.streamCache. Every request is tagged with this activity, so cancelLogin can drop
 * whichever step is in flight. The loading flag tells onBackPressed and onResume whether a sign-in
 * is running.
 */
package com.brilelin.iptv.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.ui.databinding.LoginBaseBinding;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brilelin.iptv.custom.GsonRequest;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.Auth;
import com.brilelin.iptv.models.Category;
import com.brilelin.iptv.models.LiveStream;
import com.brilelin.iptv.models.SeriesStream;
import com.brilelin.iptv.models.ServerResponse;
import com.brilelin.iptv.models.VodStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.lavanatv.R;

public class SplashActivity extends AppCompatActivity
{
    /**
     * Created in onCreate; cancelAll(this) relies on every request being tagged with this
     * activity.
     */
    private RequestQueue requestQueue;
    private LoginBaseBinding binding;
    private SharedPreferences preferences;
    private String username;
    private String password;
    /**
     * Keys are live/vod/series categories and streams. The map is created once in onCreate and
     * never cleared, so a later attempt overwrites the same six keys. The map itself, not a copy,
     * is handed to MainActivity.
     */
    private Map<String,ArrayList<? extends Parcelable>> loadedData;
    /**
     * Counts automatic resubmissions within one attempt; attemptLogin resets it to 0.
     */
    private int retryCount = 0;
    private boolean loading = false;

    /**
     * A Volley request cancelled by tag never calls its listeners, so the catalogue chain stops at
     * the current step.
     */
    private void cancelLogin()
    {
        setLoading(false);
        requestQueue.cancelAll(this);
    }

    /**
     * Sends the field values rather than the text boxes, so a retry resends exactly what the first
     * try sent.
     */
    private void submitStoredCredentials()
    {
        Map<String,String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        validateUser(params);
    }

    /**
     * Returns true once three resubmissions are used up, otherwise resubmits and counts. Trace:
     * the 1st failure sees 0 and resubmits, making 1, and the 4th failure sees 3 and gives up.
     * That is at most four validation requests per attempt.
     */
    private boolean retryOrGiveUp()
    {
        if(retryCount == 3)
        {
            return true;
        }
        submitStoredCredentials();
        retryCount++;
        return false;
    }

    private void onLoginSuccess()
    {
        // Clears the flag without calling setLoading, so the controls stay disabled and the
        // success text stays shown until MainActivity starts.
        loading = false;
        binding.logView.setText(R.string.login_success);
        binding.progressBar.setVisibility(View.INVISIBLE);
        preferences.edit().putBoolean("user_remember",
                binding.rememberMeCheckBox.isChecked()).apply();

        Intent iptv = new Intent(this, MainActivity.class);
        iptv.putExtra("from_splash", true);
        // Passes the shared map itself, so any later write to loadedData is visible through
        // streamCache.
        MainActivity.streamCache = loadedData;
        // The start is posted 500 ms later on this thread's looper.
        new Handler().postDelayed(() -> startActivity(iptv), 500);
    }

    private void attemptLogin()
    {
        StreamUtils.hideKeyboard(this);
        setLoading(true);
        // A fresh attempt gets the full retry budget again.
        retryCount = 0;

        username = binding.usernameField.getText().toString();
        password = binding.passwordField.getText().toString();
        // Only the username is written back here; the password field stays whatever onCreate read
        // from preferences.
        preferences.edit().putString("username", username).apply();
        submitStoredCredentials();
    }

    private void showPrivacyPolicy()
    {
        final PopupWindow popup = StreamUtils.showPopupWindow(this,
                R.layout.privacy_policy_layout, binding.privacyLinkView);
        final WebView webView = popup.getContentView()
                .findViewById(R.id.contents);
        webView.loadUrl("file:///android_asset/privacy_policy_en.html");
        // The page sits hidden behind the popup's progress bar until onPageFinished swaps them.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                popup.getContentView().findViewById(R.id.progress_bar)
                        .setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });
        popup.getContentView().findViewById(R.id.close)
                .setOnClickListener(v -> popup.dismiss());
    }

    /**
     * Toggles the progress views and the login button and checkbox; the text fields stay editable.
     */
    private void setLoading(boolean loading)
    {
        this.loading = loading;
        if(loading)
        {
            binding.logView.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.loginButton.setClickable(false);
            binding.loginButton.setEnabled(false);
            binding.rememberMeCheckBox.setClickable(false);
            binding.rememberMeCheckBox.setEnabled(false);
        }
        else
        {
            binding.progressBar.setVisibility(View.INVISIBLE);
            binding.logView.setVisibility(View.INVISIBLE);
            // Resets the status text so the next attempt starts from the generic loading message.
            binding.logView.setText(R.string.loading);
            binding.loginButton.setClickable(true);
            binding.loginButton.setEnabled(true);
            binding.rememberMeCheckBox.setClickable(true);
            binding.rememberMeCheckBox.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed()
    {
        // While a sign-in runs, Back only cancels it; the activity is left only when idle.
        if(loading)
        {
            cancelLogin();
            Log.d("SplashActivity", "onBackPressed: Login process canceled");
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The screen stays on while sign-in and the catalogue download run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DataBindingUtil.setContentView(this, R.layout.splash_activity);

        preferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        requestQueue = Volley.newRequestQueue(this);
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        loadedData = new HashMap<>();

        binding.loginButton.setOnClickListener(v -> attemptLogin());
        binding.newAccountButton.setOnClickListener((v) ->
        {
            Intent faceBook = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.facebook_link)));
            try
            {
                startActivity(faceBook);
            }
            catch(Exception e)
            {
                Toast.makeText(this, R.string.no_app_exception,
                        Toast.LENGTH_SHORT).show();
            }
        });
        StreamUtils.makeClickableSpans(binding.privacyLinkView,
                new Pair<>(getString(R.string.privacy_policy),
                        (v) -> showPrivacyPolicy()));

        boolean remember = preferences.getBoolean("user_remember", false);
        binding.usernameField.setText(username);
        binding.passwordField.setText(password);
        binding.rememberMeCheckBox.setChecked(remember);

        // Auto-login runs only when "remember me" was saved and the activity was not opened with
        // the from_main extra.
        if(!getIntent().getBooleanExtra("from_main", false) && remember)
        {
            attemptLogin();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Leaving the screen always aborts the sign-in. After success nothing is pending, so this
        // only re-enables the controls.
        cancelLogin();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Of the two callbacks, the first restarts this activity with the same intent and the
        // second just finishes it.
        StreamUtils.checkNetworkConnection(this, (d, w) ->
        {
            finish();
            startActivity(getIntent());
        }, (d, w) -> finish());

        // In the first onResume after an auto-login, loading is true, so this reset is skipped and
        // the running attempt survives.
        if(!loading)
        {
            cancelLogin();
            binding.usernameField.requestFocus();
        }
    }

    // The catalogue is loaded one request after another; a failed step
    // stores an empty list and the chain goes on.
    private void loadLiveCategories(final String validationUrl)
    {
        binding.logView.setText(R.string.getting_live_cats);
        String categoriesUrl = validationUrl +
                "&action=get_live_categories";

        // Fixed order: live categories, VOD categories, series categories, live streams, VOD
        // streams, series streams, then onLoginSuccess. Only one catalogue request is in flight at
        // a time.
        GsonRequest<Category[]> liveCategories = new GsonRequest<>(categoriesUrl,
                Category[].class, response ->
        {
            loadedData.put("live_categories",
                    new ArrayList<>(Arrays.asList(response)));
            loadVodCategories(validationUrl);
        }, error ->
        {
            Log.w("SplashActivity", "getLiveCategories: ", error);
            loadedData.put("live_categories", new ArrayList<>());
            loadVodCategories(validationUrl);
        });

        // A 3000 ms timeout with one retry and multiplier 1.0: a step can wait about 6 s before
        // its error listener runs.
        liveCategories.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
        liveCategories.setTag(this);
        requestQueue.add(liveCategories);
    }

    private void loadLiveStreams(final String validationUrl)
    {
        binding.logView.setText(R.string.getting_live_streams);
        String streamsUrl = validationUrl +
                "&action=get_live_streams";

        GsonRequest<LiveStream[]> liveStreams = new GsonRequest<>(streamsUrl,
                LiveStream[].class, response ->
        {
            // The server array is copied into an ArrayList because the map holds ArrayLists of
            // Parcelables.
            loadedData.put("live_streams",
                    new ArrayList<>(Arrays.asList(response)));
            loadVodStreams(validationUrl);
        }, error ->
        {
            Log.w("SplashActivity", "getLiveStreams: ", error);
            loadedData.put("live_streams", new ArrayList<>());
            loadVodStreams(validationUrl);
        });

        liveStreams.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
        liveStreams.setTag(this);
        requestQueue.add(liveStreams);
    }

    private void loadVodCategories(final String validationUrl)
    {
        binding.logView.setText(R.string.getting_vod_cats);
        String categoriesUrl = validationUrl +
                "&action=get_vod_categories";

        GsonRequest<Category[]> vodCategories = new GsonRequest<>(categoriesUrl,
                Category[].class, response ->
        {
            loadedData.put("vod_categories",
                    new ArrayList<>(Arrays.asList(response)));
            loadSeriesCategories(validationUrl);
        }, error ->
        {
            Log.w("SplashActivity", "getVODCategories: ", error);
            loadedData.put("vod_categories", new ArrayList<>());
            loadSeriesCategories(validationUrl);
        });

        vodCategories.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
        vodCategories.setTag(this);
        requestQueue.add(vodCategories);
    }

    private void loadVodStreams(final String validationUrl)
    {
        binding.logView.setText(R.string.getting_vod_streams);
        String streamsUrl = validationUrl +
                "&action=get_vod_streams";

        GsonRequest<VodStream[]> vodStreams = new GsonRequest<>(streamsUrl,
                VodStream[].class, response ->
        {
            loadedData.put("vod_streams",
                    new ArrayList<>(Arrays.asList(response)));
            loadSeriesStreams(validationUrl);
        }, error ->
        {
            Log.w("SplashActivity", "getVODStreams: ", error);
            loadedData.put("vod_streams", new ArrayList<>());
            loadSeriesStreams(validationUrl);
        });

        vodStreams.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
        vodStreams.setTag(this);
        requestQueue.add(vodStreams);
    }
    
    private void loadSeriesCategories(final String validationUrl)
    {
        binding.logView.setText(R.string.getting_series_cats);
        String categoriesUrl = validationUrl +
                "&action=get_series_categories";
        
        GsonRequest<Category[]> seriesCategories = new GsonRequest<>(categoriesUrl,
                Category[].class, response ->
        {
            loadedData.put("series_categories",
                    new ArrayList<>(Arrays.asList(response)));
            // Series categories lead on to live streams, so all three category lists are loaded
            // before any stream list.
            loadLiveStreams(validationUrl);
        }, error ->
        {
            Log.w("SplashActivity", "getSeriesCategories: ", error);
            loadedData.put("series_categories", new ArrayList<>());
            loadLiveStreams(validationUrl);
        });

        seriesCategories.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
        seriesCategories.setTag(this);
        requestQueue.add(seriesCategories);
    }

    private void loadSeriesStreams(final String validationUrl)
    {
        binding.logView.setText(R.string.getting_series_streams);
        String streamsUrl = validationUrl +
                "&action=get_series";

        GsonRequest<SeriesStream[]> seriesStreams = new GsonRequest<>(streamsUrl,
                SeriesStream[].class, response ->
        {
            loadedData.put("series_streams",
                    new ArrayList<>(Arrays.asList(response)));
            // Last step: onLoginSuccess runs on success or failure, so MainActivity can get any
            // mix of full and empty lists.
            onLoginSuccess();
        }, error ->
        {
            Log.w("SplashActivity", "getSeriesStreams: ", error);
            loadedData.put("series_streams", new ArrayList<>());
            onLoginSuccess();
        });

        seriesStreams.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
        seriesStreams.setTag(this);
        requestQueue.add(seriesStreams);
    }
    
    /**
     * Builds the URL from the username and password, each encoded with Uri.encode. That same URL,
     * plus an "&action=" parameter, is the address of every catalogue step.
     */
    private void validateUser(Map<String,String> params)
    {
        String username = params.get("username");
        String password = params.get("password");
        String baseUrl = "http://panel.streaming.example:30003/player_api.php"
                + "?username=" + Uri.encode(username) + "&password=";
        String validationUrl = baseUrl + Uri.encode(password);
        binding.logView.setText(R.string.validating);

        StringRequest validation = new StringRequest(StringRequest.Method.GET, validationUrl, response ->
        {
            // A response that yields no Auth is treated like a network failure and goes through
            // the shared retry counter.
            Auth auth = new ServerResponse(response).getAuth();

            if(auth == null)
            {
                Log.e("SplashActivity", "validateUser: Null authentication");
                if(retryOrGiveUp())
                {
                    setLoading(false);
                    preferences.edit().putBoolean("user_remember", false).apply();
                    Toast.makeText(this, R.string.network_error,
                            Toast.LENGTH_LONG).show();
                }
            }
            else if(auth.getUserInfo().getAuth() != Auth.AUTH_ACCEPTED)
            {
                Log.e("SplashActivity", "validateUser: Authentication not accepted");
                setLoading(false);
                preferences.edit().putBoolean("user_remember", false).apply();
                Toast.makeText(this, R.string.invalid_cred,
                        Toast.LENGTH_LONG).show();
            }
            else if(System.currentTimeMillis() > auth.getUserInfo()
                    .getExpDateMillis())
            {
                Log.e("SplashActivity", "validateUser: Account has expired");
                setLoading(false);
                preferences.edit().putBoolean("user_remember", false).apply();
                Toast.makeText(this, R.string.account_expired,
                        Toast.LENGTH_SHORT).show();
            }
            else if(!auth.getUserInfo().getStatus()
                    .equals("Active"))
            {
                Log.e("SplashActivity", "validateUser: Account not active");
                setLoading(false);
                preferences.edit().putBoolean("user_remember", false).apply();
                Toast.makeText(this, R.string.account_not_active,
                        Toast.LENGTH_SHORT).show();
            }
            else
            {
                Log.v("SplashActivity", "validateUser: successful");
                // The accepted Auth is saved before any catalogue request starts.
                auth.save(getApplicationContext());
                loadLiveCategories(validationUrl);
            }
        }, error ->
        {
            // Transport and HTTP errors use the same retryCount as a null Auth, so a mix of both
            // still gives up after three resubmissions.
            Log.e("SplashActivity", "onCreate: ", error);
            if(retryOrGiveUp())
            {
                setLoading(false);
                preferences.edit().putBoolean("user_remember", false).apply();
                Toast.makeText(this, R.string.network_error,
                        Toast.LENGTH_LONG).show();
            }
        });

        // Each validation try also gets Volley's own retry, so one of the four attempts may reach
        // the server twice.
        validation.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
        validation.setTag(this);
        requestQueue.add(validation);
    }
}
