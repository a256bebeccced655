/*
 * Value holder whose six final fields are set once by the constructor and read back unchanged by
 * the getters; amount and balance stay text, so nothing here parses, formats or adds them.
 */
package com.syvavex.base.manageaccount;

/**
 * One row of the account statement, as LoadStatementTask reads it; BalanceCell shows it.
 */
final class BalanceEntry {

    private final String id;
    private final String description;
    private final String date;
    private final String amount;
    private final String balance;
    private final AccountEntryType type;

    /**
     * Takes the values as given, with no checks, so a null argument comes back as null from its
     * getter.
     */
    BalanceEntry(String id, String description, String date, String amount, String balance, AccountEntryType type) {
        this.id = id;
        this.description = description;
        this.date = date;
        this.amount = amount;
        this.balance = balance;
        this.type = type;
    }

    final String getId() {
        return id;
    }

    final String getDescription() {
        return description;
    }

    final String getDate() {
        return date;
    }

    final String getAmount() {
        return amount;
    }

    final String getBalance() {
        return balance;
    }

    final AccountEntryType getType() {
        return type;
    }
}
