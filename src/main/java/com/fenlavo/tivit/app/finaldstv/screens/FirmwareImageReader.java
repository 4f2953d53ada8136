package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;

import com.fenlavo.tivit.core.ErrorLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the firmware image bundled in the app's assets. */
public final class FirmwareImageReader {
    // Singleton instance
    private static FirmwareImageReader instance = null;

    // Asset path for the embedded firmware image
    private String firmwareAssetPath = "firmwareimage/tivit_204_2.1.312.bin";

    // Constants
    private final int blockSize = 256;

    // Instance variables
    private Context context = null;
    private InputStream assetStream = null;
    private int assetSize = 0;
    private byte[] buffer = null;
    private int[] headerFields = null;
    private InputStream imageStream = null;

    private FirmwareImageReader(Context context) {
        this.context = context;
    }

    /** Returns a byte value as an unsigned long. */
    private static long unsignedByte(byte value) {
        return (value < 0) ? (long) value + 256 : (long) value;
    }

    /** Creates the singleton instance. Call once before using getInstance(). */
    public static void initialize(Context context) {
        if (context != null && instance == null) {
            instance = new FirmwareImageReader(context);
        }
    }

    /** Get the singleton instance. Returns null if not initialized. */
    public static FirmwareImageReader getInstance() {
        return instance;
    }

    /** Get firmware image file size via the asset manager. */
    public final int getAssetSize() throws IOException {
        try {
            assetStream = this.context.getAssets().open(firmwareAssetPath);
            // available() is used as the file size. This holds for asset streams but is not a
            // general InputStream guarantee.
            assetSize = assetStream.available();
            assetStream.close();
            assetStream = null;
        } catch (IOException e) {
            ErrorLog.logInfo();
            throw e;
        }
        return assetSize;
    }

    /** Read the specified number of bytes from the firmware image stream. */
    public final byte[] readBytes(int count) throws IOException {
        byte[] data = null;

        if (imageStream == null) {
            data = null;
        } else {
            try {
                // Reads until count bytes have arrived; the end of the image first throws
                // EOFException. Returns null if openImage has not been called.
                data = new byte[count];
                assetSize = imageStream.available();
                new DataInputStream(imageStream).readFully(data, 0, count);
            } catch (IOException e) {
                ErrorLog.logInfo();
                throw e;
            }
        }
        return data;
    }

    /** Open the firmware image stream for reading. */
    public final void openImage() throws IOException {
        try {
            imageStream = this.context.getAssets().open(firmwareAssetPath);
        } catch (IOException e) {
            ErrorLog.logInfo();
            throw e;
        }
    }

    /** Close the firmware image stream. */
    public final void closeImage() throws IOException {
        if (imageStream != null) {
            try {
                // The stream field keeps its reference after close, so a later readBytes would
                // read from the closed stream.
                imageStream.close();
            } catch (IOException e) {
                ErrorLog.logInfo();
                throw e;
            }
        }
    }

    /** Reads three big-endian header words at offsets 96 to 107; cached after the first read. */
    public final int[] readHeader() throws IOException {
        // Return cached result if already parsed
        if (headerFields != null) {
            return headerFields;
        }

        try {
            assetStream = this.context.getAssets().open(firmwareAssetPath);
            assetSize = assetStream.available();

            if (assetSize < blockSize) {
                return null;  // file header should be all on a single block
            }

            byte[] header = new byte[blockSize];
            // Reads until the whole 256-byte block has arrived.
            new DataInputStream(assetStream).readFully(header, 0, blockSize);
            assetStream.close();
            assetStream = null;

            // Big-endian: bytes 12 34 56 78 give 0x12345678. unsignedByte keeps bytes like 0xFF
            // from sign-extending before the shift.
            long flags = unsignedByte(header[96]) << 24
                    | unsignedByte(header[97]) << 16
                    | unsignedByte(header[98]) << 8
                    | unsignedByte(header[99]);

            long firmwareId = unsignedByte(header[100]) << 24
                    | unsignedByte(header[101]) << 16
                    | unsignedByte(header[102]) << 8
                    | unsignedByte(header[103]);

            long securityId = unsignedByte(header[104]) << 24
                    | unsignedByte(header[105]) << 16
                    | unsignedByte(header[106]) << 8
                    | unsignedByte(header[107]);

            headerFields = new int[3];
            // The narrowing cast keeps the same 32 bits, so words at or above 0x80000000 come out
            // negative.
            headerFields[0] = (int) flags;
            headerFields[1] = (int) firmwareId;
            headerFields[2] = (int) securityId;
        } catch (IOException e) {
            ErrorLog.logInfo();
            throw e;
        }
        return headerFields;
    }
}
