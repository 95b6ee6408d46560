package vn.solvonix.core.common.model;

/**
 * The signed-in doctor as the app keeps it: name, hospital, position, prices, rating, balance,
 * status and avatar. LoginMapper fills it from the sign-in, the local store saves and reads it back.
 */
public class SignedInDoctor {

    /**
     * All fields start at Java defaults (null, 0, 0.0) until LoginMapper or the local store sets
     * them; the holder's instance is filled in place.
     */
    private String name;
    private String hospital;
    private String position;
    private double priceChat;
    private double priceCall;
    private int voteCount;
    /**
     * Rating and vote count are separate ints; nothing here ties one to the other or bounds the
     * rating.
     */
    private int rating;
    private double balance;
    private int status;
    /**
     * A URL string as given; nothing here checks or loads it.
     */
    private String avatarUrl;
    private String telephone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    /** The position (department). */
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public double getPriceChat() {
        return priceChat;
    }

    public void setPriceChat(double priceChat) {
        this.priceChat = priceChat;
    }

    public double getPriceCall() {
        return priceCall;
    }

    public void setPriceCall(double priceCall) {
        this.priceCall = priceCall;
    }

    /** The number of votes. */
    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /** The working status. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
