package com.syvavex.base.protocol;

import android.os.Handler;
import android.os.Looper;

import com.zenberel.utils.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Worker thread for game communications
 * 
 */
final class SocketThread extends Thread {

	// send packet
	public static final int MSG_SEND = 0x2;
	// send ping to server
	public static final int MSG_PING = 0x3;
	// send packet, then post completion to main thread
	public static final int MSG_SEND_NOTIFY = 0x4;
	// finish thread
	public static final int MSG_QUIT = 0x5;
	public static final int MSG_READ = 0x1;
	// link to connection instance
	final TcpClient connection;
	// worker handler
	Handler handler;
	// input stream
	DataInputStream input;
	// output stream
	DataOutputStream output;
	// if first packet seen in read
	boolean firstPacketSeen;
	// if extended header
	boolean extendedHeader;

	SocketThread(final TcpClient connection) {
		super();
		this.connection = connection;
	}

	SocketThread(final TcpClient connection, final byte unused) {
		this(connection);
	}

	void readPackets() throws IOException {
		while (connection.socket.getInputStream().available() > 0) {
			// get packet length (16 bits, big-endian, unsigned)
			final int packetLen = input.readUnsignedShort();
			// read full packet
			byte[] buffer = new byte[packetLen];
			this.input.readFully(buffer, 0, packetLen);
			// show full packet
			TcpClient.logPacket(true, buffer);
			// init if not set
			if (!firstPacketSeen) {
				firstPacketSeen = true;
				if (packetLen == 3) {
					extendedHeader = true;
				} else {
					extendedHeader = false;
				}
			}
			// create stream from buffer
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			DataInputStream dis = new DataInputStream(bais);
			if (extendedHeader) {
				dis.readUnsignedByte();
			}

			// update connection time
			connection.connectTime = System.currentTimeMillis();

			int packetCode = dis.readUnsignedByte();
			final ServerPacketType type = ServerPacketType.fromCode(packetCode);
			if (type != null) {
				Log.d("Got packet of type " + type.toString());
				TcpClient.mainHandler.post(new PacketReader(this, type, dis));
			} else {
				Log
						.w("Recieved unknown packet with type: "
								+ packetCode);
				// ignore next packets
				try {
					dis.close();
				} catch (Exception e) {
					if (Log.LOG_ENABLED) {
						Log.e("Cannot close input stream");
						e.printStackTrace();
					}
				}
				break;
			}
		}
	}

	void writePacket(byte[] packet) throws IOException {
		this.output.write(packet);
	}

	void sendPing() throws IOException {
		this.output.write(PacketType.PING.code);
	}

	/**
	 * @see Thread#run()
	 */
	public final void run() {
		Log.v("Starting socket thread");
		try {
			connection.socket = new Socket();
			connection.socket.setSoTimeout(20000);
			// disable Nagle's algorithm
			connection.socket.setTcpNoDelay(true);
			final InetSocketAddress address = new InetSocketAddress(
					connection.host, connection.port);
			connection.socket.connect(address, 10000);
		} catch (final Exception e) {
			connection.hideProgress();
			try {
				if (connection.socket != null) {
					connection.socket.close();
				}
			} catch (final IOException closeError) {
			}
			connection.socket = null;
			connection.clearTimeouts();
			TcpClient.mainHandler.post(new SocketStopRunnable(this));
			return;
		}
		try {
			this.input = new DataInputStream(connection.socket.getInputStream());
			this.output = new DataOutputStream(connection.socket.getOutputStream());
			// create handler
			Looper.prepare();
			this.handler = new SocketHandler(this);
			// notify
			TcpClient.mainHandler.post(new SocketReadyRunnable(this));
			// run message loop
			Looper.loop();
		} catch (final Exception e) {
			TcpClient.mainHandler.post(new ThreadErrorRunnable(this, e));
		}
	}
}
