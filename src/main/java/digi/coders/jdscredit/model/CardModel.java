package digi.coders.jdscredit.model;

/** One loan or card application of the user's history, as the server sends it. */
public class CardModel {
    private String name;
    private String amount;
    private String status;

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }
}
