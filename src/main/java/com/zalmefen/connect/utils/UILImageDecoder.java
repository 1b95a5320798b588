package com.zalmefen.connect.utils;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

/**
 * The image decoder given to Universal Image Loader.
 */
public class UILImageDecoder extends BaseImageDecoder {

    public UILImageDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
