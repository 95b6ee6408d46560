package vn.solvonix.doctor.model;

import java.util.ArrayList;
import java.util.List;

import vn.solvonix.core.common.model.Option;

/**
 * All three lists start empty and have no setters. The getters return the live lists, so callers
 * fill them in place.
 */
public class Catalog {
    private List<Section> sections = new ArrayList<Section>();
    private List<Metadata> metadata = new ArrayList<Metadata>();
    private List<Option> details = new ArrayList<Option>();

    public List<Section> getSections() {
        return sections;
    }

    public List<Metadata> getMetadata() {
        return metadata;
    }

    public List<Option> getDetails() {
        return details;
    }
}
