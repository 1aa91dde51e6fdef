package digi.coders.jdscredit.Helper;

public class Contraints {
    /**
     * The backend. This is the one setting that points the app at a server: here, the stand-in in
     * stubs/server, on this machine.
     */
    public static final String BASEURL = "http://localhost:8089/api/";
    /** Where the info pages (Contact.php, AboutUs.php ...) live. */
    public static final String WEBUrl = "http://localhost:8089/";
    /** The document slot ("image1", "image2" or "image3") that DocumentationforLoan is filling. */
    public static String image = "";
}
