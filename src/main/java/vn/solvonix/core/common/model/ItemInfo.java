package vn.solvonix.core.common.model;

/**
 * One call in the call history: patient name (title), start and end time (description and
 * subtitle), call type (status), avatar (url), patient id (position) and the patient's chat user id
 * (level).
 */
public class ItemInfo {

    private String title;
    private String subtitle;
    private String description;
    private int status;
    private String url;
    private int position;
    private int level;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
