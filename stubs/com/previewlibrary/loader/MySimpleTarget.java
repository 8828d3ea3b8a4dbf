// Stand-in for ZoomPreviewPicture 2.x (com.previewlibrary, not served): the image-load callback type the app's
// preview ImageLoader extends (nothing in the app calls or implements its members).
package com.previewlibrary.loader;

public interface MySimpleTarget {
}
