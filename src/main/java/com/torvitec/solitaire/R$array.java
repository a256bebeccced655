package com.torvitec.solitaire;

public final class R$array {
    /**
     * Type byte 0x06. Indices 0 to 4 run country, code, flag, secret_questions, cashout_notes.
     */
    public static final int cashout_notes = 0x7f060004;
    public static final int code = 0x7f060001;
    public static final int country = 0x7f060000;
    public static final int flag = 0x7f060002;
    public static final int secret_questions = 0x7f060003;
}
