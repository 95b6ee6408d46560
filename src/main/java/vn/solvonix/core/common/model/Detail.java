package vn.solvonix.core.common.model;

/**
 * The signed-in doctor as the app keeps it: name, hospital, position, prices, rating, balance,
 * status and avatar. LoginMapper fills it under the login names (setName, setIcon, setColor, ...);
 * the local store and the screens use their own names (getTitle, getSubtitle, getCode, ...). Each
 * pair of names reaches one field.
 */
public class Detail {

    private String title;
    private String subtitle;
    private String code;
    private double amount;
    private double limit;
    private int count;
    private int quota;
    private double ratio;
    private int rank;
    private String url;
    private String telephone;

    /** The doctor's name. */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Same field as setTitle. */
    public void setName(String name) {
        this.title = name;
    }

    /** The hospital. */
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /** Same field as setSubtitle. */
    public void setIcon(String icon) {
        this.subtitle = icon;
    }

    /** The position (department). */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** Same field as setCode. */
    public void setColor(String color) {
        this.code = color;
    }

    /** The chat price. */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /** Same field as setAmount. */
    public void setPriceChat(double priceChat) {
        this.amount = priceChat;
    }

    /** The call price. */
    public double getLimit() {
        return limit;
    }

    public void setLimit(double limit) {
        this.limit = limit;
    }

    /** Same field as setLimit. */
    public void setPriceCall(double priceCall) {
        this.limit = priceCall;
    }

    /** The number of votes. */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** Same field as setCount. */
    public void setMode(int mode) {
        this.count = mode;
    }

    /** The rating. */
    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    /** Same field as setQuota. */
    public void setRate(int rate) {
        this.quota = rate;
    }

    /** The balance. */
    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    /** Same field as setRatio. */
    public void setMoney(double money) {
        this.ratio = money;
    }

    /** The working status. */
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /** Same field as setRank. */
    public void setStatus(int status) {
        this.rank = status;
    }

    /** The avatar URL. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Same field as setUrl. */
    public void setTheme(String theme) {
        this.url = theme;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
