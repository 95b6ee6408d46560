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
    /**
     * Input pattern passed to reformatDate, so it must match the startedAt text the response
     * sends.
     */
    private final String dateFormat = "yyyy-MM-dd";
    /**
     * Start dates are shown with this pattern; for example "2024-03-05" becomes "05/03/2024".
     */
    private final String displayDateFormat = "dd/MM/yyyy";

    PatientFileMapper() {}

    /**
     * Builds one Document.Image per image, using the image id as both its image id and its row id.
     */
    private Document.Image convertItem(ProgramResponse.Program.ProgramImage programImage) {
        Document.Image image = new Document.Image();
        image.setImageId(programImage.getImageId());
        image.setUrl(programImage.getUrl());
        image.setType(programImage.getType());
        // Every image gets a fixed limit of 100 and starts out not visible.
        image.setLimit(100);
        image.setVisible(false);
        // The row id repeats the image id, so two images sharing an id also share a row id.
        image.setRowId(programImage.getImageId());
        return image;
    }

    @Override
    public Document map(ProgramResponse.Program program) {
        // program.getImages() is iterated directly, so the response must carry a list, even if
        // empty.
        Document document = new Document();

        document.setId(program.getId());
        document.setPatientName(program.getName());
        document.setTitle(program.getTitle());
        // Only the date is reformatted; every other field is copied as returned.
        document.setStartDate(DateUtils.reformatDate(program.getStartedAt(), dateFormat, displayDateFormat));
        document.setDescription(program.getDescription());

        // Each image goes into the list matching its type; other types are skipped
        for (ProgramResponse.Program.ProgramImage image : program.getImages()) {
            List<Document.Image> imageList;
            // Conversion runs before the type check, so images of unknown types are converted and
            // then dropped.
            Document.Image documentImage = convertItem(image);

            // Type matching ignores case, so "SA" and "sa" both go to the sa images.
            if ("sa".equalsIgnoreCase(image.getType())) {
                imageList = document.getSaImages();
            } else if ("cxq".equalsIgnoreCase(image.getType())) {
                imageList = document.getCxqImages();
            } else if ("xnm".equalsIgnoreCase(image.getType())) {
                imageList = document.getXnmImages();
            } else if ("xnnt".equalsIgnoreCase(image.getType())) {
                imageList = document.getXnntImages();
            } else if ("xnk".equalsIgnoreCase(image.getType())) {
                imageList = document.getXnkImages();
            } else if ("hdt".equalsIgnoreCase(image.getType())) {
                imageList = document.getHdtImages();
            } else {
                // A null type also lands here, since equalsIgnoreCase(null) returns false.
                continue;
            }

            // Images are appended to lists that the Document already holds, so those getters
            // must not return null.
            imageList.add(documentImage);
        }

        return document;
    }
}
