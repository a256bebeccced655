/*
 * Parses one received server packet on whatever thread runs it: the packet type picks a handler,
 * which reads the body from the stream. Handlers needing connection state go through the
 * SocketThread's connection; the rest are static TcpClient calls, many of which take no stream. An
 * IOException while parsing is only logged, and the stream is closed in every case, so the reader
 * owns the stream once run starts.
 */
package com.syvavex.base.protocol;

import com.zenberel.utils.Log;

import java.io.DataInputStream;
import java.io.IOException;

final class PacketReader implements Runnable {

	final SocketThread thread;
	final ServerPacketType type;
	final DataInputStream stream;

	PacketReader(SocketThread thread, ServerPacketType type, DataInputStream stream) {
		this.thread = thread;
		this.type = type;
		this.stream = stream;
	}

	@Override
	public final void run() {
		try {
			// Every current ServerPacketType value has a case, so the default logs only for
			// constants added later; a null type throws NullPointerException, which the catch
			// below does not take, though the finally block still closes the stream.
			switch (type) {
				case YOU_ARE:
					thread.connection.onHandshake(stream);
					break;
				case ERROR:
					thread.connection.handleError(stream);
					break;
				case JOIN:
					TcpClient.onJoin();
					break;
				case TABLE_OPT:
					thread.connection.handleTableOpt(stream);
					break;
				case TABLE_PLAYER:
					thread.connection.handleTablePlayer(stream);
					break;
				case TABLE_LEAVE:
					TcpClient.onTableLeave();
					break;
				case TABLE_OWN:
					TcpClient.onTableOwn();
					break;
				case PROTOCOL_VERSION:
					TcpClient.logProtocolVersion(stream);
					break;
				case GAME:
					thread.connection.handleGame(stream);
					break;
				case DEAL:
					TcpClient.onDeal();
					break;
				case LEAVE:
					TcpClient.onLeave();
					break;
				case INVITE:
					TcpClient.onInvite();
					break;
				case MESSAGE:
					TcpClient.onMessage();
					break;
				case STAT:
					TcpClient.onStat();
					break;
				case SCORE:
					TcpClient.onScore();
					break;
				case MONEY:
					TcpClient.onMoney();
					break;
				case LAG:
					TcpClient.onLag();
					break;
				case TIME:
					thread.connection.handleTime(stream);
					break;
				case FINGER:
					TcpClient.onFinger();
					break;
				case MOVE:
					TcpClient.onMove();
					break;
				case GAME_PROGRESS:
					thread.connection.handleGameProgress(stream);
					break;
				case PLAYER_SWAP:
					TcpClient.onPlayerSwap();
					break;
				case WIN:
					thread.connection.handleWin(stream);
					break;
				case ALIVE:
					TcpClient.onAlive();
					break;
				case COMMAND:
					TcpClient.onCommand();
					break;
				default:
					Log.w("No handler for packet of type: " + type.toString());
			}
		} catch (final IOException e) {
			if (Log.LOG_ENABLED) {
				Log.e("Cannot parse packet of type " + type.toString());
				e.printStackTrace();
			}
		} finally {
			try {
				// A close error is logged and swallowed so it cannot replace an exception already
				// propagating from the switch.
				stream.close();
			} catch (Exception e) {
				if (Log.LOG_ENABLED) {
					Log.e("Cannot close input stream");
					e.printStackTrace();
				}
			}
		}
	}

}
