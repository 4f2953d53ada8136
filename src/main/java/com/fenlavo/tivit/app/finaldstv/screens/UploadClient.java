/*
 * Uploads the firmware image from FirmwareImageReader to a device over a plain socket, using an
 * HTTP style exchange. upload connects to host and port, sends a POST header that gives the image
 * size and asks for 100-continue, waits for the Continue line, streams the image in chunks and
 * then reads response lines for the success header. The socket, streams and reader live in fields
 * that upload fills before the private steps use them, so those steps only work inside an upload
 * call. Call setListener before upload to get progress; with no listener, progress is skipped.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.SystemClock;

import com.fenlavo.tivit.core.ErrorLog;
import com.fenlavo.tivit.core.Session;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class UploadClient
{
    private final byte mask[] = {
        -1, -1, -1, 0
    };
    private final int controlPort = 63900;
    private final int dataPort = 64901;
    private String lastLine;
    private final byte header[] = {
        84, 86, 110, 66
    };
    protected Session session;
    protected Socket socket;
    protected String host;
    protected int port;
    /**
     * Overall limit in milliseconds for waiting on the Continue line and on the result header;
     * 3000 by default.
     */
    protected int timeoutMillis;
    protected InputStream input;
    protected DataOutputStream output;
    protected BufferedReader reader;
    /**
     * Gets setMax with the image size and setProgress after each chunk; may be null.
     */
    protected ProgressListener listener;

    /**
     * Sets only lastLine; session, host and port keep their defaults of null, null and 0.
     */
    protected UploadClient()
    {
        lastLine = "";
    }

    public UploadClient(Session deviceSession, String deviceHost)
    {
        lastLine = "";
        session = null;
        socket = null;
        input = null;
        output = null;
        reader = null;
        listener = null;
        session = deviceSession;
        host = deviceHost;
        // Default device port and wait limit; the socket read and connect timeouts are set
        // separately in upload.
        port = 9941;
        timeoutMillis = 3000;
    }

    /**
     * Returns 0 once the line "HTTP/1.1 100 Continue" arrives, or -1 when the socket closes or
     * disconnects or more than timeoutMillis has passed. Because the socket read timeout is 3000
     * ms, a readLine that gets nothing for that long throws SocketTimeoutException instead of
     * returning.
     */
    private int waitForContinue()
        throws IOException, InterruptedException
    {
        try
        {
            int result = -1;
            long start = SystemClock.uptimeMillis();
            while(!socket.isClosed() && socket.isConnected())
            {
                String line = reader.readLine();
                if(line != null && line.equals("HTTP/1.1 100 Continue"))
                {
                    result = 0;
                    break;
                }
                Thread.sleep(10L);
                if(TimeUtils.diffMillis(SystemClock.uptimeMillis(), start) > (long)timeoutMillis)
                    break;
            }
            return result;
        }
        catch(IOException e)
        {
            ErrorLog.logInfo();
            throw e;
        }
        catch(InterruptedException e)
        {
            ErrorLog.logInfo();
            throw e;
        }
    }

    /**
     * Writes exactly getAssetSize bytes of the image and returns that count, which matches the
     * Content-Length that upload announced; any change here must keep the two equal.
     */
    private int sendBody()
        throws IOException, InterruptedException
    {
        FirmwareImageReader image = FirmwareImageReader.getInstance();
        try
        {
            int size = image.getAssetSize();
            image.openImage();
            int sent = 0;
            try
            {
                listener.setMax(size);
            }
            catch(NullPointerException e)
            {
                // no listener set
                ErrorLog.logInfo();
            }
            while(sent < size)
            {
                int chunkSize;
                // Chunks are at most 4096 bytes: a 10000 byte image is written as 4096, 4096 and
                // 1808 bytes, and progress reports 4096, 8192 and 10000.
                if(size - sent > 4096)
                    chunkSize = 4096;
                else
                    chunkSize = size - sent;
                byte chunk[] = image.readBytes(chunkSize);
                output.write(chunk);
                sent = chunkSize + sent;
                try
                {
                    listener.setProgress(sent);
                }
                catch(NullPointerException e)
                {
                    ErrorLog.logInfo();
                }
                // A 3 ms pause after each chunk paces the stream, and an interrupt during the
                // pause ends the upload with InterruptedException.
                Thread.sleep(3L);
            }
            output.flush();
            image.closeImage();
            return sent;
        }
        catch(IOException e)
        {
            ErrorLog.logInfo();
            throw e;
        }
        catch(InterruptedException e)
        {
            ErrorLog.logInfo();
            throw e;
        }
        finally
        {
            image.closeImage();
        }
    }

    // Reads response lines until the success header arrives; gives up after
    // a second without a line or when the overall timeout has passed.
    private int readResult()
        throws IOException, InterruptedException
    {
        try
        {
            int result = -1;
            long start = SystemClock.uptimeMillis();
            long lastRead = start;
            while(!socket.isClosed() && socket.isConnected())
            {
                String line = reader.readLine();
                if(line != null)
                {
                    ErrorLog.logReset();
                    lastRead = SystemClock.uptimeMillis();
                    // Only an exact match counts; any other line just restarts the one second idle
                    // window.
                    if(line.equals("X-1seg-Result: 0"))
                        return 0;
                }
                Thread.sleep(10L);
                long now = SystemClock.uptimeMillis();
                if(TimeUtils.diffMillis(now, lastRead) > 1000L || TimeUtils.diffMillis(now, start) > (long)timeoutMillis)
                    break;
            }
            return result;
        }
        catch(IOException e)
        {
            ErrorLog.logInfo();
            throw e;
        }
        catch(InterruptedException e)
        {
            ErrorLog.logInfo();
            throw e;
        }
    }

    /**
     * Closes input, output and socket in that order when set; the fields keep their references
     * afterwards.
     */
    private void closeQuietly()
    {
        try
        {
            if(input != null)
                input.close();
            if(output != null)
                output.close();
            if(socket != null)
                socket.close();
        }
        catch(IOException e)
        {
            ErrorLog.logInfo();
        }
    }

    /**
     * Returns 0 on success and -1 if Continue or the result header never arrives. IO and interrupt
     * exceptions are rethrown after the socket is closed.
     */
    public final int upload() throws IOException, InterruptedException
    {
        try
        {
            try
            {
                socket = new Socket();
                InetSocketAddress address = new InetSocketAddress(host, port);
                // Reads wait at most 3000 ms and the connect at most 500 ms; a read that times out
                // shows up as an IOException from the wait steps.
                socket.setSoTimeout(3000);
                socket.connect(address, 500);
                input = socket.getInputStream();
                output = new DataOutputStream(socket.getOutputStream());
                reader = new BufferedReader(new InputStreamReader(input));
            }
            catch(IOException e)
            {
                ErrorLog.logInfo();
                throw e;
            }
            try
            {
                int size = FirmwareImageReader.getInstance().getAssetSize();
                // Header lines end with a bare newline, and a blank line ends the header.
                // Content-Length uses the same getAssetSize value that sendBody writes, so the
                // device knows where the body stops.
                String request = String.format("POST /1Seg?sessionid=%s&op=upload HTTP/1.1\nUser-Agent: Tivit DStv Android Client\nHost: %s:%d\nAccept: */*\nContent-Length: %d\nContent-Type: application/x-www-form-urlencoded\nExpect: 100-continue\n\n", new Object[] {
                    session.getSessionId(), host, Integer.valueOf(port), Integer.valueOf(size)
                });
                output.write(request.getBytes());
                output.flush();
            }
            catch(IOException e)
            {
                ErrorLog.logInfo();
                throw e;
            }
            // On -1 the body is never sent, and the -1 is returned after closing.
            int result = waitForContinue();
            if(result < 0)
            {
                closeQuietly();
            } else
            {
                sendBody();
                result = readResult();
                closeQuietly();
            }
            return result;
        }
        catch(IOException e)
        {
            ErrorLog.logInfo();
            closeQuietly();
            // rethrowUnchecked throws e itself, so callers see the original IOException; the outer
            // throw only lets the method end without a return.
            throw rethrowUnchecked(e);
        }
        catch(InterruptedException e)
        {
            ErrorLog.logInfo();
            closeQuietly();
            throw rethrowUnchecked(e);
        }
    }

    public final void setListener(ProgressListener listener)
    {
        this.listener = listener;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown)
        throws T
    {
        throw (T)thrown;
    }
}
