/*
 * Runs one streaming session on its own thread for a Connection. It opens a non-blocking TCP
 * channel, writes the request, reads the reply header until a blank line and checks a result
 * value. It then reads the body, decrypting whole 16-byte blocks with the owner's cipher when one
 * is set. The plaintext is parsed as a packet header, a table of four port pairs, and then
 * repeated frame headers and payloads. By owner mode, each payload goes to a local UDP socket (0),
 * through a ByteCipher (1) or to the callback (2). Progress reaches the owner's Handler as
 * messages, its status field and its listener.
 */
package com.fenlavo.tivit.transport;

import android.os.SystemClock;

import com.fenlavo.tivit.core.ByteCipher;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.data.ApiClient;
import com.fenlavo.tivit.data.model.CodedException;
import com.fenlavo.tivit.device.HeaderParser;
import com.fenlavo.tivit.device.ThreadUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Set;

public final class ConnectionThread extends Thread {
    /**
     * Supplies host, port, request, handler, cipher, mode, callback and the reconnect flag; this
     * thread writes back status, running and lastActivity.
     */
    final Connection owner;
    private boolean stopRequested;
    private final int modeA;
    private final int modeB;
    private SocketChannel tcpChannel;
    /**
     * Opened again on each connectTcp call and watched only for reads on tcpChannel.
     */
    private Selector selector;

    /**
     * Mode 0 only: the four target ports on the local host. Slots 0 to 3 serve frame channels 2 to
     * 5.
     */
    private SocketAddress[] remoteAddresses;

    /**
     * Mode 0 only: one socket bound to each of the four bind ports. A channel-n frame is sent
     * through slot n-2.
     */
    private DatagramChannel[] udpChannels;

    /**
     * Mode 1 only: one ByteCipher per port pair, built from its target port and used for channels
     * 2 to 5 in order.
     */
    private ByteCipher[] decoders;

    private Charset charset;
    private ProtocolConstants constants;
    /**
     * Lets the first complete frame of a session be logged once.
     */
    private boolean firstPacket;
    /**
     * Starts at 0 in every new thread. The sequence is unsigned and so never below 0, which means
     * the first channel-2 frame never fails the backward check.
     */
    private long lastSequence;
    /**
     * Holds one frame payload while it is forwarded. Its 65536 bytes match frameBuffer's capacity.
     */
    private byte[] buffer;
    private long lastChannelId;
    /**
     * Filled from the first 8 payload bytes of channel-2 and channel-4 frames: the first int
     * masked to 16 bits, the second read as unsigned 32 bits.
     */
    private long sequence;
    private long channelId;
    private long lastAck;
    private long ackChannel;

    public ConnectionThread(final Connection owner) {
        super();
        this.stopRequested = false;
        this.owner = owner;
        this.modeA = 0;
        this.modeB = 1;
        this.remoteAddresses = new InetSocketAddress[4];
        this.udpChannels = new DatagramChannel[4];
        this.decoders = new ByteCipher[4];
        this.charset = Charset.forName("UTF-8");
        this.constants = null;
        this.firstPacket = true;
        this.lastSequence = 0L;
        this.buffer = new byte[65536];
    }

    /**
     * Closes any earlier channel, opens a non-blocking one, starts the connect and registers it
     * for reads. It then polls finishConnect every 100 ms. A failed connect throws from
     * finishConnect, and an interrupt during the sleep throws InterruptedException; both end run()
     * through its catch.
     */
    private boolean connectTcp() throws IOException, InterruptedException {
        if (this.tcpChannel != null) {
            try {
                this.tcpChannel.close();
            } catch (final Exception ex) {
                Connection.logWarn();
            }
        }
        (this.tcpChannel = SocketChannel.open()).configureBlocking(false);
        this.tcpChannel.connect(new InetSocketAddress(this.owner.host, this.owner.port));
        this.selector = Selector.open();
        this.tcpChannel.register(this.selector, SelectionKey.OP_READ);
        while (!this.tcpChannel.finishConnect()) {
            Thread.sleep(100L);
        }
        return true;
    }

    /**
     * Each close has its own try, so a failure on one channel still lets the others close. Null
     * slots are skipped, as in mode 1 or 2, or when setup was never reached.
     */
    private void closeUdp() {
        try {
            if (this.udpChannels[0] != null) {
                this.udpChannels[0].close();
            }
        } catch (final Exception ex) {
            Connection.logWarn();
        }
        try {
            if (this.udpChannels[1] != null) {
                this.udpChannels[1].close();
            }
        } catch (final Exception ex) {
            Connection.logWarn();
        }
        try {
            if (this.udpChannels[2] != null) {
                this.udpChannels[2].close();
            }
        } catch (final Exception ex) {
            Connection.logWarn();
        }
        try {
            if (this.udpChannels[3] != null) {
                this.udpChannels[3].close();
            }
        } catch (final Exception ex) {
            Connection.logWarn();
        }
    }

    @Override
    public final void run() {
        // Stay 0 unless a CodedException ends the session. In that case failed is 1 and errorCode
        // comes from the exception, and both go to the listener.
        int failed = 0;
        int errorCode = 0;
        this.owner.running = false;
        this.constants = null;
        this.owner.setStatus(1);
        try {
            Connection.logInfo();
            this.connectTcp();
            Connection.logInfo();
            // The request is copied into a fixed 1024-byte buffer. A longer request makes put
            // throw BufferOverflowException, which ends the session with status 4.
            final ByteBuffer requestBuffer = ByteBuffer.allocate(1024);
            requestBuffer.put(this.owner.request.getBytes());
            requestBuffer.flip();
            // A non-blocking write may send only part of the buffer, so it repeats until nothing
            // remains.
            while (true) {
                if (!requestBuffer.hasRemaining()) {
                    break;
                }
                this.tcpChannel.write(requestBuffer);
            }
            // Message 0 arrives a second later. The finally block clears pending messages, so a
            // session that fails within that second never delivers it.
            this.owner.handler.sendEmptyMessageDelayed(0, 1000L);
            // readBuffer takes raw socket bytes and frameBuffer collects plaintext that is waiting
            // to be parsed. The two 32 KiB arrays hold one cipher call's input and output and
            // match readBuffer's capacity.
            ByteBuffer readBuffer = ByteBuffer.allocate(32768);
            ByteBuffer frameBuffer = ByteBuffer.allocate(65536);
            readBuffer.clear();
            frameBuffer.clear();
            final byte[] encrypted = new byte[32768];
            final byte[] decrypted = new byte[32768];
            // 0: reading the response header, 1: reading the stream
            int stage = 0;
            // 0: packet header, 1: port map, 2: frame header, 3: frame payload
            int parseState = 0;
            final PacketHeader packetHeader = new PacketHeader();
            final PortMap portMap = new PortMap();
            final Frame frame = new Frame();
            final StringBuilder sb = new StringBuilder();
            this.owner.setStatus(2);
            this.firstPacket = true;
            boolean logFirstRead = true;
            // The header is read one byte at a time so that no body byte is taken out of the
            // socket before stage 1. Stage 1 reads only into readBuffer.
            ByteBuffer singleByte = ByteBuffer.allocate(1);
            // Each pass marks the session running, stamps lastActivity and waits up to 3 seconds.
            // A timeout with no ready key just loops, so lastActivity still moves forward about
            // every 3 seconds while idle.
            while (!this.stopRequested && !Thread.interrupted()) {
                this.owner.running = true;
                this.owner.lastActivity = SystemClock.uptimeMillis();
                this.selector.select(3000L);
                final Set<SelectionKey> selectedKeys = this.selector.selectedKeys();
                if (selectedKeys.isEmpty()) {
                    continue;
                }
                final Iterator<SelectionKey> iterator = selectedKeys.iterator();
                while (iterator.hasNext() && !(this.stopRequested = Thread.interrupted())) {
                    if (!iterator.next().isReadable()) {
                        continue;
                    }
                    switch (stage) {
                        case 0: {
                            final int read = this.tcpChannel.read(singleByte);
                            if (read == -1) {
                                Connection.logInfo();
                                this.stopRequested = true;
                                continue;
                            }
                            if (read == 0) {
                                continue;
                            }
                            singleByte.flip();
                            // Each byte is decoded on its own, and only its first char is kept, so
                            // only one-byte UTF-8 characters arrive as sent.
                            sb.append(this.charset.decode(singleByte).get());
                            singleByte.clear();
                            final String response = sb.toString();
                            // Until the first blank line appears, each pass adds one byte and
                            // waits for the next readable event.
                            if (response.indexOf("\r\n\r\n") != -1) {
                                Connection.logInfo();
                                String resultValue = HeaderParser.findHeaderValue(response, ApiClient.resultHeader);

                                // A negative result stops the session with a CodedException built
                                // from that value, which the outer catch turns into status 4 and
                                // failed 1. If the value fails to parse, the error is only logged
                                // and the body is read anyway.
                                try {
                                    final int result = Integer.parseInt(resultValue);
                                    if (result < 0) {
                                        this.stopRequested = true;
                                        throw new CodedException(result);
                                    }
                                } catch (final CodedException ex) {
                                    Connection.logWarn();
                                    throw ex;
                                } catch (final Exception ex) {
                                    Connection.logWarn();
                                }
                                stage = 1;
                                parseState = 0;
                                continue;
                            }
                            singleByte.limit(1);
                            continue;
                        }
                        case 1: {
                            // Message 2 is scheduled 5 s ahead only when none is pending, and it
                            // is removed after every data read below, so it fires only after 5 s
                            // with no data. The handler then sets connectionState to 1, and the
                            // next data read changes it to 2 and posts message 3.
                            if (!this.owner.handler.hasMessages(2)) {
                                this.owner.handler.sendEmptyMessageDelayed(2, 5000L);
                            }
                            final int read = this.tcpChannel.read(readBuffer);
                            if (read == -1) {
                                Connection.logInfo();
                                this.stopRequested = true;
                                continue;
                            }
                            if (read == 0) {
                                continue;
                            }
                            if (logFirstRead) {
                                Connection.logInfo();
                                logFirstRead = false;
                            }
                            if (Connection.connectionState == 1) {
                                Connection.connectionState = 2;
                                this.owner.handler.sendEmptyMessage(3);
                            }
                            this.owner.handler.removeMessages(2);
                            Session.reportOnline();
                            readBuffer.flip();
                            final int remaining = readBuffer.remaining();
                            // Under 16 bytes nothing is taken this time. For example, 100 ready
                            // bytes give a blockSize of 96, and compact() moves the other 4 to the
                            // front of readBuffer.
                            if (remaining >= 16) {
                                // only whole 16-byte blocks are taken; the rest waits for the next read
                                int blockSize = remaining / 16 * 16;
                                readBuffer.get(encrypted, 0, blockSize);
                                byte[] plain;
                                if (this.owner.cipher != null) {
                                    // The cipher's return value replaces blockSize, so only as
                                    // many bytes as it reports go into frameBuffer. Without a
                                    // cipher, the blocks are copied as read.
                                    blockSize = this.owner.cipher.update(encrypted, blockSize, decrypted);
                                    plain = decrypted;
                                } else {
                                    plain = encrypted;
                                }
                                frameBuffer.put(plain, 0, blockSize);
                            }
                            readBuffer.compact();
                            // flip puts frameBuffer in read mode. The compact at the end of the
                            // loop switches it back and keeps any partial header or payload for
                            // the next read.
                            frameBuffer.flip();
                            // parseState carries over between reads. A case that finds too few
                            // bytes breaks with the position just after the last complete field,
                            // and parsing resumes in the same state next time.
                            while (true) {
                                boolean more = false;
                                switch (parseState) {
                                    // Packet header: five big-endian ints, 20 bytes, since
                                    // ByteBuffer reads big-endian by default.
                                    case 0: {
                                        if (frameBuffer.remaining() < 20) {
                                            break;
                                        }
                                        packetHeader.marker = frameBuffer.getInt();
                                        packetHeader.version = frameBuffer.getInt();
                                        packetHeader.type = frameBuffer.getInt();
                                        packetHeader.flags = frameBuffer.getInt();
                                        packetHeader.bodyLength = frameBuffer.getInt();
                                        parseState = 1;
                                    }
                                    // falls through
                                    case 1: {
                                        // The wait is for bodyLength bytes, but exactly eight ints
                                        // (32 bytes) are then read, whatever bodyLength is.
                                        if (frameBuffer.remaining() < packetHeader.bodyLength) {
                                            break;
                                        }
                                        portMap.bindPort0 = frameBuffer.getInt();
                                        portMap.targetPort0 = frameBuffer.getInt();
                                        portMap.bindPort1 = frameBuffer.getInt();
                                        portMap.targetPort1 = frameBuffer.getInt();
                                        portMap.bindPort2 = frameBuffer.getInt();
                                        portMap.targetPort2 = frameBuffer.getInt();
                                        portMap.bindPort3 = frameBuffer.getInt();
                                        portMap.targetPort3 = frameBuffer.getInt();
                                        Connection.logInfo();
                                        switch (this.owner.mode) {
                                            case 0: {
                                                Connection.logInfo();
                                                Connection.logInfo();
                                                Connection.logInfo();
                                                Connection.logInfo();
                                                // Each target port becomes a destination on the
                                                // local host, and each bind port gets a local UDP
                                                // socket. A port already in use makes bind throw,
                                                // which ends the session with status 4.
                                                final InetAddress localHost = InetAddress.getLocalHost();
                                                this.remoteAddresses[0] = new InetSocketAddress(localHost, portMap.targetPort0);
                                                this.remoteAddresses[1] = new InetSocketAddress(localHost, portMap.targetPort1);
                                                this.remoteAddresses[2] = new InetSocketAddress(localHost, portMap.targetPort2);
                                                this.remoteAddresses[3] = new InetSocketAddress(localHost, portMap.targetPort3);
                                                (this.udpChannels[0] = DatagramChannel.open()).configureBlocking(false);
                                                this.udpChannels[0].socket().bind(new InetSocketAddress(portMap.bindPort0));
                                                (this.udpChannels[1] = DatagramChannel.open()).configureBlocking(false);
                                                this.udpChannels[1].socket().bind(new InetSocketAddress(portMap.bindPort1));
                                                (this.udpChannels[2] = DatagramChannel.open()).configureBlocking(false);
                                                this.udpChannels[2].socket().bind(new InetSocketAddress(portMap.bindPort2));
                                                (this.udpChannels[3] = DatagramChannel.open()).configureBlocking(false);
                                                this.udpChannels[3].socket().bind(new InetSocketAddress(portMap.bindPort3));
                                                break;
                                            }
                                            case 1: {
                                                this.decoders[0] = new ByteCipher(portMap.targetPort0);
                                                this.decoders[1] = new ByteCipher(portMap.targetPort1);
                                                this.decoders[2] = new ByteCipher(portMap.targetPort2);
                                                this.decoders[3] = new ByteCipher(portMap.targetPort3);
                                                break;
                                            }
                                            case 2: {
                                                if (this.owner.callback != null) {
                                                    this.owner.callback.onChannelSetup(portMap.bindPort0, portMap.targetPort0, portMap.bindPort1, portMap.targetPort1, portMap.bindPort2, portMap.targetPort2, portMap.bindPort3, portMap.targetPort3);
                                                }
                                                break;
                                            }
                                            default:
                                                break;
                                        }
                                        // The port table is read once per session; after it,
                                        // parseState moves only between 2 and 3.
                                        parseState = 2;
                                    }
                                    // falls through
                                    case 2: {
                                        // Frame header: seven ints, 28 bytes. frame.length gives
                                        // the payload size that case 3 waits for.
                                        if (frameBuffer.remaining() < 28) {
                                            break;
                                        }
                                        frame.marker = frameBuffer.getInt();
                                        frame.version = frameBuffer.getInt();
                                        frame.channel = frameBuffer.getInt();
                                        frame.flags = frameBuffer.getInt();
                                        frame.timestamp = frameBuffer.getInt();
                                        frame.sequence = frameBuffer.getInt();
                                        frame.length = frameBuffer.getInt();
                                        parseState = 3;
                                    }
                                    // falls through
                                    case 3: {
                                        if (frameBuffer.remaining() < frame.length) {
                                            break;
                                        }
                                        final byte[] raw = frameBuffer.array();
                                        // Indices 17 and 18 count from the start of the backing
                                        // array, not from the buffer position. For example, a
                                        // retryCount of 0 gives the mask 254, which clears the low
                                        // bit, and 1 gives 255, which leaves the bytes unchanged.
                                        raw[17] &= (byte) (254 + Session.retryCount);
                                        raw[18] &= (byte) (254 + Session.retryCount);
                                        if (this.firstPacket) {
                                            this.firstPacket = false;
                                            Connection.logInfo();
                                        }
                                        switch (this.owner.mode) {
                                            case 0: {
                                                final int frameChannel = frame.channel;
                                                // The id and sequence are read without consuming
                                                // them: the position is restored, so the whole
                                                // payload is still forwarded. A payload shorter than
                                                // 8 bytes is read past its end.
                                                if (frame.channel == 2) {
                                                    final int position = frameBuffer.position();
                                                    this.channelId = ((long) frameBuffer.getInt() & 0xFFFFL);
                                                    this.sequence = ((long) frameBuffer.getInt() & 0xFFFFFFFFL);
                                                    frameBuffer.position(position);
                                                    // With reconnect enabled, a sequence below the
                                                    // previous one (for example, 5 after 9 gives -4)
                                                    // sets status 3, posts message 4 and requests a
                                                    // stop. The break leaves the mode switch, so this
                                                    // payload is neither read nor forwarded.
                                                    if (this.owner.reconnectEnabled && this.sequence - this.lastSequence < 0L) {
                                                        this.owner.setStatus(3);
                                                        this.owner.handler.sendEmptyMessage(4);
                                                        this.stopRequested = true;
                                                        break;
                                                    }
                                                    this.lastSequence = this.sequence;
                                                    this.lastChannelId = this.channelId;
                                                } else if (frame.channel == 4) {
                                                    final int position = frameBuffer.position();
                                                    this.ackChannel = ((long) frameBuffer.getInt() & 0xFFFFL);
                                                    this.sequence = ((long) frameBuffer.getInt() & 0xFFFFFFFFL);
                                                    frameBuffer.position(position);
                                                    this.lastAck = this.ackChannel;
                                                }
                                                SocketAddress socketAddress;
                                                DatagramChannel datagramChannel;
                                                // Channels 2 to 5 map to slots 0 to 3. Any other
                                                // channel throws and ends the session with status 4.
                                                switch (frameChannel) {
                                                    case 2: {
                                                        socketAddress = this.remoteAddresses[0];
                                                        datagramChannel = this.udpChannels[0];
                                                        break;
                                                    }
                                                    case 3: {
                                                        socketAddress = this.remoteAddresses[1];
                                                        datagramChannel = this.udpChannels[1];
                                                        break;
                                                    }
                                                    case 4: {
                                                        socketAddress = this.remoteAddresses[2];
                                                        datagramChannel = this.udpChannels[2];
                                                        break;
                                                    }
                                                    case 5: {
                                                        socketAddress = this.remoteAddresses[3];
                                                        datagramChannel = this.udpChannels[3];
                                                        break;
                                                    }
                                                    default: {
                                                        throw new Exception(Integer.toString(frameChannel));
                                                    }
                                                }
                                                frameBuffer.get(this.buffer, 0, frame.length);
                                                // The payload is sent as one datagram from that
                                                // channel's bound socket to its target port on the
                                                // local host.
                                                datagramChannel.send(ByteBuffer.wrap(this.buffer, 0, frame.length), socketAddress);
                                                break;
                                            }
                                            case 1: {
                                                // Uses the same sequence and ack checks as mode 0.
                                                // The payload is then copied out and decrypted in
                                                // place by that channel's ByteCipher, and the result
                                                // stays in buffer.
                                                final int frameChannel = frame.channel;
                                                if (frame.channel == 2) {
                                                    final int position = frameBuffer.position();
                                                    this.channelId = ((long) frameBuffer.getInt() & 0xFFFFL);
                                                    this.sequence = ((long) frameBuffer.getInt() & 0xFFFFFFFFL);
                                                    frameBuffer.position(position);
                                                    if (this.owner.reconnectEnabled && this.sequence - this.lastSequence < 0L) {
                                                        this.owner.setStatus(3);
                                                        this.owner.handler.sendEmptyMessage(4);
                                                        this.stopRequested = true;
                                                        break;
                                                    }
                                                    this.lastSequence = this.sequence;
                                                    this.lastChannelId = this.channelId;
                                                } else if (frame.channel == 4) {
                                                    final int position = frameBuffer.position();
                                                    this.ackChannel = ((long) frameBuffer.getInt() & 0xFFFFL);
                                                    this.sequence = ((long) frameBuffer.getInt() & 0xFFFFFFFFL);
                                                    frameBuffer.position(position);
                                                    this.lastAck = this.ackChannel;
                                                }
                                                frameBuffer.get(this.buffer, 0, frame.length);
                                                switch (frameChannel) {
                                                    case 2: {
                                                        this.decoders[0].decrypt(this.buffer, frame.length);
                                                        break;
                                                    }
                                                    case 3: {
                                                        this.decoders[1].decrypt(this.buffer, frame.length);
                                                        break;
                                                    }
                                                    case 4: {
                                                        this.decoders[2].decrypt(this.buffer, frame.length);
                                                        break;
                                                    }
                                                    case 5: {
                                                        this.decoders[3].decrypt(this.buffer, frame.length);
                                                        break;
                                                    }
                                                    default: {
                                                        throw new Exception();
                                                    }
                                                }
                                                break;
                                            }
                                            case 2: {
                                                // onData gets the shared frame and buffer. It must
                                                // use them before returning, because the next frame
                                                // overwrites both.
                                                if (this.owner.callback != null) {
                                                    frameBuffer.get(this.buffer, 0, frame.length);
                                                    this.owner.callback.onData(frame, this.buffer, frame.length);
                                                }
                                                break;
                                            }
                                            default:
                                                break;
                                        }
                                        // more is true only when over 28 bytes remain, which is at
                                        // least a full frame header plus one payload byte. With
                                        // exactly 28 left, the loop ends and that header waits for
                                        // the next read.
                                        more = frameBuffer.remaining() > 28;
                                        parseState = 2;
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                // This is also where the loop ends after any case breaks early for
                                // lack of bytes, because more is still false then.
                                if (!more || this.stopRequested || Thread.interrupted()) {
                                    frameBuffer.compact();
                                    break;
                                }
                            }
                            continue;
                        }
                        default:
                            continue;
                    }
                }
            }
        } catch (final CodedException ex) {
            Connection.logWarn();
            this.owner.setStatus(4);
            failed = 1;
            errorCode = ex.getCode();
        } catch (final Exception ex) {
            Connection.logWarn();
            this.owner.setStatus(4);
        } finally {
            // Runs on every exit from the session: it clears the running flag, finishes the
            // cipher, replaces pending handler messages with message 1, releases per-mode
            // resources, closes the channel and selector, and then reports and resets status.
            Connection.logInfo();
            this.owner.running = false;
            ThreadUtils.interruptIfAlive(null);
            if (this.owner.cipher != null) {
                try {
                    this.owner.cipher.doFinal();
                } catch (Exception ex) {
                    Connection.logWarn();
                }
            }
            // Drops every pending message of this session, such as a delayed 0 or 2, before
            // message 1 is posted.
            this.owner.handler.removeCallbacksAndMessages(null);
            this.owner.handler.sendEmptyMessage(1);
            switch (this.owner.mode) {
                case 0: {
                    this.closeUdp();
                    break;
                }
                case 2: {
                    if (this.owner.callback != null) {
                        this.owner.callback.onReset();
                    }
                    break;
                }
                default:
                    break;
            }
            if (this.tcpChannel != null) {
                try {
                    this.tcpChannel.close();
                    // a channel still registered with an open selector is not closed; there is
                    // none when the connect itself failed
                    if (this.selector != null) {
                        this.selector.close();
                    }
                } catch (IOException ex) {
                    Connection.logWarn();
                }
            }
            if (this.owner.listener != null) {
                // The listener gets the status left by the session before it returns to 0. That
                // status is 3 after stop() or a backward sequence, 4 after an exception, and 2
                // when the stream simply ended.
                this.owner.listener.onProgress(this.owner.status, failed, errorCode);
            }
            this.owner.setStatus(0);
        }
    }
}
