/*
 * Declares each server call as a Retrofit form post whose path is relative to the base URL used by
 * RetrofitClintIntanse. Every value travels as a string under the @Field key written beside it, so
 * the server sees that key, not the Java parameter name, and a null argument leaves its key out.
 * The application steps send loan_id and user_id first. applycard takes no loan_id, and the
 * data.id in its reply becomes the loan_id of the card steps that follow.
 */
package digi.coders.jdscredit.Helper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's calls. Posts answer with an array whose first element holds res, msg and data;
 * the two lists answer with one object holding res, msg and a data array.
 */
public interface GetDataService {

    /**
     * Takes only the number. SignUpActivity treats a "success" reply as the cue to open the code
     * screen.
     */
    @FormUrlEncoded
    @POST("login")
    Call<JsonArray> login(@Field("mobile") String mobile);

    /**
     * The number is sent again with the code, pairing them in one request.
     */
    @FormUrlEncoded
    @POST("otp")
    Call<JsonArray> otp(@Field("mobile") String mobile, @Field("otp") String otp);

    /**
     * Sets the name for the given user id.
     */
    @FormUrlEncoded
    @POST("updateProfile")
    Call<JsonArray> updateProfile(@Field("user_id") String userId, @Field("name") String name);

    /**
     * Amount and duration go as free text; no number format is fixed here.
     */
    @FormUrlEncoded
    @POST("getlon")
    Call<JsonArray> getlon(@Field("user_id") String userId, @Field("amount") String amount,
                           @Field("duration") String duration);

    /**
     * Eight fields. middle_name may be empty, since Pernaol_info does not check it.
     */
    @FormUrlEncoded
    @POST("personalinfo")
    Call<JsonArray> personalinfo(@Field("loan_id") String loanId, @Field("user_id") String userId,
                                 @Field("first_name") String firstName, @Field("middle_name") String middleName,
                                 @Field("last_name") String lastName, @Field("dob") String dob,
                                 @Field("address") String address, @Field("pincode") String pincode);

    /**
     * Nine fields against asASelfEmployee's six: company, salary, designation, joining date and
     * employee id take the place of business and income.
     */
    @FormUrlEncoded
    @POST("asAEmployee")
    Call<JsonArray> asAEmployee(@Field("loan_id") String loanId, @Field("user_id") String userId,
                                @Field("company") String company, @Field("salary") String salary,
                                @Field("designation") String designation, @Field("joining_date") String joiningDate,
                                @Field("employee_id") String employeeId, @Field("address") String address,
                                @Field("pincode") String pincode);

    @FormUrlEncoded
    @POST("asASelfEmployee")
    Call<JsonArray> asASelfEmployee(@Field("loan_id") String loanId, @Field("user_id") String userId,
                                    @Field("business") String business, @Field("income") String income,
                                    @Field("address") String address, @Field("pincode") String pincode);

    /**
     * Three address blocks, each with city, state, pincode, street and landmark: one unprefixed,
     * one under o_ and one under r_, plus address_type.
     */
    @FormUrlEncoded
    @POST("fulladdress")
    Call<JsonArray> fulladdress(@Field("loan_id") String loanId, @Field("user_id") String userId,
                                @Field("city") String city, @Field("state") String state,
                                @Field("pincode") String pincode, @Field("street") String street,
                                @Field("landmark") String landmark,
                                @Field("o_city") String oCity, @Field("o_state") String oState,
                                @Field("o_pincode") String oPincode, @Field("o_street") String oStreet,
                                @Field("o_landmark") String oLandmark,
                                @Field("r_city") String rCity, @Field("r_state") String rState,
                                @Field("r_pincode") String rPincode, @Field("r_street") String rStreet,
                                @Field("r_landmark") String rLandmark,
                                @Field("address_type") String addressType);

    /**
     * The three pictures are plain string fields in the form body, not multipart parts, so
     * whatever the caller puts in them is sent as URL-encoded text.
     */
    @FormUrlEncoded
    @POST("document")
    Call<JsonArray> document(@Field("loan_id") String loanId, @Field("user_id") String userId,
                             @Field("pan") String pan, @Field("aadhar") String aadhar,
                             @Field("father_name") String fatherName, @Field("pan_image") String panImage,
                             @Field("aadhar_front") String aadharFront, @Field("aadhar_back") String aadharBack,
                             @Field("account_no") String accountNo, @Field("ifsc") String ifsc,
                             @Field("holder_name") String holderName, @Field("branch") String branch);

    /**
     * Creates the application. The card is named by the text the screen shows, and the reply's
     * data.id is the new loan id.
     */
    @FormUrlEncoded
    @POST("applycard")
    Call<JsonArray> applycard(@Field("user_id") String userId, @Field("card") String card);

    /**
     * Family details for a card application: both parents' names, a phone, an address and a
     * pincode.
     */
    @FormUrlEncoded
    @POST("familyinfoforcredit")
    Call<JsonArray> familyinfoforcredit(@Field("loan_id") String loanId, @Field("user_id") String userId,
                                        @Field("father_name") String fatherName,
                                        @Field("mother_name") String motherName,
                                        @Field("phone") String phone, @Field("address") String address,
                                        @Field("pincode") String pincode);

    /**
     * Same keys as fulladdress; only the path differs.
     */
    @FormUrlEncoded
    @POST("fulladdressforcredit")
    Call<JsonArray> fulladdressforcredit(@Field("loan_id") String loanId, @Field("user_id") String userId,
                                         @Field("city") String city, @Field("state") String state,
                                         @Field("pincode") String pincode, @Field("street") String street,
                                         @Field("landmark") String landmark,
                                         @Field("o_city") String oCity, @Field("o_state") String oState,
                                         @Field("o_pincode") String oPincode, @Field("o_street") String oStreet,
                                         @Field("o_landmark") String oLandmark,
                                         @Field("r_city") String rCity, @Field("r_state") String rState,
                                         @Field("r_pincode") String rPincode, @Field("r_street") String rStreet,
                                         @Field("r_landmark") String rLandmark,
                                         @Field("address_type") String addressType);

    @FormUrlEncoded
    @POST("creditList")
    Call<JsonObject> creditList(@Field("user_id") String userId);

    /** With a loan id, only that loan; null leaves the field out and lists them all. */
    @FormUrlEncoded
    @POST("loanList")
    Call<JsonObject> loanList(@Field("user_id") String userId, @Field("loan_id") String loanId);
}
