package vn.solvonix.doctor.mapper;

import dagger.internal.Factory;

/**
 * Factory for ReportMapper; every call to get() builds a new mapper and never reuses one.
 */
public final class ReportMapperFactory implements Factory<ReportMapper> {
    /**
     * This factory holds no state, so one shared instance serves every caller.
     */
    private static final ReportMapperFactory instance = new ReportMapperFactory();

    public static ReportMapper create() {
        return new ReportMapper();
    }

    public static ReportMapperFactory getInstance() {
        return ReportMapperFactory.instance;
    }

    @Override
    public ReportMapper get() {
        return ReportMapperFactory.create();
    }
}
