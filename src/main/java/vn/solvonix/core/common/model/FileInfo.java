package vn.solvonix.core.common.model;

/**
 * The API session: token type (name), lifetime in seconds (size), access token (path) and refresh
 * token (mime). LoginMapper writes it with setName, setMode, setIcon and setColor; each of those
 * reaches the same field as the setter of the local store.
 */
public class FileInfo {

    private String name;
    private int size;
    private String path;
    private String mime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /** Same field as setSize. */
    public void setMode(int mode) {
        this.size = mode;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Same field as setPath. */
    public void setIcon(String icon) {
        this.path = icon;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    /** Same field as setMime. */
    public void setColor(String color) {
        this.mime = color;
    }
}
