/*
 * Runs a binary TCP game protocol as a single shared client: each send method packs a packet with
 * DataOutputStream and hands the bytes to the socket thread's handler as a MSG_SEND or
 * MSG_SEND_NOTIFY message, while the handle methods parse incoming packet bodies from a
 * DataInputStream and forward them to the tournament's game model when they are addressed to this
 * player. The caller sets user, session, server and tournament, then calls connect() and
 * sendLogin(), which also starts the ping and read timers. A connection error shows a reconnect
 * dialog and runs reconnect(), which is disconnect() followed by connect(); if that throws, or the
 * dialog times out, the client tears down and requires a new login. The timers, the dialogs and
 * the idle timeout all run on one main-looper handler, and they share socketThread, playerId and
 * progressDialog.
 */
package com.syvavex.base.protocol;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.BaseApplication;
import com.syvavex.base.DialogBuilder;
import com.syvavex.base.LifecycleListener;
import com.syvavex.base.MessageDispatcher;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.game.model.MessageType;
import com.syvavex.base.game.model.NotificationService;
import com.zenberel.utils.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Client layer for TCP connections.
 * The communication uses a binary protocol.
 */
public enum TcpClient implements LifecycleListener {
    /**
     * The only instance; being an enum constant, it is created once and its constructor registers
     * it as a lifecycle listener.
     */
    INSTANCE;

    /**
     * 300000 ms is five minutes; onActivityLost waits this long before idleTimeoutTask runs.
     */
    private static final int IDLE_TIMEOUT_MS = 300000;
    /**
     * Handler on the UI thread; the ping and read timers, the connect timeout and the idle timeout
     * are all posted here, so their callbacks run on the main thread.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Nibble-to-character table used by toHex; index 10 maps to 'A', so the output is uppercase.
     */
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    public static TcpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Required by connect(), which rejects it when null or empty, and written into every login
     * packet.
     */
    private String user;
    /**
     * Required by connect() in the same way as user, and sent as the second string of the login
     * packet.
     */
    private String session;
    /**
     * Set together with host by setServer and cleared to 0 by reset.
     */
    int port;
    String host;
    /**
     * Needed by connect() and by both login senders, which read its template id; quitTournament
     * and reset set it to null, so connect() throws until setTournament is called again.
     */
    Tournament tournament;
    /**
     * Assigned by onHandshake from an unsigned short (0 to 65535) and set back to 0 by reconnect;
     * it is written into PLAY and GM_COMMAND packets and compared with the target id of incoming
     * packets.
     */
    int playerId;
    /**
     * Closed and cleared only by disconnect, after MSG_QUIT has been posted to the socket thread.
     */
    Socket socket;
    ReadTimer readTimer;
    PingTimer pingTimer;
    SocketThread socketThread;
    private long pingTime;
    /**
     * Holds the reconnect dialog while it is shown, so that hideProgress can dismiss it; a new
     * dialog is never opened without calling hideProgress first.
     */
    ProgressDialog progressDialog;
    /**
     * Time of the most recent connect() call, in milliseconds since the epoch.
     */
    long connectTime;

    /**
     * Posted 30 s after a reconnect dialog appears and removed by hideProgress or clearTimeouts,
     * so it runs only if the dialog is still up when the delay ends.
     */
    private Runnable connectTimeoutTask = new DialogSetupTask(this);
    /**
     * Posted by onActivityLost and removed by onActivityReady, so it runs only after the app has
     * had no activity for IDLE_TIMEOUT_MS.
     */
    private Runnable idleTimeoutTask = new BackgroundTimeoutTask(this);

    /**
     * Registering here lets onActivityReady and onActivityLost drive the idle timeout for the
     * whole life of the process.
     */
    TcpClient() {
        BaseActivity.addListener(this);
    }

    /**
     * Turns each byte into two hex characters, high nibble first. Example: byte -91 is masked to v
     * = 165; 165 >>> 4 = 10 gives 'A' and 165 & 0x0F = 5 gives '5', so the result is "A5". Without
     * the mask, a negative byte would give a negative array index.
     */
    private static String toHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_DIGITS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars);
    }



    /**
     * The hex string is built only when logging is enabled, so each packet is converted only when
     * it will be printed.
     */
    static void logPacket(boolean read, byte [] data) {
        if(Log.LOG_ENABLED) {
            if(read){
                Log.v("packet recieved: " + toHex(data));
            }else{
                Log.v("packet sent: " + toHex(data));
            }
        }
    }

    public final void setUser(String value) {
        this.user = value;
    }

    public final void setSession(String value) {
        this.session = value;
    }

    public final void setServer(String host, int port){
        this.host = host;
        this.port = port;
    }

    public final void setTournament(Tournament value) {
        this.tournament = value;
    }

    public final Tournament getTournament() {
        return this.tournament;
    }

    private SocketThread getSocketThread() {
        return socketThread;
    }

    /**
     * A non-null socket thread counts as connected. disconnect() clears it only when every step
     * before it succeeds.
     */
    private boolean isConnected() {
        return socketThread != null;
    }

    /**
     * Preconditions: user and session are non-empty and tournament is set, otherwise
     * IllegalStateException. Starts the socket thread, then the notification service that
     * stopNotificationService stops later.
     */
    public final void connect() {
        // TextUtils.isEmpty is true for both null and "", so either value fails this check.
        if (TextUtils.isEmpty(user)) {
            throw new IllegalStateException("User must be set before connecting tcp client");
        }

        if (TextUtils.isEmpty(session)) {
            throw new IllegalStateException("Session must be set before connecting tcp client");
        }

        if (tournament == null) {
            throw new IllegalStateException("Tournament must be set before connecting tcp client");
        }

        Log.d("Starting tcp client");
        // Recorded before the thread starts, so it marks when the attempt began rather than when
        // the socket opened.
        connectTime = System.currentTimeMillis();
        // A fresh thread is made on each call; reconnect relies on disconnect having cleared the
        // previous one first.
        socketThread = new SocketThread(this);
        socketThread.start();
        // The service started here is stopped by stopNotificationService, which disconnect,
        // showFatalError and the fatal error paths call.
        Intent intent = new Intent(BaseApplication.getInstance(), NotificationService.class);
        BaseApplication.getInstance().startService(intent);
    }

    /**
     * Clears the server and tournament before disconnect runs, so disconnect skips
     * notifyGameChanged because tournament is already null.
     */
    private void reset() {
        host = null;
        port = 0;
        tournament = null;

        disconnect();
    }

    /**
     * Login layout: LOGIN code byte, then user, session and the template id as a decimal string,
     * each as writeUTF (2-byte length, then modified UTF-8). connect() must have created the
     * socket thread first. Any exception is swallowed, and the two timers below start whatever the
     * send outcome.
     */
    public final void sendLogin() {
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(result);
            out.writeByte(PacketType.LOGIN.code);
            out.writeUTF(user);
            out.writeUTF(session);
            out.writeUTF(Integer.toString(tournament.getTemplateId()));
            Log.d("Sending login: " + user + ", tournament: " + tournament.toString());
            // The packet bytes travel as the message object to the socket thread's handler;
            // building the bytes here keeps the stream work off that thread.
            Message msg = Message.obtain(socketThread.handler, SocketThread.MSG_SEND, result.toByteArray());
            socketThread.handler.sendMessage(msg);
            out.close();
        } catch (Exception e) {
        }

        // Both timers are created on every call and run on mainHandler; disconnect stops them,
        // while clearPingTimer and clearReadTimer only drop the references.
        pingTimer = new PingTimer(this);
        pingTimer.start(mainHandler);

        readTimer = new ReadTimer(this);
        readTimer.start(mainHandler);
    }

    /**
     * Queues a one-byte QUIT packet, then notifies the game and drops the tournament; after this,
     * connect() and both login senders need setTournament again.
     */
    public final void quitTournament() {
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(result);
            out.writeByte(PacketType.QUIT.code);
            // QUIT is queued as MSG_SEND_NOTIFY, while the other packets use MSG_SEND.
            Message msg = Message.obtain(socketThread.handler, SocketThread.MSG_SEND_NOTIFY, result.toByteArray());
            socketThread.handler.sendMessage(msg);
            out.close();
        } catch (Exception e) {
        }

        // The null check makes a second call harmless for the game model, though the QUIT packet
        // is still queued each time.
        if (tournament != null) {
            tournament.notifyGameChanged();
            tournament = null;
        }
    }

    /**
     * Order: notify the game, stop both timers, post MSG_QUIT to the socket thread, close the
     * socket, then clear socketThread and socket. If any step throws (for example socketThread or
     * socket is null), the rest of the try block is skipped and only logged, but the notification
     * service is still stopped.
     */
    final void disconnect() {
        Log.d("Shutting down tcp client");
        try {
            if (tournament != null) {
                tournament.notifyGameChanged();
            }
            if (pingTimer != null) {
                pingTimer.stop();
                pingTimer = null;
            }

            if (readTimer != null) {
                readTimer.stop();
                readTimer = null;
            }

            // MSG_QUIT is posted before the socket is closed, so the socket thread is told to stop
            // before its socket goes away.
            Message msg = Message.obtain(socketThread.handler, SocketThread.MSG_QUIT);
            socketThread.handler.sendMessage(msg);
            socket.close();
            socketThread = null;
            socket = null;
        } catch (Exception e){
            if(Log.LOG_ENABLED){
                Log.e("Cannot shutdown connection");
                e.printStackTrace();
            }
        }
        // Placed after the try block, so the notification service is stopped even when the
        // teardown above threw part way through.
        stopNotificationService();
    }

    /**
     * Clears playerId until onHandshake assigns a new one. The game is notified here and again
     * inside disconnect. connect() throws IllegalStateException if user, session or tournament is
     * no longer set; onConnectionError catches that.
     */
    public final void reconnect(){
        playerId = 0;
        tournament.notifyGameChanged();
        disconnect();
        connect();
    }
    /**
     * Runs the full reconnect path with a made-up exception, without any real socket failure.
     */
    public final void simulateError(){
        onConnectionError(new Exception("test"));
    }
    /**
     * Fatal path: tears down the connection, sends the app back to login and shows the
     * reconnect-failed dialog through dispatchOrNotify. stopNotificationService has already run
     * inside disconnect and runs once more here.
     */
    public final void showFatalError(){
        disconnect();
        BaseActivity.requireLogin();
        DialogBuilder dialog = new DialogBuilder();
        dialog.setTitle(BaseApplication.getInstance().getString(ResourceIds2.connection_title));
        dialog.setMessage(BaseApplication.getInstance().getString(ResourceIds2.reconnect_failed_message));
        MessageDispatcher.getInstance().dispatchOrNotify(dialog.build(), false, true);
        stopNotificationService();
    }
    /**
     * Calls hideProgress first so that at most one dialog and one pending connect timeout exist.
     * With no current activity, no dialog is shown and no timeout is posted. The dialog is
     * indeterminate and cannot be cancelled by the user.
     */
    private void showProgress(){
        hideProgress();
        BaseActivity act = BaseActivity.getCurrentActivity();
        if(act != null){
            progressDialog = ProgressDialog.show(act, BaseApplication.getInstance().getString(ResourceIds2.connection_title), BaseApplication.getInstance().getString(ResourceIds2.reconnecting_message), true, false);
            // 30000 ms is 30 s; if hideProgress has not run by then, connectTimeoutTask runs.
            mainHandler.postDelayed(connectTimeoutTask, 30000L);
        }
    }

    /**
     * Removes only the connect timeout; the dialog, if shown, stays up.
     */
    final void clearTimeouts(){
        mainHandler.removeCallbacks(connectTimeoutTask);
    }

    /**
     * Drops the reference without stopping the timer, so that disconnect will not stop it again.
     */
    final void clearPingTimer(){
        pingTimer = null;
    }

    /**
     * Like clearPingTimer: the reference is dropped and the read timer is not stopped.
     */
    final void clearReadTimer(){
        readTimer = null;
    }

    /**
     * The user gave up waiting for the reconnect: same teardown as showFatalError.
     */
    static void onDialogCancel(TcpClient client){
        client.showFatalError();
    }

    /**
     * The timeout is removed even when no dialog is showing; the field is cleared only when a
     * shown dialog is dismissed.
     */
    final void hideProgress(){
        mainHandler.removeCallbacks(connectTimeoutTask);
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * Shows the same dialog and 30 s timeout as showProgress, then tries reconnect(). If reconnect
     * throws, the dialog is hidden and the same teardown as showFatalError runs.
     */
    void onConnectionError(Exception e){
        Log.w("Connection error, attempting reconnect. " + e.getMessage());
        hideProgress();
        BaseActivity act = BaseActivity.getCurrentActivity();
        if(act != null){
            progressDialog = ProgressDialog.show(act, BaseApplication.getInstance().getString(ResourceIds2.connection_title), BaseApplication.getInstance().getString(ResourceIds2.reconnecting_message), true, false);
            mainHandler.postDelayed(connectTimeoutTask, 30000L);
        }
        try{
            reconnect();
        }catch (Exception ee){
            if(Log.LOG_ENABLED){
                Log.e("Cannot reconnect!");
                ee.printStackTrace();
            }
            hideProgress();
            disconnect();
            BaseActivity.requireLogin();
            DialogBuilder dialog = new DialogBuilder();
            dialog.setTitle(BaseApplication.getInstance().getString(ResourceIds2.connection_title));
            dialog.setMessage(BaseApplication.getInstance().getString(ResourceIds2.reconnect_failed_message));
            MessageDispatcher.getInstance().dispatchOrNotify(dialog.build(), false, true);
            stopNotificationService();
        }
    }
    /**
     * Two bytes: the TABLE_LEAVE code followed by the LEAVE seat-state code.
     */
    public final void sendTableLeave() {
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(result);
            out.writeByte(PacketType.TABLE_LEAVE.code);
            out.writeByte(TableSeatState.LEAVE.code);
            Message msg = Message.obtain(socketThread.handler, SocketThread.MSG_SEND, result.toByteArray());
            socketThread.handler.sendMessage(msg);
            out.close();
        } catch (Exception e) {
        }
    }
    /**
     * Builds the same bytes as sendLogin but starts no timers, so any timers already running are
     * left as they are.
     */
    private void resendLogin() {
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(result);
            out.writeByte(PacketType.LOGIN.code);
            out.writeUTF(user);
            out.writeUTF(session);
            out.writeUTF(Integer.toString(tournament.getTemplateId()));
            Log.d("Sending login: " + user + ", tournament: " + tournament.toString());
            Message msg = Message.obtain(socketThread.handler, SocketThread.MSG_SEND, result.toByteArray());
            socketThread.handler.sendMessage(msg);
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * GET_DICE is rejected before the try block, so that exception reaches the caller instead of
     * being swallowed. The packet is 4 bytes: type, action, then playerId as a big-endian short;
     * playerId 300 is written as 0x01 0x2C.
     */
    private void sendPlay(GameActionCode action) {
        if (action == GameActionCode.GET_DICE)
            throw new RuntimeException("Use sendDice method to send GET_DICE command.");

        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(result);
            out.writeByte(PacketType.PLAY.code);
            out.writeByte(action.code);
            out.writeShort(playerId);
            Message msg = Message.obtain(socketThread.handler, SocketThread.MSG_SEND, result.toByteArray());
            socketThread.handler.sendMessage(msg);
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * The same one-byte QUIT packet as quitTournament, queued as MSG_SEND_NOTIFY, but the
     * tournament is kept.
     */
    private void sendQuitMessage() {
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(result);
            out.writeByte(PacketType.QUIT.code);
            Message msg = Message.obtain(socketThread.handler, SocketThread.MSG_SEND_NOTIFY, result.toByteArray());
            socketThread.handler.sendMessage(msg);
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * Two bytes: the ALIVE code and the given value.
     */
    private void sendAlive(byte value) {
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(result);
            out.writeByte(PacketType.ALIVE.code);
            out.writeByte(value);
            Message msg = Message.obtain(socketThread.handler, SocketThread.MSG_SEND, result.toByteArray());
            socketThread.handler.sendMessage(msg);
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * Layout: MOVE code, tid short, time int, a length byte, then the UTF-8 bytes of the move. For
     * the move "e2e4" the length byte is 4 and the packet is 1+2+4+1+4 = 12 bytes.
     */
    private void sendMove(String move, int tid, int time) {
        try {
            Log.d("Sending move to server: " + move + ", tid = " + tid + ", time = " + time);
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(result);
            out.writeByte(PacketType.MOVE.code);
            out.writeShort(tid);
            out.writeInt(time);
            out.writeByte(move.length());
            out.write(move.getBytes("UTF-8"));
            Message msg = Message.obtain(socketThread.handler, SocketThread.MSG_SEND, result.toByteArray());
            socketThread.handler.sendMessage(msg);
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * Command layout: GM_COMMAND, playerId short, type code short, payload length short,
     * then the payload. A 3-byte payload gives 1+2+2+2+3 = 10 bytes.
     */
    public final void sendCommand(MessageType type, byte[] data) {
        try {
            Log.d("Sending command to server: " + type.toString());
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(result);
            out.writeByte(PacketType.GM_COMMAND.code);
            out.writeShort(playerId);
            out.writeShort(type.getCode());
            out.writeShort(data.length);
            out.write(data);
            Message msg = Message.obtain(socketThread.handler, SocketThread.MSG_SEND, result.toByteArray());
            socketThread.handler.sendMessage(msg);
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * firstValue is written before secondValue, the reverse of the parameter order. The packet is
     * 6 bytes: TABLE_OP code, outcome code, then the two shorts.
     */
    private void sendTableOp(int secondValue, int firstValue, TableOutcome outcome) {
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(result);
            out.writeByte(PacketType.TABLE_OP.code);
            out.writeByte(outcome.code);
            out.writeShort(firstValue);
            out.writeShort(secondValue);
            Message msg = Message.obtain(socketThread.handler, SocketThread.MSG_SEND, result.toByteArray());
            socketThread.handler.sendMessage(msg);
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * Three bytes: the FINGER code and the target id as a short.
     */
    private void sendFinger(int targetId) {
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(result);
            out.writeByte(PacketType.FINGER.code);
            out.writeShort(targetId);
            Message msg = Message.obtain(socketThread.handler, SocketThread.MSG_SEND, result.toByteArray());
            socketThread.handler.sendMessage(msg);
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * Layout: LAG code, type code, two shorts, then the time as an 8-byte long, for 1+1+2+2+8 = 14
     * bytes. This is the only sender that logs a failure.
     */
    private void sendLag(LagMessageType type, int firstValue, int secondValue, long time) {
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(result);
            out.writeByte(PacketType.LAG.code);
            out.writeByte(type.code);
            out.writeShort(firstValue);
            out.writeShort(secondValue);
            out.writeLong(time);
            Message msg = Message.obtain(socketThread.handler, SocketThread.MSG_SEND, result.toByteArray());
            socketThread.handler.sendMessage(msg);
            out.close();
        } catch (Exception e) {
           Log.e("Cannot send lag");
        }
    }

    /**
     * Same shape as sendTableOp: SERVICE code, type code, then firstValue before secondValue, 6
     * bytes in all.
     */
    private void sendService(NotificationType type, int secondValue, int firstValue) {
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(result);
            out.writeByte(PacketType.SERVICE.code);
            out.writeByte(type.code);
            out.writeShort(firstValue);
            out.writeShort(secondValue);
            Message msg = Message.obtain(socketThread.handler, SocketThread.MSG_SEND, result.toByteArray());
            socketThread.handler.sendMessage(msg);
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * Reads and logs the one unsigned version byte; nothing is compared against it.
     */
    static void logProtocolVersion(DataInputStream in) throws IOException {
        int protocolVersion = in.readUnsignedByte();
        Log.d("Protocol version message recieved " + protocolVersion);
    }

    //-----------------------
    // packet handling
    //-----------------------
    void onHandshake(DataInputStream in) throws IOException {
        // The id is read unsigned (0 to 65535), but the handlers below read their target ids as
        // signed shorts, so ids above 32767 never match. hideProgress at the end closes the
        // reconnect dialog and cancels its timeout once the handshake completes.
        playerId = in.readUnsignedShort();
        int mode = in.readInt();
        tournament.getGameModel().setMode(mode);
        hideProgress();
    }

    /**
     * Runs handleError locally from a two-byte stream. write(int) keeps the low 8 bits of each
     * value, so raiseError(1, 8) feeds category 1 and number 8 and starts the reconnect branch.
     * Any exception is rethrown wrapped in a RuntimeException.
     */
    private void raiseError(int category, int number){
        try{
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            DataOutputStream stream = new DataOutputStream(result);
            stream.write(category);
            stream.write(number);
            byte [] data = result.toByteArray();
            handleError(new DataInputStream(new ByteArrayInputStream(data)));
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }
    /**
     * Reads the category and number as unsigned bytes. Each known pair sets either code, shown
     * under the connection title, or message, shown under "Message"; unknown pairs and the pairs
     * 0/0, 0/1 and 1/2 are only logged.
     */
    final void handleError(DataInputStream in) throws IOException {
        String message = null;
        String code = null;
        int category = in.readUnsignedByte();
        int number = in.readUnsignedByte();
        Log.w("Error recieved: " + category + " / " + number);
        switch (category) {
            case 0: {
                switch (number) {
                    case 0: {
                        break;
                    }
                    case 1: {
                        break;
                    }
                    case 2: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_2);
                        break;
                    }
                    case 3: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_3);
                        break;
                    }
                    case 4: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_4);
                        break;
                    }
                    case 5: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_5);
                        // Error 0/5 also tears down the connection and requires a login before the
                        // message is shown.
                        hideProgress();
                        disconnect();
                        BaseActivity.requireLogin();
                        stopNotificationService();
                        break;
                    }
                    case 6: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_6);
                        break;
                    }
                    case 7: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_7);
                        break;
                    }
                    case 8: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_8);
                        break;
                    }
                    case 9: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_9);
                        break;
                    }
                    case 10: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_10);
                        break;
                    }
                    case 11: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_11);
                        break;
                    }
                    case 12: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_12);
                        break;
                    }
                    case 13: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_13);
                        break;
                    }
                    case 14: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_14);
                        break;
                    }
                    case 15: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_15);
                        break;
                    }
                    case 16: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_16);
                        break;
                    }
                    case 17: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_17);
                        break;
                    }
                    case 18: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_18);
                        break;
                    }
                    case 19: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_19);
                        break;
                    }
                    case 20: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_20);
                        break;
                    }
                    case 21: {
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_0_21);
                        break;
                    }
                }
                break;
            }
            case 1: {
                switch (number) {
                    case 0:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_0);
                        break;
                    case 1:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_1);
                        break;
                    case 2:
                        message = null;
                        break;
                    case 3:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_3);
                        break;
                    case 4:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_4);
                        break;
                    case 5:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_5);
                        break;
                    case 6:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_6);
                        break;
                    case 7:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_7);
                        break;
                    case 8:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_8);
                        // Error 1/8 dismisses any dialog and reconnects at once; its text is still
                        // shown afterwards.
                        hideProgress();
                        reconnect();
                        break;
                    case 9:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_9);
                        break;
                    case 10:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_10);
                        break;
                    case 11:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_11);
                        break;
                    case 12:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_12);
                        break;
                    case 13:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_13);
                        break;
                    case 14:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_14);
                        break;
                    case 15:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_15);
                        break;
                    case 16:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_16);
                        break;
                    case 17:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_17);
                        break;
                    case 18:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_18);
                        break;
                    case 19:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_1_19);
                        break;
                    case 20:
                        message = BaseApplication.getInstance().getString(ResourceIds2.tcp_message_1_20);
                        break;
                }
                break;
            }
            case 3: {
                switch (number) {
                    case 0:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_3_0);
                        break;
                    case 1:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_3_1);
                        break;
                    case 2:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_3_2);
                        break;
                    case 3:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_3_3);
                        break;
                    case 4:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_3_4);
                        break;
                    case 11:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_3_11);
                        break;
                    case 12:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_3_12);
                        break;
                    case 13: {
                        // Error 1/3/13 path: this exception leaves handleError at once, so no
                        // message is shown for category 3, number 13.
                        throw new RuntimeException("Rules violated");
                    }
                    case 14:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_3_14);
                        break;
                    case 20:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_3_20);
                        break;
                }
                break;
            }
            case 4: {
                switch (number) {
                    case 0:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_4_0);
                        break;
                    case 1:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_4_1);
                        break;
                    case 2:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_4_2);
                        break;
                    case 4:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_4_4);
                        break;
                }
                break;
            }
            case 6: {
                switch (number) {
                    case 0:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_6_0);
                        break;
                    case 1:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_6_1);
                        break;
                    case 2:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_6_2);
                        break;
                    case 3:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_6_3);
                        break;
                    case 4:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_6_4);
                        break;
                    case 5:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_6_5);
                        break;
                    case 6:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_6_6);
                        break;
                    case 7:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_6_7);
                        break;
                    case 8:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_6_8);
                        break;
                    case 9:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_6_9);
                        break;
                    case 10:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_6_10);
                        break;
                    case 11:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_6_11);
                        break;
                    case 12:
                        code = BaseApplication.getInstance().getString(ResourceIds2.tcp_error_6_12);
                        break;
                }
                break;
            }
        }
        // A pair can set at most one of code and message, so at most one dialog is shown for each
        // error.
        if (code != null) {
            Log.e(String.format("Tcp client error message:\n\tcategory = %d\n\tnumber = %d\n\tdescription = %s", category, number, code));
            MessageDispatcher.getInstance().showMessage(BaseApplication.getInstance().getString(ResourceIds2.connection_title), code);
        }

        if (message != null) {
            Log.e(String.format("Tcp client message:\n\tcategory = %d\n\tnumber = %d\n\tdescription = %s", category, number, message));
            MessageDispatcher.getInstance().showMessage("Message", message);
        }
    }

    static void onJoin() {
    }

    static void onTableLeave() {
    }

    void handleTime(DataInputStream in) throws IOException {
        // Read as a signed short. The time is read only when the packet is addressed to this
        // player.
        int toPlayer = in.readShort();
        if(toPlayer == playerId){
            int seconds = in.readInt();
            tournament.getGameModel().setClockSeconds(seconds);
        }
    }

    /**
     * The TableSettings constructor reads the rest of the packet body from the stream.
     */
    void handleTableOpt(DataInputStream in) throws IOException {
        TableSettings settings = new TableSettings(in);
        tournament.getGameModel().setTableSettings(settings);
    }

    /**
     * Both ids are read as signed shorts. When this player's seat state is PLAY, the client
     * answers with a PLAY START packet.
     */
    void handleTablePlayer(DataInputStream in) throws IOException {
        int toPlayer = in.readShort();
        int seatState = in.readShort();

        if (toPlayer == this.playerId && seatState == TableSeatState.PLAY.code) {
            sendPlay(GameActionCode.START);
        }
    }

    static void onTableOwn() {
    }

    static void onDeal() {
    }

    static void onLeave() {
    }

    static void onInvite() {
    }

    static void onMessage() {
    }

    static void onStat() {
    }

    /**
     * Layout: target short, then a UTF string and an action short.
     */
    void handleWin(DataInputStream in) throws IOException {
        int toPlayer = in.readShort();
        // The text and action code are read only when the result is addressed to this player.
        if (toPlayer == this.playerId) {
            String text = in.readUTF();
            short actionCode = in.readShort();
            tournament.getGameModel().handleResult(text, actionCode);
        }
    }

    /**
     * The payload is read in full before the target check, so a packet for another player is still
     * consumed completely. readFully throws EOFException if fewer than commandLength bytes remain;
     * a length of 3 reads exactly 3 bytes.
     */
    void handleGame(DataInputStream in) throws IOException {
        int toPlayer = in.readShort();
        short typeId = in.readShort();
        int commandLength = in.readShort();
        byte[] payload = new byte[commandLength];
        in.readFully(payload, 0, commandLength);
        if (toPlayer == this.playerId) {
            tournament.getGameModel().handleMessage(MessageType.fromCode(typeId), payload);
        }
    }

    static void onScore() {
    }

    /**
     * Layout: target short, type byte, UTF text. All three fields are read, but only the text is
     * passed on, and only for this player.
     */
    void handleGameProgress(DataInputStream in) throws IOException {
        int toPlayer = in.readShort();
        int typeId = in.readByte();
        String message = in.readUTF();

        if (toPlayer == this.playerId) {
            tournament.getGameModel().handleText(message);
        }
    }

    static void onMoney() {
    }

    static void onLag() {
    }

    static void onFinger() {
    }

    static void onMove() {
    }

    static void onPlayerSwap() {
    }

    static void onAlive() {
    }

    static void onCommand() {
    }

    @Override
    public final void onActivityReady(Activity activity) {
        // Coming back to an activity cancels a pending idle timeout.
        mainHandler.removeCallbacks(idleTimeoutTask);
    }

    @Override
    public final void onActivityLost() {
        // Removing before posting keeps at most one idle task pending, and each loss restarts the
        // five-minute wait.
        mainHandler.removeCallbacks(idleTimeoutTask);
        mainHandler.postDelayed(idleTimeoutTask, IDLE_TIMEOUT_MS);
    }

    /**
     * Builds the same explicit intent as connect(), so it stops the service that connect()
     * started.
     */
    static void stopNotificationService(){
        Intent intent = new Intent(BaseApplication.getInstance(), NotificationService.class);
        BaseApplication.getInstance().stopService(intent);
    }
}
