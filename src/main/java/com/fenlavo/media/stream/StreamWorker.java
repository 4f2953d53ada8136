/*
 * Background thread that opens a non-blocking TCP connection, sends an HTTP GET for the path, and
 * reads the response header one byte at a time. It then parses the body as a binary stream: an
 * 8-byte descriptor, an optional 75-byte file header, then frames made of a 7-byte header, a
 * payload and a 7-byte footer. Parsed pieces go to the client's FrameListener on this thread, and
 * status codes are posted to the client's handler. The connect, write and read loops stop on the
 * shared Toggle or an interrupt, and the finally block posts a close or a failure event and closes
 * the selector and socket.
 */
package com.fenlavo.media.stream;

import android.os.Message;
import android.os.SystemClock;

import com.fenlavo.media.container.DescriptorHeader;
import com.fenlavo.media.container.FileHeader;
import com.fenlavo.media.container.RimmFramePart;
import com.fenlavo.media.container.RimmPart;
import com.fenlavo.media.container.StreamPacket;
import com.fenlavo.util2.HttpHeaderBuffer;
import com.fenlavo.util2.HttpSection;
import com.fenlavo.util2.HttpUtils;
import com.fenlavo.util2.Toggle;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

public final class StreamWorker extends Thread {
	private String host;
	private int port;
	String path;
	private Toggle cancelState;
	final StreamClient owner;

	public StreamWorker(StreamClient owner, String host, int port, String path, Toggle cancelState) {
		this.owner = owner;
		this.host = host;
		this.port = port;
		this.path = path;
		this.cancelState = cancelState;
	}

	@Override
	public void run() {
		super.run();

		SocketChannel socket = null;
		Selector selector = null;
		HttpHeaderBuffer header = null;
		int errorCode = 0;
		int resultCode = 0;
		Exception error = null;

		try {
			StreamClient.logDebug();
			// The client can be reused by a later worker, so a stall left over from an earlier run
			// is cleared.
			owner.stalled = false;
			socket = SocketChannel.open();
			// In non-blocking mode connect returns at once, and finishConnect is polled below.
			socket.configureBlocking(false);
			socket.connect(new InetSocketAddress(this.host, this.port));
			selector = Selector.open();
			socket.register(selector, SelectionKey.OP_READ);

			boolean connectTimeout = false;
			long connectStartTime = SystemClock.uptimeMillis();
			while (!Thread.interrupted() && !cancelState.enabled && !socket.finishConnect()) {
				// The connection is polled every 10 ms for up to 5000 ms; a timeout returns early,
				// and the finally block still posts the close event.
				connectTimeout = (SystemClock.uptimeMillis() - connectStartTime > 5000);
				if (connectTimeout) {
					break;
				}
				StreamClient.logDebug();
				Thread.sleep(10);
			}
			if (connectTimeout) {
				StreamClient.logDebug();
				return;
			}

			StreamClient.logDebug();
			// The request line must fit in 1024 bytes, or put throws and the run ends through the
			// catch with a close event.
			ByteBuffer buffer = ByteBuffer.allocate(1024);
			String requestLine = HttpUtils.buildRequestLine("GET", this.path);
			StreamClient.logDebug();
			buffer.put(requestLine.getBytes());
			buffer.flip();
			// A non-blocking write may send only part of the buffer, so it repeats until nothing
			// remains.
			while (!Thread.interrupted() && !cancelState.enabled && buffer.hasRemaining()) {
				socket.write(buffer);
				StreamClient.logDebug();
			}

			HttpSection httpSection = HttpSection.HTTP_HEADER;
			RimmPart rimmPart = RimmPart.RIMM_HEADER_PART;
			RimmFramePart rimmFramePart = RimmFramePart.RIMM_FRAME_HEADER_PART;

			ByteBuffer oneByteBuffer = ByteBuffer.allocate(1);
			header = new HttpHeaderBuffer();
			// Both buffers are 512 KiB; the frame size check below uses this capacity as its upper
			// limit.
			ByteBuffer inputBuffer = ByteBuffer.allocate(512 * 1024);
			inputBuffer.clear();
			ByteBuffer outputBuffer = ByteBuffer.allocate(512 * 1024);
			outputBuffer.clear();
			DescriptorHeader descriptor = new DescriptorHeader();
			FileHeader fileHeader = new FileHeader();
			StreamPacket streamPacket = new StreamPacket(512 * 1024);

			StreamClient.logDebug();
			// Connecting is reported only once the request has been sent.
			owner.handler.sendEmptyMessage(0);

			boolean first = true;
			FrameSizeGate gate = new FrameSizeGate();
			// The first stage needs 8 bytes, the length of the descriptor.
			gate.setRequiredSize(8);

			boolean firstAudioFrame = true;
			long lastAudioFrameTime = 0;

			boolean firstVideoFrame = true;
			long lastVideoFrameTime = 0;

			boolean socketClose = false;

			readLoop:
			while (!Thread.interrupted() && !cancelState.enabled && !socketClose) {
				// Stall watchdog: a code 2 is queued five seconds ahead unless one is already
				// pending, and any received byte removes it, so it fires only after five seconds
				// without data.
				if (!owner.handler.hasMessages(2)) {
					owner.handler.sendEmptyMessageDelayed(2, 5000);
				}

				// Waits at most three seconds; on a timeout no keys are selected, and the outer
				// loop checks the watchdog again.
				selector.select(3000);

				Set<SelectionKey> selectedKeys = selector.selectedKeys();
				Iterator<SelectionKey> iterator = selectedKeys.iterator();
				while (!Thread.interrupted() && !cancelState.enabled && !socketClose && iterator.hasNext()) {
					SelectionKey key = iterator.next();
					// Removing the key from the selected set stops it from being handled twice
					// after the next select.
					iterator.remove();
					if (key.isReadable()) {
						switch (httpSection) {

							case HTTP_HEADER:
								// Reading one byte at a time keeps every body byte out of the
								// header buffer, so the body starts exactly at the next read.
								if (socket.read(oneByteBuffer) == -1) {
									StreamClient.logDebug();
									socketClose = true;
									continue;
								}

								if (owner.handler.hasMessages(2)) {
									owner.handler.removeMessages(2);
								}
								// stalled is set by the handler when a stall fired; the next data
								// reports a resume once.
								if (owner.stalled) {
									owner.handler.sendEmptyMessage(3);
									owner.stalled = false;
								}

								oneByteBuffer.flip();
								header.append(HttpUtils.UTF8.decode(oneByteBuffer).get());
								oneByteBuffer.clear();

								// A negative result ends the read loop with errorCode -1; zero or
								// a positive value switches to reading the body.
								if (header.isComplete()) {
									header.getText();
									StreamClient.logDebug();
									resultCode = Integer.parseInt(header.getHeader("X-1seg-Result"));
									if (resultCode < 0) {
										String.format("X-1seg-Result error(%d)", resultCode);
										StreamClient.logWarning();
										errorCode = -1;
										break readLoop;
									}
									httpSection = HttpSection.HTTP_BODY;
								}
								break;

							case HTTP_BODY:
								int nbytes;
								// With a decryptor, raw bytes land in inputBuffer and are decrypted
								// into outputBuffer; without one they go straight to outputBuffer.
								if (owner.decryptor != null) {
									nbytes = socket.read(inputBuffer);
								} else {
									nbytes = socket.read(outputBuffer);
								}

								if (nbytes == -1) {
									StreamClient.logDebug();
									socketClose = true;
									continue;
								}

								if (owner.handler.hasMessages(2)) {
									owner.handler.removeMessages(2);
								}
								if (owner.stalled) {
									owner.handler.sendEmptyMessage(3);
									owner.stalled = false;
								}

								// onConnected fires on the first body read, after the header has
								// been accepted.
								if (first) {
									owner.handler.sendEmptyMessage(1);
									first = false;
								}

								if (owner.decryptor != null) {
									// When the decryptor reports no output, the bytes stay in
									// inputBuffer, which is never flipped here, and build up until
									// a later read.
									if (owner.decryptor.availableOutput(nbytes) <= 0) {
										continue;
									}
									inputBuffer.flip();
									owner.decryptor.process(inputBuffer, outputBuffer);
									// compact keeps undecrypted bytes for the next read.
									inputBuffer.compact();
								}

								// outputBuffer stays in write mode between reads; flipping exposes
								// everything buffered, and the compact at the end of this case
								// keeps any partial piece for the next read.
								outputBuffer.flip();
								// Each stage reads exactly the size the gate was set to, then sets
								// the next size, so several pieces can be parsed from one read,
								// and a piece that is not yet complete waits.
								while (gate.hasEnoughData(outputBuffer)) {

									switch (rimmPart) {

										case RIMM_HEADER_PART:
											// The byte order stays on the buffer, so later reads
											// are little-endian unless something changes it.
											outputBuffer.order(ByteOrder.LITTLE_ENDIAN);
											outputBuffer.get(descriptor.idTag);
											outputBuffer.get(descriptor.version);
											descriptor.descriptorLocation = outputBuffer.get();
											// These copies assume idTag holds 4 bytes and version
											// 3, which with the location byte makes the 8 bytes
											// the gate asks for.
											System.arraycopy(descriptor.idTag, 0, descriptor.reserved, 0, 4);
											System.arraycopy(descriptor.version, 0, descriptor.reserved, 4, 3);
											descriptor.reserved[7] = descriptor.descriptorLocation;

											if (owner.listener != null) {
												owner.listener.onDescriptor(descriptor);
											}
											// A location of 0 means a file header follows; any
											// other value means frames start right away.
											if (descriptor.descriptorLocation == 0x00) {
												rimmPart = RimmPart.RIMM_DESCRIPTOR_PART;
												gate.setRequiredSize(75);
											} else {
												rimmPart = RimmPart.RIMM_FRAME_PART;
												rimmFramePart = RimmFramePart.RIMM_FRAME_HEADER_PART;
												gate.setRequiredSize(7);
											}
											break;

										case RIMM_DESCRIPTOR_PART:
											outputBuffer.order(ByteOrder.LITTLE_ENDIAN);

											// The 75-byte gate covers twelve ints (48 bytes), the
											// reserved array, two shorts, the codec short and one
											// byte, which leaves 20 bytes for reserved.
											fileHeader.audioFrames = outputBuffer.getInt();
											fileHeader.videoFrames = outputBuffer.getInt();
											fileHeader.audioKeyFrames = outputBuffer.getInt();
											fileHeader.videoKeyFrames = outputBuffer.getInt();
											fileHeader.audioFrameRates = outputBuffer.getInt();
											fileHeader.videoFrameRates = outputBuffer.getInt();
											fileHeader.audioSize = outputBuffer.getInt();
											fileHeader.videoSize = outputBuffer.getInt();
											fileHeader.videoFrameRate = outputBuffer.getInt();
											fileHeader.videoMaxFrameSize = outputBuffer.getInt();
											fileHeader.audioDuration = outputBuffer.getInt();
											fileHeader.videoDuration = outputBuffer.getInt();

											outputBuffer.get(fileHeader.reserved);
											fileHeader.width = outputBuffer.getShort();
											fileHeader.height = outputBuffer.getShort();

											fileHeader.videoCodec = outputBuffer.getShort();
											fileHeader.audioCodec = outputBuffer.get();

											if (owner.listener != null) {
												owner.listener.onFileHeader(fileHeader);
											}
											rimmPart = RimmPart.RIMM_FRAME_PART;
											rimmFramePart = RimmFramePart.RIMM_FRAME_HEADER_PART;
											gate.setRequiredSize(7);
											break;

										case RIMM_FRAME_PART:
											switch (rimmFramePart) {

												case RIMM_FRAME_HEADER_PART:
													streamPacket.firstHeader.readFrom(outputBuffer);
													int frameSize = streamPacket.firstHeader.size;
													// A frame larger than the buffer's 512 KiB capacity
													// could never pass the gate, so it ends the stream;
													// e.g. a size of 600000 throws, and the run finishes
													// with a close event.
													if (frameSize < 0 || frameSize > outputBuffer.capacity()) {
														StreamClient.logWarning();
														throw new IOException(String.format("invalid frame size(%d)", frameSize));
													}
													rimmFramePart = RimmFramePart.RIMM_FRAME_DATA_PART;
													gate.setRequiredSize(frameSize);
													break;

												case RIMM_FRAME_DATA_PART:
													int dataLen = streamPacket.firstHeader.size;
													// The payload array is reused and only grown, so it
													// can be longer than the frame; readers should use
													// firstHeader.size as the length.
													if (streamPacket.payload == null || streamPacket.payload.length < dataLen) {
														streamPacket.payload = new byte[dataLen];
													}

													outputBuffer.get(streamPacket.payload, 0, dataLen);
													rimmFramePart = RimmFramePart.RIMM_FRAME_FOOTER_PART;
													gate.setRequiredSize(7);
													break;

												case RIMM_FRAME_FOOTER_PART:
													streamPacket.secondHeader.readFrom(outputBuffer);

													// Audio frames (streamType 0) start at 0, and each
													// later frame adds its own duration to the previous
													// time, e.g. durations of 21 give 0, 21, 42. The
													// first frame's duration is never added. Any other
													// streamType counts as video, which advances only on
													// frames with keyFrame 0; other video frames report
													// 0 and leave the running time unchanged.
													long timestamp = 0;
													if (streamPacket.firstHeader.streamType == 0) {
														if (firstAudioFrame) {
															firstAudioFrame = false;
															timestamp = 0;
														} else {
															timestamp = streamPacket.firstHeader.duration + lastAudioFrameTime;
															lastAudioFrameTime = timestamp;
														}
													} else {
														if (streamPacket.firstHeader.keyFrame == 0) {
															if (firstVideoFrame) {
																firstVideoFrame = false;
																timestamp = 0;
															} else {
																timestamp = streamPacket.firstHeader.duration + lastVideoFrameTime;
																lastVideoFrameTime = timestamp;
															}
														}
													}
													if (owner.listener != null) {
														// The same StreamPacket is passed every time and is
														// overwritten by the next frame, so a listener must
														// copy anything it keeps.
														owner.listener.onFrameBlock(streamPacket, timestamp);
													}

													rimmFramePart = RimmFramePart.RIMM_FRAME_HEADER_PART;
													gate.setRequiredSize(7);
													break;

												default:
													StreamClient.logWarning();
													outputBuffer.clear();
											}
											break;

										default:
											StreamClient.logWarning();
											outputBuffer.clear();
									}

								}
								// compact moves the unread bytes to the front and returns the
								// buffer to write mode for the next socket read.
								outputBuffer.compact();
								break;

							default:
						}
					}

				}

			}

			// a negative X-1seg-Result ends the stream with an error
			if (errorCode != 0) {
				// Only a negative result header sets errorCode; throwing here lets the catch store
				// the exception, which the finally block attaches to the failure message.
				error = new Exception(String.format("X-1seg-Result error(%d)", resultCode));
				throw error;
			}

		} catch (IOException e) {
			StreamClient.logError();
			error = e;
		} catch (Exception e) {
			StreamClient.logError();
			error = e;
		} finally {
			StreamClient.logDebug();
			// A pending stall is removed so that onStalled cannot follow the close or failure
			// event.
			owner.handler.removeMessages(2);
			// I/O errors, bad frame sizes, timeouts and cancellation all leave errorCode at 0 and
			// end with code 4; only a rejected result header sends code 5.
			if (errorCode != 0) {
				Message message = owner.handler.obtainMessage(5, errorCode, resultCode, error);
				owner.handler.sendMessage(message);
			} else {
				owner.handler.sendEmptyMessage(4);
			}

			// The selector is closed before the socket, and failures to close are only logged.
			if (selector != null) {
				try {
					selector.close();
				} catch (IOException e) {
					StreamClient.logError();
				}
			}
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					StreamClient.logError();
				}
			}
			StreamClient.logDebug();
		}
	}

}
