package digi.coders.jdscredit.Activity;

/**
 * The document step of the card flow: DocumentationforLoan's fields, pictures and checks, posted
 * for the card application in Selected_cards.LoanId.
 */
public class Document_card extends DocumentationforLoan {

    @Override
    String loanId() {
        return Selected_cards.LoanId;
    }
}
