/*
 * Holds the MIME type and frame size that configureVideo puts into the video decoder's format.
 */
package com.fenlavo.media.stream;

public final class DecoderConfig {

    public String mimeType;
    public int width;
    public int height;

}
