/*
 * Shows a bottom sheet over an activity that lists up to six agreement pages as collapsible rows,
 * loads the expanded row into one shared WebView, and keeps the confirm button disabled behind a
 * countdown. With rows present, the countdown starts only after the first row's page loads; until
 * then that row shows a spinner, or a failure panel with a retry button. Row pages are fetched by
 * the WebView's request interceptor on a background thread, capped in size and cached by URL. Both
 * exit buttons run dismiss, which slides the sheet away, calls destroy and then notifies the host
 * activity.
 */
package com.megvii.liveness;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvemex.csg.lv5.sdk.R;
import com.evvemex.csg.lv5.sdk.base.DetectBaseActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.megvii.lv5.AgreementPrefs;

/**
 * The request interceptor runs off the main thread and touches items, userAgent, failedUrl and
 * responseCache. items is filled only in the constructor, the two strings are volatile and
 * responseCache is guarded by cacheLock; everything else is handled on the main thread.
 */
public class AgreementView extends FrameLayout {

	/**
	 * Default palette; ACCENT_COLOR is also the fallback for five of the six style colours read in
	 * AgreementStyle.fromContext.
	 */
	public static final int ACCENT_COLOR = Color.rgb(51, 112, 255);
	public static final int TEXT_DARK_COLOR = Color.rgb(34, 34, 34);
	public static final int TEXT_GRAY_COLOR = Color.rgb(146, 146, 146);
	public static final int BACKGROUND_LIGHT_COLOR = Color.rgb(242, 244, 245);
	public static final int TEXT_MEDIUM_COLOR = Color.rgb(89, 89, 89);
	public static final int ACCENT_LIGHT_COLOR = Color.rgb(146, 178, 250);
	public static final int HIGHLIGHT_BG_COLOR = Color.rgb(226, 235, 255);

	/**
	 * Bound to the main looper so countdown ticks, the load timeout and failure reports from the
	 * background interceptor all run on the UI thread; destroy removes everything queued on it.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Whenever it is non-null, the code below casts this to
	 * DetectBaseActivity.ActivityAgreementHost, so a non-null listener must be of that type.
	 */
	public final AgreementListener listener;
	public final AgreementStyle style;
	/**
	 * The white top-rounded sheet holding the title, rows and action button; dismiss slides it
	 * down.
	 */
	public final View panel;
	/**
	 * Overlay holding the loading or failure panel, sized like the sheet and raised to the front
	 * while the first row's page is pending or has failed.
	 */
	public final FrameLayout loadingContainer;
	public final LinearLayout loadingLayout;
	public final LoadingSpinnerView spinner;
	public final ErrorIconView errorIcon;
	public final ObjectAnimator spinAnimator;
	public final TextView statusText;
	public final TextView retryButton;
	public final List<AgreementItem> items = new ArrayList<AgreementItem>();
	/**
	 * Activity views hidden by hideCloseButtons, each with its earlier visibility, which destroy
	 * restores.
	 */
	public final List<VisibilityState> hiddenViews = new ArrayList<VisibilityState>();
	public final View closeButton;
	public final Button actionButton;
	/**
	 * Re-posts itself every second while countdownSeconds is positive and enables the button once
	 * it reaches zero.
	 */
	public final Runnable countdownTicker;
	public final Runnable timeoutRunnable;
	/**
	 * Guards responseCache, which the interceptor thread fills and destroy clears on the main
	 * thread.
	 */
	public final Object cacheLock = new Object();
	/**
	 * Keys are row URLs only; other requests fetched by the interceptor are never stored here.
	 */
	public final Map<String, CachedResponse> responseCache = new HashMap<String, CachedResponse>();

	/**
	 * A single WebView shared by all rows, created lazily by getOrCreateWebView and moved into
	 * whichever row is expanded.
	 */
	public WebView webView;
	/**
	 * Row whose loading or failure panel is showing; the retry button reloads it, and hideLoading
	 * clears it.
	 */
	public AgreementItem pendingItem;
	/**
	 * Row whose web container currently holds the WebView.
	 */
	public AgreementItem loadedItem;
	/**
	 * URL of the load in flight; null once it finished, failed or was rejected, and most callbacks
	 * ignore events while it is null.
	 */
	public String pendingUrl;
	/**
	 * Set by the interceptor thread when fetching a row URL failed, so the later page-finished
	 * callback for that URL is turned into a failure.
	 */
	public volatile String failedUrl;
	/**
	 * URL that finished loading into the WebView; a row expanded again with this URL is shown
	 * without reloading.
	 */
	public String loadedUrl;
	/**
	 * Starts at -1 so the constructor's setExpandedIndex(0) passes the same-index check.
	 */
	public int expandedIndex = -1;
	/**
	 * Set when onPageStarted reports the pending URL; matchesPendingUrl then also accepts a
	 * callback whose URL matches the WebView's current URL.
	 */
	public boolean pageReady;
	/**
	 * Captured from the WebView settings when the view is created and reused by the interceptor
	 * thread as the User-Agent header.
	 */
	public volatile String userAgent;
	public boolean destroyed;
	/**
	 * Seconds left before the action button is enabled; countdownTicker counts it down to zero.
	 */
	public int countdownSeconds;
	/**
	 * Set once by startCountdown; it also ends the first row's blocking behaviour in
	 * isFirstItemReady.
	 */
	public boolean countdownStarted;
	/**
	 * Makes a second dismiss call a no-op while the exit animation runs.
	 */
	public boolean dismissing;

	/**
	 * Declares no methods; callers pass a DetectBaseActivity.ActivityAgreementHost, and the code
	 * reads its activity and onAgreed fields through casts.
	 */
	public interface AgreementListener {
	}

	/**
	 * contentHeight sets the height of both the sheet and the loading overlay, which are pinned to
	 * the bottom. A null config gives no rows and a zero countdown, so the button ends up enabled
	 * at once.
	 */
	public AgreementView(Activity activity, AgreementConfig config, AgreementListener listener, int contentHeight) {
		super(activity);
		this.listener = listener;
		List<StringPair> entries = config == null ? null : config.getEntries();
		countdownSeconds = config == null ? 0 : config.getCountdownSeconds();
		destroyed = false;
		dismissing = false;
		style = AgreementStyle.fromContext(activity);

		setClickable(true);
		setFocusable(true);
		setBackgroundColor(Color.parseColor("#66000000"));
		// Hides the activity's own close controls while the sheet is up and saves their old
		// visibility for destroy.
		hideCloseButtons(activity);

		LinearLayout panelView = new LinearLayout(activity);
		panelView.setOrientation(LinearLayout.VERTICAL);
		panelView.setBackground(createTopRoundedBackground(Color.WHITE, toDp(activity, 8)));
		panel = panelView;
		// Added before the loading overlay and the close button, so those two draw above the sheet
		// in this FrameLayout.
		addView(panel, createBottomParams(contentHeight));

		LoadingViews loadingViews = createLoadingViews(activity);
		loadingContainer = loadingViews.frame;
		loadingLayout = loadingViews.panel;
		spinner = loadingViews.spinner;
		errorIcon = loadingViews.errorIcon;
		spinAnimator = loadingViews.spinAnimator;
		statusText = loadingViews.statusText;
		retryButton = loadingViews.retryButton;
		// Retries whatever row the failure panel was last shown for; retryItem ignores a null
		// pendingItem.
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				retryItem(AgreementView.this, pendingItem);
			}
		});
		// Shares the sheet's bottom-pinned bounds, so its panel sits over the row list.
		addView(loadingContainer, createBottomParams(contentHeight));

		closeButton = createCloseButton(activity, listener);
		// Added last so it draws on top; loadItem and showItemFailed bring it to the front again
		// after raising the overlay.
		addView(closeButton, createStatusBarParams(activity));

		panelView.addView(createTitleView(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toDp(activity, 56)));

		View dividerView = new View(activity);
		dividerView.setBackgroundColor(Color.parseColor("#EEEEEE"));
		panelView.addView(dividerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout listView = new LinearLayout(activity);
		listView.setOrientation(LinearLayout.VERTICAL);
		listView.setPadding(toDp(activity, 12), 0, toDp(activity, 12), 0);
		// Animates height changes over 200ms when setExpandedIndex swaps which row takes the
		// remaining space.
		listView.setLayoutTransition(createLayoutTransition());
		// Height 0 with weight 1 lets the row list take all the sheet height left over after the
		// title, divider and button.
		panelView.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		// At most six rows are built and extra entries are ignored; for example, 8 entries give
		// rows 0 to 5.
		int itemCount = entries == null ? 0 : Math.min(entries.size(), 6);
		for (int i = 0; i < itemCount; i++) {
			AgreementItem item = createItemView(activity, entries.get(i), i);
			items.add(item);
			View itemView = AgreementItem.getItemLayout(item);
			listView.addView(itemView, createWrapContentParams());
		}

		actionButton = new Button(activity);
		actionButton.setAllCaps(false);
		actionButton.setTextColor(Color.WHITE);
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// Starts disabled; only countdownTicker enables it.
		actionButton.setEnabled(false);
		actionButton.setBackground(createButtonBackground(activity, style));
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Agree path: once the sheet is gone it tracks the event, passes the current time
				// in seconds to AgreementPrefs, updates the host activity's flags, clears its
				// reference to this view and runs onAgreed if it is set.
				dismiss(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							DetectBaseActivity detectActivity = ((DetectBaseActivity.ActivityAgreementHost) listener).activity;
							detectActivity.trackEvent("agree_ca_agreement");
							AgreementPrefs.setConfirmTime(detectActivity, System.currentTimeMillis() / 1000);
							DetectBaseActivity.setCancelled(detectActivity, true);
							DetectBaseActivity.setAgreementPending(detectActivity, false);
							detectActivity.clearCurrent();
							detectActivity.mAgreementView = null;
							if (((DetectBaseActivity.ActivityAgreementHost) listener).onAgreed != null) {
								((DetectBaseActivity.ActivityAgreementHost) listener).onAgreed.run();
							}
						}
					}
				});
			}
		});
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toDp(activity, 44));
		// The bottom margin adds getSafeInsetHeight so the button clears a bottom inset; for
		// example, 12dp at density 2 is 24px, and with a 48px inset the margin is 72px.
		buttonParams.setMargins(toDp(activity, 16), toDp(activity, 8), toDp(activity, 16), toDp(activity, 12) + getSafeInsetHeight(activity));
		panelView.addView(actionButton, buttonParams);

		// Example with countdownSeconds 3: ticks show 3, 2 and 1 one second apart, then the fourth
		// tick shows enableText and enables the button, about three seconds after startCountdown.
		// Checking destroyed first stops a tick that was already queued.
		countdownTicker = new Runnable() {
			@Override
			public void run() {
				if (destroyed) {
					return;
				}
				if (countdownSeconds > 0) {
					actionButton.setText(AgreementStyle.formatCountdown(style, countdownSeconds));
					countdownSeconds--;
					handler.postDelayed(this, 1000L);
				} else {
					actionButton.setText(style.enableText);
					actionButton.setEnabled(true);
				}
			}
		};

		// Treats a page that has not finished loading in time as failed.
		timeoutRunnable = new Runnable() {
			@Override
			public void run() {
				// These checks skip a timeout that fires after destroy or after the load has
				// ended; handleLoadFailure also checks the URL against the pending load.
				if (!destroyed && pendingUrl != null && webView != null) {
					handleLoadFailure(webView, pendingUrl);
				}
			}
		};

		// Sets the initial disabled text. With rows present the countdown waits for the first
		// page; otherwise it starts now.
		updateActionButtonText();
		if (!items.isEmpty()) {
			// Loads row 0; handlePageFinished starts the countdown once that page arrives.
			setExpandedIndex(0);
		} else {
			startCountdown();
		}
	}

	public static int getAccentColor() {
		return ACCENT_COLOR;
	}

	public static int getTextGrayColor() {
		return TEXT_GRAY_COLOR;
	}

	public static int getAccentLightColor() {
		return ACCENT_LIGHT_COLOR;
	}

	/**
	 * Teardown used by dismiss; it returns early on a second call. Removing all handler callbacks
	 * drops pending ticks, the load timeout and queued failure reports, so none of them run on a
	 * destroyed view.
	 */
	public void destroy() {
		if (destroyed) {
			return;
		}
		destroyed = true;
		panel.animate().cancel();
		loadingContainer.animate().cancel();
		closeButton.animate().cancel();
		handler.removeCallbacksAndMessages(null);
		stopSpinner();
		pendingItem = null;
		synchronized (cacheLock) {
			responseCache.clear();
		}
		// Detaches the WebView before destroying it, then clears every load-tracking field so late
		// callbacks find pendingUrl null and return.
		WebView webView = this.webView;
		if (webView != null) {
			removeFromParent(webView);
			webView.stopLoading();
			webView.destroy();
			this.webView = null;
			loadedItem = null;
			loadedUrl = null;
			pendingUrl = null;
			userAgent = null;
			failedUrl = null;
			pageReady = false;
		}
		// Puts each hidden activity view back to the visibility it had before the sheet appeared.
		for (VisibilityState state : hiddenViews) {
			state.view.setVisibility(state.visibility);
		}
		hiddenViews.clear();
		// Removes the overlay itself from its parent as the last step.
		ViewParent parent = getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(this);
		}
	}

	/**
	 * Runs at most once. The first tick runs synchronously so the button text updates at once, and
	 * later ticks are posted; removing the ticker first drops any stray queued tick.
	 */
	public final void startCountdown() {
		if (destroyed || countdownStarted) {
			return;
		}
		countdownStarted = true;
		handler.removeCallbacks(countdownTicker);
		countdownTicker.run();
	}

	/**
	 * Resets rotation to 0 after cancelling, so the next start begins upright.
	 */
	public final void stopSpinner() {
		if (spinAnimator == null) {
			return;
		}
		if (spinAnimator.isStarted()) {
			spinAnimator.cancel();
		}
		spinner.setRotation(0f);
	}

	/**
	 * Disables the button and shows either the countdown text or enableText; only countdownTicker
	 * turns it back on.
	 */
	public final void updateActionButtonText() {
		actionButton.setEnabled(false);
		if (countdownSeconds > 0) {
			actionButton.setText(AgreementStyle.formatCountdown(style, countdownSeconds));
		} else {
			actionButton.setText(style.enableText);
		}
	}

	/**
	 * Accordion switch: it ignores the current index and out-of-range values. For every row it
	 * then sets colours, arrow visibility and click handling, moves the shared WebView into the
	 * newly expanded row, and hides the loading panel if a collapsed row owned it.
	 */
	private void setExpandedIndex(final int index) {
		if (index == expandedIndex || index < 0 || index >= items.size()) {
			return;
		}
		expandedIndex = index;
		for (AgreementItem item : items) {
			// The expanded row loses its click listener so tapping its header does nothing;
			// collapsed rows get the stored listener back.
			final boolean expanded = item.index == expandedIndex;
			item.icon.color = expanded ? style.iconColor : TEXT_GRAY_COLOR;
			item.icon.invalidate();
			item.titleView.setTextColor(expanded ? style.textColor : TEXT_DARK_COLOR);
			item.titleView.setTypeface(expanded ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			item.arrowView.setVisibility(expanded ? View.GONE : View.VISIBLE);
			item.headerLayout.setOnClickListener(expanded ? null : item.clickListener);
			item.headerLayout.setClickable(!expanded);
			item.headerLayout.setFocusable(!expanded);
			item.arrowView.setOnClickListener(expanded ? null : item.clickListener);
			item.arrowView.setClickable(!expanded);
			item.arrowView.setFocusable(!expanded);
			item.webContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
			if (expanded) {
				// The WebView moves only when it sits in another row. It reloads only when the row
				// URL differs from loadedUrl, so re-expanding a row whose page is still loaded
				// just reveals it.
				WebView webView = getOrCreateWebView();
				String target = getItemUrl(item);
				boolean sameUrl = target.equals(loadedUrl);
				if (loadedItem != item) {
					removeFromParent(webView);
					item.webContainer.addView(webView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					loadedItem = item;
				}
				if (!sameUrl) {
					loadItem(item, target);
				} else {
					showWebViewForItem(item);
				}
			} else if (pendingItem == item) {
				stopSpinner();
				hideLoading();
			}

			// Expanded rows get MATCH_PARENT width and height 0 with weight 1, so they fill the
			// list; collapsed rows get WRAP_CONTENT, showing only the 48dp header and the divider.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.itemLayout.getLayoutParams();
			if (params == null) {
				params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			if (expanded) {
				params.width = -1;
				params.height = 0;
				params.weight = 1f;
			} else {
				params.width = -1;
				params.height = -2;
				params.weight = 0f;
			}
			item.itemLayout.setLayoutParams(params);
		}
	}

	/**
	 * Starts loading targetUrl into the shared WebView for item. For the first row before the
	 * countdown, the WebView is hidden behind the spinner panel; otherwise any panel is removed
	 * and the WebView stays invisible until the page finishes. An earlier timeout is cancelled
	 * first so it cannot fail this new load.
	 */
	public final void loadItem(AgreementItem item, String targetUrl) {
		final WebView webView = getOrCreateWebView();
		handler.removeCallbacks(timeoutRunnable);
		if (isFirstItemReady(item)) {
			if (item != null) {
				if (!isFirstItemReady(item)) {
					showWebViewForItem(item);
				} else {
					if (this.webView != null) {
						this.webView.setVisibility(View.INVISIBLE);
					}
					pendingItem = item;
					updateLoadingPanel(false);
					spinner.setVisibility(View.VISIBLE);
					errorIcon.setVisibility(View.GONE);
					statusText.setText(style.loadingText);
					retryButton.setVisibility(View.GONE);
					if (spinAnimator != null && !spinAnimator.isStarted()) {
						spinAnimator.start();
					}
					loadingContainer.setVisibility(View.VISIBLE);
					loadingContainer.bringToFront();
					closeButton.bringToFront();
					if (listener != null) {
						DetectBaseActivity detectActivity = ((DetectBaseActivity.ActivityAgreementHost) listener).activity;
						detectActivity.trackEvent("enter_ca_agreement_loading");
					}
				}
			}
		} else {
			if (item != null) {
				stopSpinner();
				hideLoading();
				if (this.webView != null) {
					this.webView.setVisibility(View.INVISIBLE);
				}
			}
		}

		// Stopping the old page and resetting every tracking field makes late callbacks from the
		// previous page fail the pendingUrl match.
		webView.stopLoading();
		pendingUrl = targetUrl;
		failedUrl = null;
		pageReady = false;
		loadedUrl = null;
		// A URL without an http, https or asset scheme is never loaded: the first row fails at
		// once, and other rows show a blank page.
		if (!isHttpUrl(targetUrl)) {
			pendingUrl = null;
			if (isFirstItemReady(item)) {
				showItemFailed(item);
			} else {
				webView.loadUrl("about:blank");
			}
			return;
		}
		webView.getSettings().setAllowFileAccess(isLocalAsset(targetUrl));
		// A ten-second watchdog: if neither a finish nor a failure arrives first, timeoutRunnable
		// fails the load.
		handler.postDelayed(timeoutRunnable, 10000L);
		webView.loadUrl(targetUrl);
	}

	/**
	 * Builds the shared WebView on first use, with its client callbacks and restrictive settings,
	 * and returns the existing one afterwards.
	 */
	private WebView getOrCreateWebView() {
		if (webView != null) {
			return webView;
		}
		WebView view = new WebView(getContext());
		view.setBackgroundColor(Color.WHITE);
		view.setVerticalScrollBarEnabled(true);
		view.setHorizontalScrollBarEnabled(false);
		view.setOverScrollMode(WebView.OVER_SCROLL_IF_CONTENT_SCROLLS);
		view.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView webView, String url, Bitmap favicon) {
				super.onPageStarted(webView, url, favicon);
				if (isPendingUrl(AgreementView.this, url)) {
					pageReady = true;
				}
			}

			@Override
			public void onPageCommitVisible(WebView webView, String url) {
				super.onPageCommitVisible(webView, url);
				handlePageFinished(AgreementView.this, webView, url);
			}

			@Override
			public void onPageFinished(WebView webView, String url) {
				super.onPageFinished(webView, url);
				handlePageFinished(AgreementView.this, webView, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				if (isHttpUrl(url)) {
					return false;
				}
				if (pendingUrl != null) {
					handleLoadFailure(webView, pendingUrl);
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
				super.onReceivedError(webView, errorCode, description, failingUrl);
				handleLoadFailure(webView, failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
				if (handler != null) {
					handler.cancel();
				}
				handleLoadFailure(webView, pendingUrl);
			}

			// Agreement pages are fetched here so they can be cached and their failures reported.
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				// Runs on a WebView background thread. Row URLs are recognised so their bodies can
				// be cached and their failures reported. Other http or https requests are fetched
				// the same way but not cached, and anything else returns null so the WebView loads
				// it itself.
				boolean itemUrl = false;
				if (url != null && url.length() != 0 && !"about:blank".equals(url) && !isLocalAsset(url) && isHttpUrl(url)) {
					for (AgreementItem item : items) {
						if (url.equals(getItemUrl(item))) {
							itemUrl = true;
							break;
						}
					}
				}
				// Returns null for empty, about:blank, asset and non-http URLs that are not row
				// URLs; row URLs always reach the fetch below, since only http URLs can match.
				if (!itemUrl && (url == null || url.length() <= 0 || "about:blank".equals(url) || isLocalAsset(url) || !isHttpUrl(url))) {
					return null;
				}

				CachedResponse cached = null;
				if (itemUrl) {
					synchronized (cacheLock) {
						cached = responseCache.get(url);
					}
				}
				// A cached row is served from memory, so re-expanding a row or retrying after a
				// success costs no network request.
				if (cached != null) {
					return new WebResourceResponse(cached.mimeType, cached.encoding, new ByteArrayInputStream(cached.data));
				}

				// Read from the volatile field once, so the header uses a single value.
				String currentUserAgent = userAgent;
				HttpURLConnection connection = null;
				CachedResponse response = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					connection.setInstanceFollowRedirects(true);
					// HttpURLConnection caching is off; the only reuse comes from responseCache.
					connection.setUseCaches(false);
					if (currentUserAgent != null && currentUserAgent.length() > 0) {
						connection.setRequestProperty("User-Agent", currentUserAgent);
					}
					// Forwards the WebView's cookies for this URL, since this request bypasses the
					// WebView's own network stack.
					String cookie = CookieManager.getInstance().getCookie(url);
					if (cookie != null && cookie.length() > 0) {
						connection.setRequestProperty("Cookie", cookie);
					}
					int responseCode = connection.getResponseCode();
					// Only 2xx responses whose declared length is at most 2097152 bytes (2 MiB)
					// are read; an unknown length reports -1 and passes.
					if (responseCode >= 200 && responseCode < 300 && connection.getContentLength() <= 2097152) {
						InputStream input = connection.getInputStream();
						byte[] data = null;
						if (input == null) {
							data = new byte[0];
						} else {
							try {
								ByteArrayOutputStream output = new ByteArrayOutputStream();
								byte[] buffer = new byte[8192];
								int total = 0;
								int length;
								// Stops once the running total passes the cap; data then stays
								// null and the fetch counts as failed. For example, chunks
								// totalling 2097160 bytes trip the check on the last read.
								while ((length = input.read(buffer)) != -1) {
									total += length;
									if (total > 2097152) {
										break;
									}
									output.write(buffer, 0, length);
								}
								if (total <= 2097152) {
									data = output.toByteArray();
								}
							} finally {
								input.close();
							}
						}
						if (data != null) {
							// mimeType is the Content-Type before any ';', trimmed, and defaults
							// to text/html; encoding is the charset parameter without quotes,
							// defaulting to UTF-8. For example, text/html; charset="ISO-8859-1"
							// gives text/html and ISO-8859-1.
							String contentType = connection.getContentType();
							String mimeType = "text/html";
							if (contentType != null && contentType.length() != 0) {
								int index = contentType.indexOf(';');
								mimeType = (index >= 0 ? contentType.substring(0, index) : contentType).trim();
								if (mimeType.length() == 0) {
									mimeType = "text/html";
								}
							}
							String encoding = "UTF-8";
							if (contentType != null && contentType.length() != 0) {
								for (String part : contentType.split(";")) {
									String trimmed = part == null ? "" : part.trim();
									// The ignore-case regionMatches also accepts Charset= or
									// CHARSET=; the first charset parameter wins.
									if (trimmed.regionMatches(true, 0, "charset=", 0, 8)) {
										String value = trimmed.substring(8).trim();
										if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
											value = value.substring(1, value.length() - 1);
										}
										if (value.length() != 0) {
											encoding = value;
										}
										break;
									}
								}
							}
							response = new CachedResponse(mimeType, encoding, data);
						}
					}
				} catch (Throwable ignored) {
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}

				// For a row URL, the failure is recorded in failedUrl and reported on the main
				// thread through FailureReporter. An empty HTML body is returned instead of null,
				// so the WebView does not fall back to loading the URL itself.
				if (response == null) {
					if (itemUrl) {
						failedUrl = url;
						handler.post(new FailureReporter(AgreementView.this, view, url));
					}
					return new WebResourceResponse("text/html", "UTF-8", new ByteArrayInputStream(new byte[0]));
				}

				// Only successful row fetches are cached, keyed by URL, until destroy clears them.
				if (itemUrl) {
					synchronized (cacheLock) {
						responseCache.put(url, response);
					}
				}
				return new WebResourceResponse(response.mimeType, response.encoding, new ByteArrayInputStream(response.data));
			}
		});

		WebSettings settings = view.getSettings();
		// Read here on the main thread and stored for the interceptor thread's User-Agent header.
		userAgent = settings.getUserAgentString();
		// JavaScript, storage, file and content access, zoom and form saving are all turned off;
		// loadItem turns file access back on per load, for asset URLs only.
		settings.setJavaScriptEnabled(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setDomStorageEnabled(false);
		settings.setDatabaseEnabled(false);
		settings.setGeolocationEnabled(false);
		settings.setAllowContentAccess(false);
		settings.setAllowFileAccess(false);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setSaveFormData(false);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setDisplayZoomControls(false);
		settings.setMediaPlaybackRequiresUserGesture(true);
		// Blocks http subresources inside https pages.
		settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		if (Build.VERSION.SDK_INT >= 26) {
			settings.setSafeBrowsingEnabled(true);
		}
		try {
			// Removes these three interface names explicitly; the try block ignores any failure in
			// doing so.
			view.removeJavascriptInterface("searchBoxJavaBridge_");
			view.removeJavascriptInterface("accessibility");
			view.removeJavascriptInterface("accessibilityTraversal");
		} catch (Throwable ignored) {
		}
		// Lays pages out at their viewport width and zooms out to fit the row.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView = view;
		return view;
	}

	/**
	 * Ends the pending load as failed. It ignores calls after destroy, from a replaced WebView,
	 * with nothing pending, or for a URL that does not match the pending load. The first row
	 * before the countdown then shows the failure panel; any other row just shows whatever the
	 * WebView holds.
	 */
	public final void handleLoadFailure(WebView webView, String url) {
		if (destroyed || webView != this.webView || pendingUrl == null) {
			return;
		}
		if (!matchesPendingUrl(webView, url)) {
			return;
		}
		handler.removeCallbacks(timeoutRunnable);
		pendingUrl = null;
		failedUrl = null;
		pageReady = false;
		loadedUrl = null;
		// Before the countdown starts, it resets the button to the disabled countdown text; once
		// the countdown is running, a failure leaves the button alone.
		if (!countdownStarted) {
			handler.removeCallbacks(countdownTicker);
			updateActionButtonText();
		}
		AgreementItem item = loadedItem;
		if (isFirstItemReady(item)) {
			showItemFailed(item);
		} else {
			showWebViewForItem(item);
		}
	}

	/**
	 * Reveals the WebView and removes the spinner or failure panel; a null item does nothing.
	 */
	public final void showWebViewForItem(AgreementItem item) {
		if (item == null) {
			return;
		}
		if (webView != null) {
			webView.setVisibility(View.VISIBLE);
		}
		stopSpinner();
		hideLoading();
	}

	/**
	 * Shows the failure panel with the error icon and retry button, but only for the first row
	 * before the countdown; any other row falls back to just showing the WebView.
	 */
	public final void showItemFailed(AgreementItem item) {
		if (item == null) {
			return;
		}
		if (!isFirstItemReady(item)) {
			showWebViewForItem(item);
			return;
		}

		if (webView != null) {
			webView.setVisibility(View.INVISIBLE);
		}
		pendingItem = item;
		updateLoadingPanel(true);
		stopSpinner();
		spinner.setVisibility(View.GONE);
		errorIcon.setVisibility(View.VISIBLE);
		statusText.setText(style.loadingFailedText);
		retryButton.setVisibility(View.VISIBLE);
		loadingContainer.setVisibility(View.VISIBLE);
		loadingContainer.bringToFront();
		closeButton.bringToFront();
		if (listener != null) {
			DetectBaseActivity detectActivity = ((DetectBaseActivity.ActivityAgreementHost) listener).activity;
			detectActivity.trackEvent("fail_ca_agreement_loading");
		}
	}

	public final boolean isLocalAsset(String url) {
		return url != null && url.startsWith("file:///android_asset/");
	}

	/**
	 * True for http and https in any letter case and also for asset URLs, so callers treat assets
	 * as loadable; an exception from Uri.parse counts as false.
	 */
	public final boolean isHttpUrl(String url) {
		if (url == null || url.length() == 0) {
			return false;
		}
		if (isLocalAsset(url)) {
			return true;
		}
		try {
			String scheme = Uri.parse(url).getScheme();
			return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
		} catch (Throwable ignored) {
			return false;
		}
	}

	// Only the first agreement blocks the countdown until it has loaded.
	public final boolean isFirstItemReady(AgreementItem item) {
		// Returns false for every row once countdownStarted is set, so later failures never bring
		// up the blocking panel.
		return item != null && item.index == 0 && !countdownStarted;
	}

	/**
	 * Requires a non-null pendingUrl; both callers check this first. A url equal to pendingUrl
	 * matches. Otherwise the WebView's current URL decides: a null or empty url matches if the
	 * current URL is the pending one, and any other url matches only if pageReady is set and it
	 * equals the current URL.
	 */
	public final boolean matchesPendingUrl(WebView webView, String url) {
		if (pendingUrl.equals(url)) {
			return true;
		}
		String currentUrl = webView.getUrl();
		if (currentUrl == null) {
			return false;
		}
		if (url == null || url.length() == 0) {
			return pendingUrl.equals(currentUrl);
		}
		return pageReady && currentUrl.equals(url);
	}

	/**
	 * The row URL is the entry's second string; a null item or URL becomes about:blank, which
	 * isHttpUrl rejects, so loadItem never fetches it.
	 */
	public final String getItemUrl(AgreementItem item) {
		String url = item == null ? null : item.entry.second;
		return url == null ? "about:blank" : url;
	}

	/**
	 * Also clears pendingItem, so the retry button has no target until a panel is shown again.
	 */
	public final void hideLoading() {
		pendingItem = null;
		loadingContainer.setVisibility(View.GONE);
	}

	/**
	 * Reapplies the fixed 195dp-wide panel position and sets the minimum height: 142dp for the
	 * failure layout with its retry button, 101dp for the spinner layout. LayoutParams that are
	 * missing or not FrameLayout params are replaced by createPanelParams.
	 */
	public final void updateLoadingPanel(boolean failure) {
		ViewGroup.LayoutParams current = loadingLayout.getLayoutParams();
		FrameLayout.LayoutParams params = current instanceof FrameLayout.LayoutParams
				? (FrameLayout.LayoutParams) current
				: createPanelParams(getContext());
		params.width = toDp(getContext(), 195);
		params.height = -2;
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		params.topMargin = toDp(getContext(), 120) + 1;
		loadingLayout.setMinimumHeight(toDp(getContext(), failure ? 142 : 101));
		loadingLayout.setLayoutParams(params);
	}

	/**
	 * Builds the overlay hidden: a transparent clickable frame that consumes touches over the
	 * sheet area while visible, holding a rounded panel with the spinner, error icon, status text
	 * and retry button stacked in that order. The spinner's animator is built here but only
	 * started by loadItem.
	 */
	public final LoadingViews createLoadingViews(Activity activity) {
		FrameLayout frameView = new FrameLayout(activity);
		frameView.setVisibility(View.GONE);
		frameView.setClickable(true);
		frameView.setFocusable(false);
		frameView.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout panelView = new LinearLayout(activity);
		panelView.setOrientation(LinearLayout.VERTICAL);
		panelView.setGravity(Gravity.CENTER);
		panelView.setPadding(toDp(activity, 40), toDp(activity, 16), toDp(activity, 40), toDp(activity, 16));
		panelView.setBackground(createRoundedBackground(BACKGROUND_LIGHT_COLOR, toDp(activity, 12)));
		panelView.setClickable(true);
		panelView.setMinimumHeight(toDp(activity, 101));
		frameView.addView(panelView, createPanelParams(activity));

		LoadingSpinnerView spinnerView = new LoadingSpinnerView(activity, style.loadingIcon);
		spinnerView.setContentDescription(style.loadingText);
		panelView.addView(spinnerView, new LinearLayout.LayoutParams(toDp(activity, 36), toDp(activity, 36)));

		ErrorIconView errorIconView = new ErrorIconView(activity, style.failedIcon);
		errorIconView.setContentDescription(style.loadingFailedText);
		errorIconView.setVisibility(View.GONE);
		panelView.addView(errorIconView, new LinearLayout.LayoutParams(toDp(activity, 29), toDp(activity, 30)));

		// One full turn every 750ms, repeating until stopSpinner cancels it.
		ObjectAnimator animator = ObjectAnimator.ofFloat(spinnerView, View.ROTATION, 0f, 360f);
		animator.setDuration(750L);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());

		TextView textView = new TextView(activity);
		textView.setTextColor(TEXT_MEDIUM_COLOR);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setGravity(Gravity.CENTER);
		textView.setIncludeFontPadding(false);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.setMargins(0, toDp(activity, 16), 0, 0);
		panelView.addView(textView, textParams);

		TextView buttonView = new TextView(activity);
		buttonView.setText(style.retryText);
		buttonView.setGravity(Gravity.CENTER);
		buttonView.setIncludeFontPadding(true);
		buttonView.setTextColor(style.reloadTextColor);
		buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		buttonView.setContentDescription(style.retryText);
		int radius = toDp(activity, 13);
		int strokeWidth = toDp(activity, 1);
		// The pressed state is added before the catch-all empty state set, because
		// StateListDrawable uses the first matching entry.
		StateListDrawable strokeDrawable = new StateListDrawable();
		GradientDrawable pressed = createRoundedBackground(style.reloadBgHighlightColor, radius);
		pressed.setStroke(strokeWidth, style.reloadLineColor);
		strokeDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
		GradientDrawable normal = createRoundedBackground(Color.WHITE, radius);
		normal.setStroke(strokeWidth, style.reloadLineColor);
		strokeDrawable.addState(new int[0], normal);
		buttonView.setBackground(strokeDrawable);
		buttonView.setClickable(true);
		buttonView.setFocusable(true);
		buttonView.setMinHeight(toDp(activity, 25));
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(toDp(activity, 80), ViewGroup.LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(0, toDp(activity, 16), 0, 0);
		panelView.addView(buttonView, buttonParams);
		return new LoadingViews(frameView, panelView, spinnerView, errorIconView, animator, textView, buttonView);
	}

	/**
	 * Completes the pending load on the main thread. If the interceptor already marked the same
	 * URL as failed, the load becomes a failure instead, because the page shown is the empty body.
	 * Otherwise loadedUrl takes the pending URL and the WebView is revealed; for the first row
	 * before the countdown, the event is tracked and the countdown starts.
	 */
	public static void handlePageFinished(AgreementView view, WebView webView, String url) {
		if (view.destroyed || webView != view.webView || view.pendingUrl == null) {
			return;
		}
		if (!view.matchesPendingUrl(webView, url)) {
			return;
		}
		if (view.pendingUrl.equals(view.failedUrl)) {
			view.handleLoadFailure(webView, view.pendingUrl);
			return;
		}
		view.handler.removeCallbacks(view.timeoutRunnable);
		AgreementItem item = view.loadedItem;
		view.loadedUrl = view.pendingUrl;
		view.pendingUrl = null;
		view.failedUrl = null;
		view.pageReady = false;
		// Read before startCountdown, which sets countdownStarted and would turn this check false.
		boolean firstReady = view.isFirstItemReady(item);
		view.showWebViewForItem(item);
		if (firstReady) {
			if (view.listener != null) {
				DetectBaseActivity detectActivity = ((DetectBaseActivity.ActivityAgreementHost) view.listener).activity;
				detectActivity.trackEvent("pass_ca_agreement_loading");
			}
			view.startCountdown();
		}
	}

	/**
	 * False whenever no load is pending.
	 */
	public static boolean isPendingUrl(AgreementView view, String url) {
		return view.pendingUrl != null && view.pendingUrl.equals(url);
	}

	/**
	 * Tracks the retry, makes sure the WebView sits in the item's container, then reloads the row
	 * URL through loadItem, which brings the spinner back for the first row.
	 */
	public static void retryItem(AgreementView view, AgreementItem item) {
		if (view.destroyed || item == null) {
			return;
		}
		if (view.listener != null) {
			DetectBaseActivity detectActivity = ((DetectBaseActivity.ActivityAgreementHost) view.listener).activity;
			detectActivity.trackEvent("retry_ca_agreement_loading");
		}
		WebView webView = view.getOrCreateWebView();
		if (view.loadedItem != item) {
			removeFromParent(webView);
			item.webContainer.addView(webView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			view.loadedItem = item;
		}
		view.loadItem(item, view.getItemUrl(item));
	}

	/**
	 * A centred bold title in a transparent bar that the constructor sizes to 56dp.
	 */
	public final View createTitleView(Activity activity) {
		FrameLayout view = new FrameLayout(activity);
		view.setBackgroundColor(Color.TRANSPARENT);
		TextView title = new TextView(activity);
		title.setText(style.titleText);
		title.setTextColor(TEXT_DARK_COLOR);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		title.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		view.addView(title, params);
		return view;
	}

	/**
	 * Builds one collapsed row: a 48dp header with icon, single-line ellipsized title and arrow,
	 * then a hidden web container and a 1px divider. The click listener captures the row's index
	 * and is stored on the AgreementItem so setExpandedIndex can detach and reattach it.
	 */
	public final AgreementItem createItemView(Activity activity, StringPair entry, final int index) {
		LinearLayout item = new LinearLayout(activity);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setBackgroundColor(Color.WHITE);

		LinearLayout header = new LinearLayout(activity);
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.setPadding(toDp(activity, 8), 0, toDp(activity, 8), 0);
		item.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toDp(activity, 48)));

		DocumentIconView iconView = new DocumentIconView(activity, style.cellIcon);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(toDp(activity, 18), toDp(activity, 18));
		iconParams.setMargins(0, 0, toDp(activity, 8), 0);
		header.addView(iconView, iconParams);

		TextView titleView = new TextView(activity);
		titleView.setText(entry.first);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		titleView.setSingleLine(true);
		titleView.setMaxLines(1);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		View expandArrow = new ExpandArrowView(activity, style.cellMoreIcon);
		expandArrow.setContentDescription("\u5c55\u5f00\u534f\u8bae");
		header.addView(expandArrow, new LinearLayout.LayoutParams(toDp(activity, 48), toDp(activity, 32)));

		FrameLayout webContainer = new FrameLayout(activity);
		webContainer.setBackgroundColor(Color.WHITE);
		webContainer.setVisibility(View.GONE);
		// Height 0 with weight 1 lets the container take the row's spare height once
		// setExpandedIndex gives the row weight.
		item.addView(webContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		View divider = new View(activity);
		divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
		item.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		final AgreementItem clickState = new AgreementItem(index, entry, item, header, iconView, titleView, expandArrow, webContainer);
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AgreementView.expandItem(AgreementView.this, clickState.index);
			}
		};
		clickState.clickListener = clickListener;
		header.setOnClickListener(clickListener);
		expandArrow.setOnClickListener(clickListener);
		return clickState;
	}

	public static void expandItem(AgreementView view, int index) {
		view.setExpandedIndex(index);
	}

	/**
	 * Places a 90x30dp view at the top end, 16dp from the edge and 8dp below the status bar height
	 * read from the platform dimen; if that dimen is not found, the top offset is just 8dp.
	 */
	public static FrameLayout.LayoutParams createStatusBarParams(Activity activity) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(toDp(activity, 90), toDp(activity, 30));
		params.gravity = Gravity.TOP | Gravity.END;
		int statusBarHeight = 0;
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
		}
		params.setMargins(0, statusBarHeight + toDp(activity, 8), toDp(activity, 16), 0);
		return params;
	}

	/**
	 * Exit path: after dismiss it tracks the event, passes 0 to AgreementPrefs as the confirm
	 * time, clears the host's pending flag and its view reference, then calls finishDetect. Unlike
	 * the agree path, it does not call setCancelled or onAgreed.
	 */
	public final View createCloseButton(Activity activity, final AgreementListener listener) {
		View button = new CloseButtonView(activity, style.exitText, style.exitIcon);
		button.setClickable(true);
		button.setFocusable(true);
		button.setContentDescription(style.exitText);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							DetectBaseActivity detectActivity = ((DetectBaseActivity.ActivityAgreementHost) listener).activity;
							detectActivity.trackEvent("exit_ca_agreement_page");
							AgreementPrefs.setConfirmTime(detectActivity, 0L);
							DetectBaseActivity.setAgreementPending(detectActivity, false);
							detectActivity.clearCurrent();
							detectActivity.mAgreementView = null;
							detectActivity.finishDetect();
						}
					}
				});
			}
		});
		return button;
	}

	/**
	 * Each view that is found is recorded with its current visibility and then made INVISIBLE,
	 * which keeps its layout space; views not in the activity are skipped.
	 */
	public final void hideCloseButtons(Activity activity) {
		View footerClose = activity.findViewById(R.ViewIdRes.ll_action_close);
		if (footerClose != null) {
			hiddenViews.add(new VisibilityState(footerClose, footerClose.getVisibility()));
			footerClose.setVisibility(View.INVISIBLE);
		}
		View homeClose = activity.findViewById(R.ViewIdRes.iv_liveness_homepage_close);
		if (homeClose != null) {
			hiddenViews.add(new VisibilityState(homeClose, homeClose.getVisibility()));
			homeClose.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Uses the same width, gravity and top margin that updateLoadingPanel reapplies.
	 */
	public static FrameLayout.LayoutParams createPanelParams(Context context) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(toDp(context, 195), ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		params.topMargin = toDp(context, 120) + 1;
		return params;
	}

	/**
	 * Full width at the given height, pinned to the bottom of the overlay.
	 */
	public static FrameLayout.LayoutParams createBottomParams(int height) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.gravity = Gravity.BOTTOM;
		return params;
	}

	/**
	 * Sets pageReady and returns the same value.
	 */
	public static boolean setPageReady(AgreementView view, boolean ready) {
		view.pageReady = ready;
		return ready;
	}

	/**
	 * Runs afterDismiss once the sheet is gone. On a destroyed view the callback runs at once; a
	 * second call while dismissing is ignored and its callback never runs. Input is disabled and
	 * the countdown stopped. Then the sheet, the close button and a visible overlay slide down
	 * over 200ms, the last two also fading, and the end action destroys the view and runs the
	 * callback.
	 */
	public void dismiss(final Runnable afterDismiss) {
		if (destroyed) {
			afterDismiss.run();
			return;
		}
		if (dismissing) {
			return;
		}
		dismissing = true;
		setClickable(false);
		setFocusable(false);
		actionButton.setClickable(false);
		closeButton.setClickable(false);
		closeButton.setFocusable(false);
		handler.removeCallbacks(countdownTicker);
		int distance = getDismissTranslationDistance();
		// If the distance is not positive or the sheet is not attached, teardown happens
		// immediately with no animation.
		if (distance > 0 && panel.getParent() != null) {
			closeButton.animate().translationY(distance).alpha(0f).setDuration(200L).setInterpolator(new LinearInterpolator()).start();
			if (loadingContainer.getVisibility() == View.VISIBLE) {
				loadingContainer.animate().translationY(distance).alpha(0f).setDuration(200L).setInterpolator(new LinearInterpolator()).start();
			}
			panel.animate().translationY(distance).setDuration(200L).setInterpolator(new LinearInterpolator()).withEndAction(new Runnable() {
				@Override
				public void run() {
					destroy();
					if (afterDismiss != null) {
						afterDismiss.run();
					}
				}
			}).start();
			return;
		}
		destroy();
		afterDismiss.run();
	}

	/**
	 * Prefers the sheet height, then this view's height, then the display height; before the first
	 * layout both heights are 0, so the screen height is used.
	 */
	private int getDismissTranslationDistance() {
		int panelHeight = panel.getHeight();
		if (panelHeight > 0) {
			return panelHeight;
		}
		int viewHeight = getHeight();
		if (viewHeight > 0) {
			return viewHeight;
		}
		return getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * A default LayoutTransition with every animation set to 200ms.
	 */
	public static LayoutTransition createLayoutTransition() {
		LayoutTransition transition = new LayoutTransition();
		transition.setDuration(200L);
		return transition;
	}

	/**
	 * Detaches view from whatever ViewGroup holds it and does nothing when it has no parent; used
	 * before moving the shared WebView into another row.
	 */
	public static void removeFromParent(View view) {
		ViewParent parent = view.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(view);
		}
	}

	public static GradientDrawable createSolidRoundedBackground(int color, int cornerRadius) {
		return createRoundedBackground(color, cornerRadius);
	}

	public static GradientDrawable createRoundedBackground(int color, int cornerRadius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(cornerRadius);
		return drawable;
	}

	/**
	 * Order matters because the first matching state wins: disabled (not state_enabled) comes
	 * before pressed, and the empty catch-all comes last. Colours come from the style, with 22dp
	 * corners.
	 */
	public static StateListDrawable createButtonBackground(Context context, AgreementStyle style) {
		int radius = toDp(context, 22);
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{-android.R.attr.state_enabled}, createRoundedBackground(style.buttonBgDisabledColor, radius));
		drawable.addState(new int[]{android.R.attr.state_pressed}, createRoundedBackground(style.buttonBgPressedColor, radius));
		drawable.addState(new int[0], createRoundedBackground(style.buttonBgColor, radius));
		return drawable;
	}

	/**
	 * The radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
	 * top corners are rounded.
	 */
	public static GradientDrawable createTopRoundedBackground(int color, int radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		float cornerRadius = radius;
		drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f});
		return drawable;
	}

	/**
	 * Clamps alpha to 0..1 and scales it to 0..255, keeping the RGB channels; for example, 0.5
	 * gives round(127.5) = 128.
	 */
	public static int withAlpha(int color, float alpha) {
		return Color.argb(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f), Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * Moves each channel 30% of the way towards black, truncating; for example, ACCENT_COLOR (51,
	 * 112, 255) becomes (35, 78, 178).
	 */
	public static int darken(int color) {
		float amount = Math.max(0f, Math.min(1f, 0.3f));
		int red = (int) (Color.red(color) + (Color.red(0xFF000000) - Color.red(color)) * amount);
		int green = (int) (Color.green(color) + (Color.green(0xFF000000) - Color.green(color)) * amount);
		int blue = (int) (Color.blue(color) + (Color.blue(0xFF000000) - Color.blue(color)) * amount);
		return Color.rgb(red, green, blue);
	}

	/**
	 * Returns 0 when ScreenMetrics.getBottomInset is not positive or anything throws. Otherwise it
	 * returns that value, capped by getNavigationBarHeight when the latter is positive: 120 and 48
	 * give 48, while 120 and 0 give 120.
	 */
	public static int getSafeInsetHeight(Activity activity) {
		try {
			int contentHeight = ScreenMetrics.getBottomInset(activity);
			int stableHeight = ScreenMetrics.getNavigationBarHeight((Context) activity);
			if (contentHeight <= 0) {
				return 0;
			}
			return stableHeight > 0 ? Math.min(stableHeight, contentHeight) : contentHeight;
		} catch (Throwable ignored) {
			return 0;
		}
	}

	/**
	 * Looks the value up through DrawableLoader and returns the fallback when it is null, empty or
	 * the lookup throws.
	 */
	public static String getStringResource(Context context, int resourceId, String fallback) {
		try {
			String value = DrawableLoader.getInstance(context).getString(resourceId);
			return (value == null || value.length() == 0) ? fallback : value;
		} catch (Throwable ignored) {
			return fallback;
		}
	}

	/**
	 * The resource id names a string whose value is the name passed to DrawableLoader; it returns
	 * null on any failure, and the icon views then draw their built-in shapes.
	 */
	public static Drawable loadDrawableResource(Context context, int resourceId) {
		try {
			String resName = context.getResources().getString(resourceId);
			return DrawableLoader.getInstance(context).loadDrawable(resName);
		} catch (Throwable ignored) {
			return null;
		}
	}

	/**
	 * Uses the same name lookup as loadDrawableResource; fallback is passed to
	 * DrawableLoader.getColor and also returned if anything throws.
	 */
	public static int getColorResource(Context context, int resourceId, int fallback) {
		try {
			String resName = context.getResources().getString(resourceId);
			return DrawableLoader.getInstance(context).getColor(resName, fallback);
		} catch (Throwable ignored) {
			return fallback;
		}
	}

	/**
	 * Converts dp to pixels, rounded to nearest: 13dp at density 2.75 is 35.75 + 0.5 = 36.25,
	 * truncated to 36.
	 */
	public static int toDp(Context context, int value) {
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int toPixels(Context context, int value) {
		return toDp(context, value);
	}

	/**
	 * Unrounded sp-to-pixel size based on scaledDensity, used for text size.
	 */
	public static float toSpFloat(Context context, int value) {
		return value * context.getResources().getDisplayMetrics().scaledDensity;
	}

	public static LinearLayout.LayoutParams createWrapContentParams() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Copies through the constant state when there is one, so mutate and later colour filters or
	 * bounds do not affect other drawables sharing that state; without a constant state the source
	 * itself is mutated.
	 */
	public static Drawable mutableCopy(Drawable source) {
		if (source == null) {
			return null;
		}
		Drawable.ConstantState state = source.getConstantState();
		Drawable copy = state == null ? source : state.newDrawable();
		return copy.mutate();
	}

	/**
	 * Scales the drawable uniformly to fit inside the view and centres it; a drawable with no
	 * intrinsic size is treated as 1x1. For example, 48x24 in 36x36 gives scale 0.75 and a 36x18
	 * box at left 0, top 9.
	 */
	public static void drawFitted(Canvas canvas, Drawable drawable, int viewWidth, int viewHeight) {
		if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();
		if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
			intrinsicWidth = 1;
			intrinsicHeight = 1;
		}
		float scale = Math.min(viewWidth * 1f / intrinsicWidth, viewHeight * 1f / intrinsicHeight);
		int drawWidth = Math.max(1, Math.round(intrinsicWidth * scale));
		int drawHeight = Math.max(1, Math.round(intrinsicHeight * scale));
		int left = (viewWidth - drawWidth) / 2;
		int top = (viewHeight - drawHeight) / 2;
		drawable.setBounds(left, top, left + drawWidth, top + drawHeight);
		drawable.draw(canvas);
	}

	/**
	 * Views of one row plus its entry and index; the index equals the row's position in items.
	 */
	public static final class AgreementItem {
		public final int index;
		public final StringPair entry;
		public final LinearLayout itemLayout;
		public final LinearLayout headerLayout;
		public final DocumentIconView icon;
		public final TextView titleView;
		public final View arrowView;
		public final FrameLayout webContainer;
		/**
		 * Set after construction by createItemView; setExpandedIndex reattaches it to collapsed
		 * rows.
		 */
		public View.OnClickListener clickListener;

		public AgreementItem(int index, StringPair entry, LinearLayout itemLayout, LinearLayout headerLayout, DocumentIconView icon, TextView titleView, View arrowView, FrameLayout webContainer) {
			this.index = index;
			this.entry = entry;
			this.itemLayout = itemLayout;
			this.headerLayout = headerLayout;
			this.icon = icon;
			this.titleView = titleView;
			this.arrowView = arrowView;
			this.webContainer = webContainer;
		}

		public static LinearLayout getItemLayout(AgreementItem item) {
			return item.itemLayout;
		}
	}

	/**
	 * Styling resolved once per view; the pressed and disabled button colours are derived from
	 * buttonBgColor rather than read from resources.
	 */
	public static final class AgreementStyle {
		public final int textColor;
		public final int iconColor;
		public final int buttonBgColor;
		public final int buttonBgPressedColor;
		public final int buttonBgDisabledColor;
		public final int reloadTextColor;
		public final int reloadLineColor;
		public final int reloadBgHighlightColor;
		public final String titleText;
		public final String disabledText;
		public final String enableText;
		public final String loadingText;
		public final String loadingFailedText;
		public final String retryText;
		public final String exitText;
		public final Drawable exitIcon;
		public final Drawable loadingIcon;
		public final Drawable failedIcon;
		public final Drawable cellIcon;
		public final Drawable cellMoreIcon;

		public AgreementStyle(int textColor, int iconColor, int buttonBgColor, int reloadTextColor, int reloadLineColor, int reloadBgHighlightColor, String titleText, String disabledText, String enableText, String loadingText, String loadingFailedText, String retryText, String exitText, Drawable exitIcon, Drawable loadingIcon, Drawable failedIcon, Drawable cellIcon, Drawable cellMoreIcon) {
			this.textColor = textColor;
			this.iconColor = iconColor;
			this.buttonBgColor = buttonBgColor;
			this.buttonBgPressedColor = AgreementView.darken(buttonBgColor);
			this.buttonBgDisabledColor = AgreementView.withAlpha(buttonBgColor, 0.5f);
			this.reloadTextColor = reloadTextColor;
			this.reloadLineColor = reloadLineColor;
			this.reloadBgHighlightColor = reloadBgHighlightColor;
			this.titleText = titleText;
			this.disabledText = disabledText;
			this.enableText = enableText;
			this.loadingText = loadingText;
			this.loadingFailedText = loadingFailedText;
			this.retryText = retryText;
			this.exitText = exitText;
			this.exitIcon = exitIcon;
			this.loadingIcon = loadingIcon;
			this.failedIcon = failedIcon;
			this.cellIcon = cellIcon;
			this.cellMoreIcon = cellMoreIcon;
		}

		/**
		 * Each value is read through the resource helpers with a built-in fallback: the reload
		 * highlight falls back to HIGHLIGHT_BG_COLOR and every other colour to ACCENT_COLOR, while
		 * missing drawables stay null.
		 */
		public static AgreementStyle fromContext(Context context) {
			int color = AgreementView.ACCENT_COLOR;
			return new AgreementStyle(
				AgreementView.getColorResource(context, R.string.key_liveness_agreement_custom_text_color, color),
				AgreementView.getColorResource(context, R.string.key_liveness_agreement_custom_icon_color, color),
				AgreementView.getColorResource(context, R.string.key_liveness_agreement_custom_button_bg_normal_color, color),
				AgreementView.getColorResource(context, R.string.key_liveness_agreement_custom_reload_button_text_color, color),
				AgreementView.getColorResource(context, R.string.key_liveness_agreement_custom_reload_button_line_color, color),
				AgreementView.getColorResource(context, R.string.key_liveness_agreement_custom_reload_button_bg_highlight_color, AgreementView.HIGHLIGHT_BG_COLOR),
				AgreementView.getStringResource(context, R.string.key_liveness_agreement_title_text2, "\u9605\u8bfb\u534f\u8bae\uff0c\u5c06\u5f00\u59cb\u4eba\u8138\u8bc6\u522b\u9a8c\u8bc1"),
				AgreementView.getStringResource(context, R.string.key_liveness_agreement_disabled_text2, "\u8bf7\u9605\u8bfb\u4e0a\u8ff0\u534f\u8bae\u5185\u5bb9\uff08%d\u79d2\uff09"),
				AgreementView.getStringResource(context, R.string.key_liveness_agreement_enable_text2, "\u6211\u540c\u610f\u4e0a\u8ff0\u6240\u6709\u534f\u8bae\uff0c\u5f00\u59cb\u9a8c\u8bc1"),
				AgreementView.getStringResource(context, R.string.key_liveness_agreement_loading_text, "\u534f\u8bae\u52a0\u8f7d\u4e2d..."),
				AgreementView.getStringResource(context, R.string.key_liveness_agreement_loading_failed_text, "\u534f\u8bae\u52a0\u8f7d\u5931\u8d25"),
				AgreementView.getStringResource(context, R.string.key_liveness_agreement_retry_text, "\u91cd\u65b0\u52a0\u8f7d"),
				AgreementView.getStringResource(context, R.string.key_liveness_agreement_exit_button_text, "\u9000\u51fa\u9a8c\u8bc1"),
				AgreementView.loadDrawableResource(context, R.string.key_agreement_icon_exit),
				AgreementView.loadDrawableResource(context, R.string.key_agreement_icon_loading),
				AgreementView.loadDrawableResource(context, R.string.key_agreement_icon_failed),
				AgreementView.loadDrawableResource(context, R.string.key_agreement_icon_cell),
				AgreementView.loadDrawableResource(context, R.string.key_agreement_icon_cell_more)
			);
		}

		/**
		 * Uses String.format when the text contains '%'. If there is no '%' or formatting throws,
		 * it puts the seconds in place of '{x}' and then of every remaining 'x'. For example,
		 * 'Wait (%d)' with 5 gives 'Wait (5)'.
		 */
		public static String formatCountdown(AgreementStyle style, int seconds) {
			String format = style.disabledText;
			try {
				if (format.contains("%")) {
					return String.format(format, seconds);
				}
			} catch (Throwable ignored) {
			}
			return format.replace("{x}", String.valueOf(seconds)).replace("x", String.valueOf(seconds));
		}
	}

	/**
	 * Body and headers of one successful fetch; each use wraps the bytes in a fresh stream, and
	 * null data becomes an empty array.
	 */
	public static final class CachedResponse {
		public final String mimeType;
		public final String encoding;
		public final byte[] data;

		public CachedResponse(String mimeType, String encoding, byte[] data) {
			this.mimeType = mimeType;
			this.encoding = encoding;
			this.data = data == null ? new byte[0] : data;
		}
	}

	/**
	 * Draws the exit text on the left, clipped to 64dp, and a 24dp icon at the right edge; with no
	 * icon drawable it strokes an X inset by 5dp.
	 */
	public static final class CloseButtonView extends View {
		public final String text;
		public final Drawable icon;
		public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		public final float clipWidth;
		public final float iconSize;
		public final float iconInset;

		public CloseButtonView(Context context, String text, Drawable icon) {
			super(context);
			this.text = text == null || text.length() == 0 ? "\u9000\u51fa\u9a8c\u8bc1" : text;
			this.icon = AgreementView.mutableCopy(icon);
			setBackgroundColor(Color.TRANSPARENT);
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(AgreementView.toSpFloat(context, 16));
			textPaint.setTypeface(Typeface.DEFAULT);
			textPaint.setTextAlign(Paint.Align.LEFT);
			strokePaint.setColor(Color.WHITE);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeWidth(AgreementView.toPixels(context, 2));
			strokePaint.setStrokeCap(Paint.Cap.ROUND);
			clipWidth = AgreementView.toPixels(context, 64);
			iconSize = AgreementView.toPixels(context, 24);
			iconInset = AgreementView.toPixels(context, 5);
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			Paint.FontMetrics metrics = textPaint.getFontMetrics();
			// Centres the text vertically: top is negative, so (height - bottom - top) / 2 gives
			// the baseline. For example, height 30, top -15 and bottom 4 give 20.5.
			float baseline = (getHeight() - metrics.bottom - metrics.top) / 2f;
			canvas.save();
			canvas.clipRect(0f, 0f, clipWidth, getHeight());
			canvas.drawText(text, 0f, baseline, textPaint);
			canvas.restore();
			float left = getWidth() - iconSize;
			float top = (getHeight() - iconSize) / 2f;
			if (icon != null) {
				icon.setBounds((int) left, (int) top, (int) (left + iconSize), (int) (top + iconSize));
				icon.draw(canvas);
				return;
			}
			canvas.drawLine(left + iconInset, top + iconInset, left + iconSize - iconInset, top + iconSize - iconInset, strokePaint);
			canvas.drawLine(left + iconSize - iconInset, top + iconInset, left + iconInset, top + iconSize - iconInset, strokePaint);
		}
	}

	/**
	 * Row icon whose colour setExpandedIndex changes before invalidating; it draws the style
	 * drawable tinted, or a built-in document outline.
	 */
	public static final class DocumentIconView extends View {
		public final Drawable icon;
		public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		public final Path path = new Path();
		public int color = TEXT_GRAY_COLOR;

		public DocumentIconView(Context context, Drawable icon) {
			super(context);
			this.icon = AgreementView.mutableCopy(icon);
			paint.setStyle(Paint.Style.FILL);
			buildDocumentPath();
		}

		/**
		 * Coordinates lie in an 18-unit square that onDraw scales to the view's smaller side.
		 */
		public final void buildDocumentPath() {
			path.moveTo(14.25f, 16.5f);
			path.lineTo(3.75f, 16.5f);
			path.cubicTo(3.15326f, 16.5f, 2.58097f, 16.2629f, 2.15901f, 15.841f);
			path.cubicTo(1.73705f, 15.419f, 1.5f, 14.8467f, 1.5f, 14.25f);
			path.lineTo(1.5f, 2.25f);
			path.cubicTo(1.5f, 2.05109f, 1.57902f, 1.86032f, 1.71967f, 1.71967f);
			path.cubicTo(1.86032f, 1.57902f, 2.05109f, 1.5f, 2.25f, 1.5f);
			path.lineTo(12.75f, 1.5f);
			path.cubicTo(12.9489f, 1.5f, 13.1397f, 1.57902f, 13.2803f, 1.71967f);
			path.cubicTo(13.421f, 1.86032f, 13.5f, 2.05109f, 13.5f, 2.25f);
			path.lineTo(13.5f, 11.25f);
			path.lineTo(16.5f, 11.25f);
			path.lineTo(16.5f, 14.25f);
			path.cubicTo(16.5f, 14.8467f, 16.2629f, 15.419f, 15.841f, 15.841f);
			path.cubicTo(15.419f, 16.2629f, 14.8467f, 16.5f, 14.25f, 16.5f);
			path.close();
			path.moveTo(13.5f, 12.75f);
			path.lineTo(13.5f, 14.25f);
			path.cubicTo(13.5f, 14.4489f, 13.579f, 14.6397f, 13.7197f, 14.7803f);
			path.cubicTo(13.8603f, 14.921f, 14.0511f, 15.0f, 14.25f, 15.0f);
			path.cubicTo(14.4489f, 15.0f, 14.6397f, 14.921f, 14.7803f, 14.7803f);
			path.cubicTo(14.921f, 14.6397f, 15.0f, 14.4489f, 15.0f, 14.25f);
			path.lineTo(15.0f, 12.75f);
			path.lineTo(13.5f, 12.75f);
			path.close();
			path.moveTo(12.0f, 15.0f);
			path.lineTo(12.0f, 3.0f);
			path.lineTo(3.0f, 3.0f);
			path.lineTo(3.0f, 14.25f);
			path.cubicTo(3.0f, 14.4489f, 3.07902f, 14.6397f, 3.21967f, 14.7803f);
			path.cubicTo(3.36032f, 14.921f, 3.55109f, 15.0f, 3.75f, 15.0f);
			path.lineTo(12.0f, 15.0f);
			path.close();
			path.moveTo(4.5f, 5.25f);
			path.lineTo(10.5f, 5.25f);
			path.lineTo(10.5f, 6.75f);
			path.lineTo(4.5f, 6.75f);
			path.lineTo(4.5f, 5.25f);
			path.close();
			path.moveTo(4.5f, 8.25f);
			path.lineTo(10.5f, 8.25f);
			path.lineTo(10.5f, 9.75f);
			path.lineTo(4.5f, 9.75f);
			path.lineTo(4.5f, 8.25f);
			path.close();
			path.moveTo(4.5f, 11.25f);
			path.lineTo(8.25f, 11.25f);
			path.lineTo(8.25f, 12.75f);
			path.lineTo(4.5f, 12.75f);
			path.lineTo(4.5f, 11.25f);
			path.close();
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (icon != null) {
				// SRC_IN repaints the drawable's opaque pixels in color; the filter is cleared
				// after drawing.
				icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
				AgreementView.drawFitted(canvas, icon, getWidth(), getHeight());
				icon.clearColorFilter();
				return;
			}
			paint.setColor(color);
			float size = Math.min(getWidth(), getHeight());
			// For example, a 36px-square view gives scale 2, mapping the 18-unit path to 36px.
			float scale = size / 18f;
			canvas.save();
			canvas.translate((getWidth() - size) / 2f, (getHeight() - size) / 2f);
			canvas.scale(scale, scale);
			canvas.drawPath(path, paint);
			canvas.restore();
		}
	}

	/**
	 * Failure icon: the style drawable fitted to the view, or a built-in path filled with
	 * ACCENT_LIGHT_COLOR.
	 */
	public static final class ErrorIconView extends View {
		public final Drawable icon;
		public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		public final Path path = new Path();

		public ErrorIconView(Context context, Drawable icon) {
			super(context);
			this.icon = AgreementView.mutableCopy(icon);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(ACCENT_LIGHT_COLOR);
			buildErrorPath();
		}

		/**
		 * Path coordinates span a 29 by 30 unit box, matching the 29x30dp size the view gets in
		 * createLoadingViews.
		 */
		public final void buildErrorPath() {
			path.moveTo(25.5f, 0.0f);
			path.cubicTo(25.87f, 0.0f, 26.22f, 0.13f, 26.5f, 0.38f);
			path.cubicTo(26.77f, 0.62f, 26.95f, 0.96f, 26.99f, 1.32f);
			path.lineTo(27.0f, 1.5f);
			path.lineTo(27.0f, 16.5f);
			path.cubicTo(27.0f, 16.88f, 26.85f, 17.25f, 26.59f, 17.53f);
			path.cubicTo(26.33f, 17.81f, 25.97f, 17.97f, 25.59f, 18.0f);
			path.cubicTo(25.21f, 18.02f, 24.83f, 17.89f, 24.54f, 17.65f);
			path.cubicTo(24.24f, 17.4f, 24.06f, 17.06f, 24.01f, 16.68f);
			path.lineTo(24.0f, 16.5f);
			path.lineTo(24.0f, 3.0f);
			path.lineTo(3.0f, 3.0f);
			path.lineTo(3.0f, 27.0f);
			path.lineTo(15.0f, 27.0f);
			path.cubicTo(15.37f, 27.0f, 15.72f, 27.13f, 16.0f, 27.38f);
			path.cubicTo(16.27f, 27.62f, 16.45f, 27.96f, 16.49f, 28.32f);
			path.lineTo(16.5f, 28.5f);
			path.cubicTo(16.5f, 28.87f, 16.37f, 29.22f, 16.12f, 29.5f);
			path.cubicTo(15.88f, 29.77f, 15.54f, 29.95f, 15.18f, 29.99f);
			path.lineTo(15.0f, 30.0f);
			path.lineTo(1.5f, 30.0f);
			path.cubicTo(1.13f, 30.0f, 0.78f, 29.87f, 0.5f, 29.62f);
			path.cubicTo(0.23f, 29.38f, 0.05f, 29.04f, 0.01f, 28.68f);
			path.lineTo(0.0f, 28.5f);
			path.lineTo(0.0f, 1.5f);
			path.cubicTo(0.0f, 1.13f, 0.13f, 0.78f, 0.38f, 0.5f);
			path.cubicTo(0.62f, 0.23f, 0.96f, 0.05f, 1.32f, 0.01f);
			path.lineTo(1.5f, 0.0f);
			path.lineTo(25.5f, 0.0f);
			path.close();
			path.moveTo(19.5f, 7.5f);
			path.cubicTo(19.88f, 7.5f, 20.25f, 7.65f, 20.53f, 7.91f);
			path.cubicTo(20.81f, 8.17f, 20.97f, 8.53f, 21.0f, 8.91f);
			path.cubicTo(21.02f, 9.29f, 20.89f, 9.67f, 20.65f, 9.96f);
			path.cubicTo(20.4f, 10.26f, 20.06f, 10.44f, 19.68f, 10.49f);
			path.lineTo(19.5f, 10.5f);
			path.lineTo(7.5f, 10.5f);
			path.cubicTo(7.12f, 10.5f, 6.75f, 10.35f, 6.47f, 10.09f);
			path.cubicTo(6.19f, 9.83f, 6.03f, 9.47f, 6.0f, 9.09f);
			path.cubicTo(5.98f, 8.71f, 6.11f, 8.33f, 6.35f, 8.04f);
			path.cubicTo(6.6f, 7.74f, 6.94f, 7.56f, 7.32f, 7.51f);
			path.lineTo(7.5f, 7.5f);
			path.lineTo(19.5f, 7.5f);
			path.close();
			path.moveTo(12.0f, 13.5f);
			path.cubicTo(12.38f, 13.5f, 12.75f, 13.65f, 13.03f, 13.91f);
			path.cubicTo(13.31f, 14.17f, 13.47f, 14.53f, 13.5f, 14.91f);
			path.cubicTo(13.52f, 15.29f, 13.39f, 15.67f, 13.15f, 15.96f);
			path.cubicTo(12.9f, 16.26f, 12.56f, 16.44f, 12.18f, 16.49f);
			path.lineTo(12.0f, 16.5f);
			path.lineTo(7.5f, 16.5f);
			path.cubicTo(7.12f, 16.5f, 6.75f, 16.35f, 6.47f, 16.09f);
			path.cubicTo(6.19f, 15.83f, 6.03f, 15.47f, 6.0f, 15.09f);
			path.cubicTo(5.98f, 14.71f, 6.11f, 14.33f, 6.35f, 14.04f);
			path.cubicTo(6.6f, 13.74f, 6.94f, 13.56f, 7.32f, 13.51f);
			path.lineTo(7.5f, 13.5f);
			path.lineTo(12.0f, 13.5f);
			path.close();
			path.moveTo(25.94f, 21.44f);
			path.cubicTo(26.21f, 21.17f, 26.57f, 21.01f, 26.95f, 21.0f);
			path.cubicTo(27.33f, 20.99f, 27.7f, 21.12f, 27.99f, 21.38f);
			path.cubicTo(28.28f, 21.63f, 28.46f, 21.98f, 28.49f, 22.36f);
			path.cubicTo(28.53f, 22.74f, 28.42f, 23.12f, 28.18f, 23.42f);
			path.lineTo(28.06f, 23.56f);
			path.lineTo(22.06f, 29.56f);
			path.cubicTo(21.79f, 29.83f, 21.43f, 29.99f, 21.05f, 30.0f);
			path.cubicTo(20.67f, 30.01f, 20.3f, 29.88f, 20.01f, 29.62f);
			path.cubicTo(19.72f, 29.37f, 19.54f, 29.02f, 19.51f, 28.64f);
			path.cubicTo(19.47f, 28.26f, 19.58f, 27.88f, 19.82f, 27.58f);
			path.lineTo(19.94f, 27.44f);
			path.lineTo(25.94f, 21.44f);
			path.close();
			path.moveTo(19.94f, 21.44f);
			path.cubicTo(20.2f, 21.18f, 20.54f, 21.03f, 20.91f, 21.0f);
			path.cubicTo(21.27f, 20.98f, 21.63f, 21.09f, 21.92f, 21.32f);
			path.lineTo(22.06f, 21.44f);
			path.lineTo(28.06f, 27.44f);
			path.cubicTo(28.33f, 27.71f, 28.49f, 28.07f, 28.5f, 28.45f);
			path.cubicTo(28.51f, 28.83f, 28.38f, 29.2f, 28.12f, 29.49f);
			path.cubicTo(27.87f, 29.78f, 27.52f, 29.96f, 27.14f, 29.99f);
			path.cubicTo(26.76f, 30.03f, 26.38f, 29.92f, 26.08f, 29.69f);
			path.lineTo(25.94f, 29.56f);
			path.lineTo(19.94f, 23.56f);
			path.cubicTo(19.66f, 23.28f, 19.5f, 22.9f, 19.5f, 22.5f);
			path.cubicTo(19.5f, 22.1f, 19.66f, 21.72f, 19.94f, 21.44f);
			path.close();
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (icon != null) {
				AgreementView.drawFitted(canvas, icon, getWidth(), getHeight());
				return;
			}
			// A uniform scale keeps the 29:30 shape and the translate centres it; for example, a
			// 58x90 view gives scale 2 and a 15px top offset.
			float scale = Math.min(getWidth() / 29f, getHeight() / 30f);
			canvas.save();
			canvas.translate((getWidth() - 29f * scale) / 2f, (getHeight() - 30f * scale) / 2f);
			canvas.scale(scale, scale);
			canvas.drawPath(path, paint);
			canvas.restore();
		}
	}

	/**
	 * Arrow shown on collapsed rows; it draws the style drawable or a built-in chevron in
	 * TEXT_GRAY_COLOR.
	 */
	public static final class ExpandArrowView extends View {
		public final Drawable icon;
		public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		public final Path path = new Path();

		public ExpandArrowView(Context context, Drawable icon) {
			super(context);
			this.icon = AgreementView.mutableCopy(icon);
			setClickable(true);
			setFocusable(true);
			setBackground(AgreementView.createSolidRoundedBackground(Color.TRANSPARENT, AgreementView.toPixels(context, 2)));
			paint.setColor(TEXT_GRAY_COLOR);
			paint.setStyle(Paint.Style.FILL);
			buildChevronPath();
		}

		/**
		 * Chevron drawn in a 24-unit square.
		 */
		public final void buildChevronPath() {
			path.moveTo(5.31084f, 9.68885f);
			path.lineTo(6.6897f, 8.30999f);
			path.lineTo(12.0003f, 13.6206f);
			path.lineTo(17.3108f, 8.30999f);
			path.lineTo(18.6897f, 9.68885f);
			path.lineTo(12.0003f, 16.3783f);
			path.close();
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (icon != null) {
				AgreementView.drawFitted(canvas, icon, getWidth(), getHeight());
				return;
			}
			// Capped at 24dp so the chevron keeps its size in the 48x32dp slot; at density 2 the
			// slot is 96x64px and the chevron is drawn 48px square at scale 2.
			float size = Math.min(AgreementView.toDp(getContext(), 24), Math.min(getWidth(), getHeight()));
			float scale = size / 24.0f;
			canvas.save();
			canvas.translate((getWidth() - size) / 2.0f, (getHeight() - size) / 2.0f);
			canvas.scale(scale, scale);
			canvas.drawPath(path, paint);
			canvas.restore();
		}
	}

	/**
	 * Spinner image; the rotation comes from spinAnimator, not from onDraw.
	 */
	public static final class LoadingSpinnerView extends View {
		/**
		 * Alpha for each of the 12 spokes, from opaque down to faint, giving a trailing fade.
		 */
		public static final int[] ALPHA_STEPS = new int[]{
				0xFF, 0xE6, 0xCC, 0xA6, 0x80, 0x59,
				0x4D, 0x40, 0x33, 0x26, 0x1A, 0x0D
		};
		public final Drawable icon;
		public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public LoadingSpinnerView(Context context, Drawable icon) {
			super(context);
			this.icon = AgreementView.mutableCopy(icon);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setColor(ACCENT_COLOR);
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (icon != null) {
				AgreementView.drawFitted(canvas, icon, getWidth(), getHeight());
				return;
			}
			float size = Math.min(getWidth(), getHeight());
			// Drawn in a 36-unit square: each spoke is a round-capped line at x 18 from y 1.64 to
			// 6.55, rotated about the centre by 30 degrees times its index, so the 12 spokes fill
			// the circle.
			float scale = size / 36f;
			canvas.save();
			canvas.translate((getWidth() - size) / 2f, (getHeight() - size) / 2f);
			canvas.scale(scale, scale);
			paint.setStrokeWidth(3.27f);
			for (int i = 0; i < ALPHA_STEPS.length; i++) {
				paint.setAlpha(ALPHA_STEPS[i]);
				canvas.save();
				canvas.rotate(i * 30f, 18f, 18f);
				canvas.drawLine(18f, 1.64f, 18f, 6.55f, paint);
				canvas.restore();
			}
			// Restores full alpha so the shared paint starts clean for the next frame.
			paint.setAlpha(0xFF);
			canvas.restore();
		}
	}

	/**
	 * Carries the overlay views from createLoadingViews back to the constructor, which copies them
	 * into its final fields.
	 */
	public static final class LoadingViews {
		public final FrameLayout frame;
		public final LinearLayout panel;
		public final LoadingSpinnerView spinner;
		public final ErrorIconView errorIcon;
		public final ObjectAnimator spinAnimator;
		public final TextView statusText;
		public final TextView retryButton;

		public LoadingViews(FrameLayout frame, LinearLayout panel, LoadingSpinnerView spinner, ErrorIconView errorIcon, ObjectAnimator spinAnimator, TextView statusText, TextView retryButton) {
			this.frame = frame;
			this.panel = panel;
			this.spinner = spinner;
			this.errorIcon = errorIcon;
			this.spinAnimator = spinAnimator;
			this.statusText = statusText;
			this.retryButton = retryButton;
		}

		public static FrameLayout getFrame(LoadingViews views) {
			return views.frame;
		}

		public static LinearLayout getPanel(LoadingViews views) {
			return views.panel;
		}

		public static LoadingSpinnerView getSpinner(LoadingViews views) {
			return views.spinner;
		}

		public static ErrorIconView getErrorIcon(LoadingViews views) {
			return views.errorIcon;
		}

		public static ObjectAnimator getSpinAnimator(LoadingViews views) {
			return views.spinAnimator;
		}

		public static TextView getStatusText(LoadingViews views) {
			return views.statusText;
		}

		public static TextView getRetryButton(LoadingViews views) {
			return views.retryButton;
		}
	}

	/**
	 * One hidden activity view and the visibility that destroy puts back.
	 */
	public static final class VisibilityState {
		public final View view;
		public final int visibility;

		public VisibilityState(View view, int visibility) {
			this.view = view;
			this.visibility = visibility;
		}
	}

}
