/*
 * Shows the white-label header logo: every constructor loads the drawable named by
 * WLCompanyConstants.HEADER_LOGO_IMAGE_NAME, decodes it, and sets it as the bitmap, so layout
 * attributes for the image are overridden.
 */
package com.zalmefen.connect.wlutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class LogoImageView extends AppCompatImageView{
    public LogoImageView(Context context) {
        super(context);
        drawImageBitMap();
    }

    public LogoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawImageBitMap();
    }

    public LogoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawImageBitMap();
    }


    private void drawImageBitMap(){
        // getIdentifier returns 0 when no drawable with that name exists in this package, so the
        // constant must match a drawable file name.
        int headerLogoRes = getContext().getResources().getIdentifier(WLCompanyConstants.HEADER_LOGO_IMAGE_NAME, "drawable", getContext().getPackageName());
        Bitmap headerSplashImageBitmap = BitmapFactoryInstrumentation.decodeResource(getContext().getResources(), headerLogoRes);
        setImageBitmap(headerSplashImageBitmap);
    }
}
