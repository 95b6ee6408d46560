package vn.solvonix.core.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A patient file: id, patient name, file title, start date, description and its images sorted
 * into six lists by their kind (sa, cxq, xnm, xnnt, xnk, hdt). The lists exist from the start and
 * are filled in place.
 */
public class Document {

    private int id;
    private String patientName;
    private String title;
    private String startDate;
    private String description;
    /**
     * Final and filled in place: callers add to the lists they get back, and a list is never
     * swapped for another.
     */
    private final List<Image> saImages = new ArrayList<>();
    private final List<Image> cxqImages = new ArrayList<>();
    private final List<Image> xnmImages = new ArrayList<>();
    private final List<Image> xnntImages = new ArrayList<>();
    private final List<Image> xnkImages = new ArrayList<>();
    private final List<Image> hdtImages = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Image> getSaImages() {
        return saImages;
    }

    public List<Image> getCxqImages() {
        return cxqImages;
    }

    public List<Image> getXnmImages() {
        return xnmImages;
    }

    public List<Image> getXnntImages() {
        return xnntImages;
    }

    public List<Image> getXnkImages() {
        return xnkImages;
    }

    public List<Image> getHdtImages() {
        return hdtImages;
    }

    /**
     * One image of the file: its id on the server, its row id in the list shown, its URL, its kind,
     * a row limit and whether it is shown. The URL starts empty, never null, so empty placeholder
     * rows can be told apart.
     */
    public static class Image {

        private int imageId;
        private String url = "";
        private String type;
        private int rowId;
        private int limit;
        private boolean visible;

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
