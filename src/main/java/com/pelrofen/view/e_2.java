package com.pelrofen.view;

import android.content.Context;
import android.net.Uri;

/**
 * The camera screen's name for UriPathResolver: b gives the readable file path of a picked uri.
 */
public final class e_2 extends UriPathResolver {

    public String b(Context context, Uri uri) {
        return getPath(context, uri);
    }
}
