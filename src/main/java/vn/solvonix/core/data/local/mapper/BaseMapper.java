package vn.solvonix.core.data.local.mapper;

/**
 * Base type for mappers that turn a local entity {@code L} into an entity {@code E}.
 */
public abstract class BaseMapper<L, E> {
}
