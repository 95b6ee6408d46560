package vn.solvonix.doctor.mapper;

import java.util.List;
import vn.solvonix.core.common.model.Document;
import vn.solvonix.core.common.util.DateUtils;
import vn.solvonix.core.data.mapper.BaseMapper;
import vn.solvonix.doctor.response.ProgramResponse;

/**
 * Maps a program response to a Document and sorts its images into typed lists.
 */
public class PatientFileMapper extends BaseMapper<ProgramResponse.Program, Document> {
    private final String dateFormat = "yyyy-MM-dd";
    /**
     * Start dates are shown with this pattern; for example "2024-03-05" becomes "05/03/2024".
     */
    private final String displayDateFormat = "dd/MM/yyyy";

    PatientFileMapper() {}

    /**
     * Builds one Document.Image per image, using the image id as both its image id and its row id.
     */
    private Document.Image convertItem(ProgramResponse.Program.ProgramImage sectionItem) {
        Document.Image section = new Document.Image();
        section.setImageId(sectionItem.getImageId());
        section.setUrl(sectionItem.getUrl());
        section.setType(sectionItem.getType());
        // Every image gets a fixed limit of 100 and starts out not visible.
        section.setLimit(100);
        section.setVisible(false);
        section.setRowId(sectionItem.getImageId());
        return section;
    }

    @Override
    public Document map(ProgramResponse.Program program) {
        Document item = new Document();

        item.setId(program.getId());
        item.setPatientName(program.getName());
        item.setTitle(program.getTitle());
        // Only the date is reformatted; every other field is copied as returned.
        item.setStartDate(DateUtils.reformatDate(program.getStartedAt(), dateFormat, displayDateFormat));
        item.setDescription(program.getDescription());

        // Each image goes into the list matching its type; other types are skipped
        for (ProgramResponse.Program.ProgramImage image : program.getImages()) {
            List<Document.Image> sectionList;
            Document.Image section = convertItem(image);

            // Type matching ignores case, so "SA" and "sa" both go to the sa images.
            if ("sa".equalsIgnoreCase(image.getType())) {
                sectionList = item.getSaImages();
            } else if ("cxq".equalsIgnoreCase(image.getType())) {
                sectionList = item.getCxqImages();
            } else if ("xnm".equalsIgnoreCase(image.getType())) {
                sectionList = item.getXnmImages();
            } else if ("xnnt".equalsIgnoreCase(image.getType())) {
                sectionList = item.getXnntImages();
            } else if ("xnk".equalsIgnoreCase(image.getType())) {
                sectionList = item.getXnkImages();
            } else if ("hdt".equalsIgnoreCase(image.getType())) {
                sectionList = item.getHdtImages();
            } else {
                continue;
            }

            // Images are appended to lists that the Document already holds, so those getters
            // must not return null.
            sectionList.add(section);
        }

        return item;
    }
}
