package com.zalmefen.connect.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.http.SslError
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import com.zalmefen.connect.common.EntertainerConstants
import com.zalmefen.frqentertainer.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds one listener and one timeout job, so only one verification can be in flight; a new call
 * replaces both.
 */
object ReCaptchaManager {
    var onTokenReceived: OnTokenReceived? = null

    var timeoutJob: Job? = null

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun fetchToken(context: Context, scope: LifecycleCoroutineScope) {
        val mWebView = WebView(context)
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.setGeolocationEnabled(true)
        mWebView.settings.domStorageEnabled = true
        mWebView.webViewClient = DialogWebViewClient()
        mWebView.addJavascriptInterface(
            WebViewJavascriptInterface(context, scope), "appInterface"
        )
        // The body is form-encoded and carries the app's package name.
        val postData = "__c=FRQ&__bid=${context.packageName}"
        mWebView.postUrl(
            CLibController.getInstance().getGCapURL("production"),
            postData.toByteArray()
        )
        // A verification still pending is replaced: its timeout is cancelled, releasing its page
        cancelTimeoutJob()
        // Report an error if no token has arrived before the timeout
        timeoutJob = scope.launch {
            delay(10000L)
            try {
                onTokenReceived?.onErrorReceived()
                onTokenReceived = null
                timeoutJob = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // However the timeout ends (it fires, or a token, an error or the view's end cancels it),
        // the page and its script bridge are released.
        timeoutJob?.invokeOnCompletion {
            mWebView.removeJavascriptInterface("appInterface")
            mWebView.destroy()
        }
    }

    /**
     * Called on every token or error so the pending timeout cannot report a second, late error.
     */
    fun cancelTimeoutJob() {
        try {
            timeoutJob?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Call only once the fragment has a view; this scope is cancelled when that view is destroyed.
     */
    fun getScopeFromFragment(fragment: Fragment): LifecycleCoroutineScope {
        return fragment.viewLifecycleOwner.lifecycleScope
    }

    fun verifyCaptcha(
        context: Context, scope: LifecycleCoroutineScope, listener: OnTokenReceived
    ) {
        // Set before the checks, so any earlier listener stops receiving callbacks.
        onTokenReceived = listener
        // When verification is off, onSkip fires and no WebView is created.
        if (EntertainerConstants.isCaptchaVerificationEnable()) {
            if (!ConnectionDetector.checkInternetConnection(context)) {
                listener.onErrorReceived(context.getString(R.string.internet_connection_issue))
                return
            }
            // onStart fires only after the connectivity check passes.
            listener.onStart()
            fetchToken(context, scope)
        } else {
            listener.onSkip()
        }
    }

    /**
     * Any failure to load the page itself, and any auth or certificate failure, cancels the timeout
     * and reports an error with no message.
     */
    class DialogWebViewClient : WebViewClient() {
        override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
            super.onReceivedClientCertRequest(view, request)
            cancelTimeoutJob()
            onTokenReceived?.onErrorReceived()
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            cancelTimeoutJob()
            onTokenReceived?.onErrorReceived()
        }

        override fun onReceivedHttpAuthRequest(
            view: WebView?,
            handler: HttpAuthHandler?,
            host: String?,
            realm: String?
        ) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
            cancelTimeoutJob()
            onTokenReceived?.onErrorReceived()
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // A failing secondary resource of the page is not a failed verification.
            if (request?.isForMainFrame != true) return
            cancelTimeoutJob()
            onTokenReceived?.onErrorReceived()
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            super.onReceivedSslError(view, handler, error)
            cancelTimeoutJob()
            onTokenReceived?.onErrorReceived()
        }

        /**
         * Both onReceivedError overloads are overridden so either form of the callback reaches the
         * listener. This newer one does not call its default, which would pass the error on to the
         * older one and report it twice.
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            if (request?.isForMainFrame != true) return
            cancelTimeoutJob()
            onTokenReceived?.onErrorReceived()
        }
    }

    class WebViewJavascriptInterface(
        private val context: Context, private val scope: LifecycleCoroutineScope
    ) {
        /**
         * A null or empty message counts as a failure; any other text is passed on as the token.
         */
        @JavascriptInterface
        fun postMessage(message: String?) {
            scope.launch {
                // Ensures the listener is called on the main thread.
                withContext(Dispatchers.Main) {
                    if (message.isNullOrEmpty()) {
                        cancelTimeoutJob()
                        onTokenReceived?.onErrorReceived()
                    } else {
                        cancelTimeoutJob()
                        onTokenReceived?.onToken(message)
                    }
                }
            }
        }

    }

    interface OnTokenReceived {
        fun onToken(token: String)
        /**
         * Only the connectivity failure supplies a message; every other failure uses the
         * no-argument form.
         */
        fun onErrorReceived(msg: String)
        fun onErrorReceived()
        fun onStart()
        fun onSkip()
    }
}
