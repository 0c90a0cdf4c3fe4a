/*
 * Acts as a response body whose length and source are fixed at construction. Its media type is
 * parsed from the uri string on each call.
 */
package unnamed;

public final class TypedBody extends BaseResponse {
    public final String uri;
    public final long contentLength;
    public final BufferedInputSource source;

    public TypedBody(String uri, long contentLength, BufferedInputSource source) {
        this.uri = uri;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public final long getContentLength() {
        return this.contentLength;
    }

    @Override
    public final ContentType getMediaType() {
        ContentType contentType;
        String uri = this.uri;
        // A null uri, or one that HttpUtils.toContentType rejects with IllegalArgumentException,
        // gives a null media type rather than an error.
        if (uri != null) {
            ContentTypeFactory factory = ContentType.factory;
            try {
                contentType = HttpUtils.toContentType(uri);
            } catch (IllegalArgumentException e) {
                return null;
            }
        } else {
            contentType = null;
        }
        return contentType;
    }

    @Override
    public final InputSource getSource() {
        return this.source;
    }
}
