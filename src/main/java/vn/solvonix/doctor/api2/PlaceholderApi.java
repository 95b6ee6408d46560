package vn.solvonix.doctor.api2;

/**
 * Interface API hiện chưa khai báo endpoint nào.
 */
public interface PlaceholderApi {
}
