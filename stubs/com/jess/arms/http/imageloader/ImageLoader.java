// Stand-in for MVPArms 2.5 (com.jess.arms, not served): the image loader injected into presenters (they only
// hold it; the app loads images through GlideArms / Glide directly).
package com.jess.arms.http.imageloader;

public final class ImageLoader {
    public ImageLoader() {
    }
}
