/*
 * Adapts the platform InputContentInfo to the InputContentInfoSource interface, delegating each
 * getter and requestPermission to the wrapped instance. That instance is either built from a
 * content URI, description and link URI or taken from an existing object.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements InputContentInfoSource {
    public final InputContentInfo info;

    public InputContentInfoWrapper(Object obj) {
        // The argument must be an InputContentInfo; any other type fails here with
        // ClassCastException.
        this.info = (InputContentInfo) obj;
    }

    public InputContentInfoWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override // unnamed.InputContentInfoSource
    public final ClipDescription getDescription() {
        ClipDescription description;
        description = this.info.getDescription();
        return description;
    }

    @Override // unnamed.InputContentInfoSource
    public final Object getInfo() {
        // Returns the wrapped platform object itself, not a copy.
        return this.info;
    }

    @Override // unnamed.InputContentInfoSource
    public final Uri getContentUri() {
        Uri contentUri;
        contentUri = this.info.getContentUri();
        return contentUri;
    }

    @Override // unnamed.InputContentInfoSource
    public final void requestPermission() {
        this.info.requestPermission();
    }

    @Override // unnamed.InputContentInfoSource
    public final Uri getLinkUri() {
        Uri linkUri;
        linkUri = this.info.getLinkUri();
        return linkUri;
    }
}
