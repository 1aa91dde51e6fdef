package digi.coders.jdscredit.Activity;

/**
 * The user's transactions. The app records no payments of its own: its money records are the
 * user's loans, so this is LoanHistory's list.
 */
public class TransactionActivity extends LoanHistory {
}
