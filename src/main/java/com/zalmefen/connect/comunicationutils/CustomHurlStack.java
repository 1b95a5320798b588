package com.zalmefen.connect.comunicationutils;

import com.android.volley.toolbox.HurlStack;

import javax.net.ssl.SSLSocketFactory;

/**
 * Volley's HurlStack with the given URL rewriter and socket factory (either may be null).
 */
public class CustomHurlStack extends HurlStack {

    public CustomHurlStack(HurlStack.UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
        super(urlRewriter, sslSocketFactory);
    }
}
